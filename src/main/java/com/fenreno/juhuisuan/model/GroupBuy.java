package com.fenreno.juhuisuan.model;

/**
 * Extends Shop, so a group buy carries all shop and entity fields plus its own.
 */
public class GroupBuy extends Shop {
	private String description;
	private String image;
	private int quantity;
	/**
	 * Kept apart from quantity. Nothing here keeps soldCount at or below quantity.
	 */
	private int soldCount;
	/**
	 * Stored as a plain long. This class fixes no unit.
	 */
	private long endTime;
	private String shareUrl;

	public int getQuantity() {
		return quantity;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getSoldCount() {
		return soldCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSoldCount(int soldCount) {
		this.soldCount = soldCount;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getShareUrl() {
		return shareUrl;
	}
	
	
}
