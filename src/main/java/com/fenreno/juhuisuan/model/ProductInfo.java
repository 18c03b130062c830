package com.fenreno.juhuisuan.model;

/**
 * Product fields on top of BaseEntity's id, name and enabled flag. The strings stay null until
 * set.
 */
public class ProductInfo extends BaseEntity{
	private String summary;
	private String remark;
	private String name;
	private String code;
	private int quantity;

	public String getSummary() {
		return summary;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
