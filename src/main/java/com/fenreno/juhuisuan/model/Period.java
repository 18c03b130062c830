package com.fenreno.juhuisuan.model;

public class Period extends BaseEntity {
	/**
	 * Dates are kept as strings and never parsed here.
	 */
	private String startDate;
	private String endDate;
	private int dayCount;
	private String label;
	private String displayTime;
	/**
	 * step defaults to 1 and active to false.
	 */
	private int step = 1;
	private String mark;
	private boolean active = false;
	private String remark;
	private String date;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMark() {
		return mark;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getStep() {
		return step;
	}

	public String getRemark() {
		return remark;
	}

	public String getDate() {
		return date;
	}
	
	/**
	 * A date of at least 8 characters gets " 00:00" appended. A shorter or null date is returned
	 * unchanged.
	 */
	public String getDateWithTime() {
		if ( date!=null && date.length()>=8 )
			return date+" 00:00";
		return date;
	}

	public boolean isActive() {
		return active;
	}
}
