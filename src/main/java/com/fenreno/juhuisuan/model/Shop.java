package com.fenreno.juhuisuan.model;

/**
 * Shop details on top of BaseEntity. The strings stay null until set.
 */
public class Shop extends BaseEntity {
	private String shopName;
	private String logo;
	private String address;
	private String phone;
	/**
	 * An int with no range enforced. Any value passed in is stored as given.
	 */
	private int rating;
	private long sellerId;

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShopName() {
		return shopName;
	}

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public int getRating() {
		return rating;
	}

}
