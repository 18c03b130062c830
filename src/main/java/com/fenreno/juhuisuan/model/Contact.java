/*
 * Adds an address and contact details to BaseEntity as plain strings. Every field starts null, and
 * no setter checks or changes its input.
 */
package com.fenreno.juhuisuan.model;

public class Contact extends BaseEntity {
	private String province;
	private String city;
	private String district;
	/**
	 * The mobile number is stored exactly as given, with no format check.
	 */
	private String mobile;
	private String street;
	private String zipCode;
	private String remark;
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return mobile;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
}
