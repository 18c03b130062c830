package com.fenreno.juhuisuan.model;

/**
 * A region of the city picker: its code and name, its level (0 province, 1 city, 2 district) and
 * the codes of its parent city and province. The strings stay null until set.
 */
public class ProductInfo extends BaseEntity{
	private String cityCode;
	private String provinceCode;
	private String code;
	private String name;
	private int level;

	public String getCityCode() {
		return cityCode;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
