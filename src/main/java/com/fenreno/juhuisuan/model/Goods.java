/*
 * Holds one goods item's prices, discount, image and detail links, favorite count, end time and
 * tag flags as plain values, on top of BaseEntity's id and name. Prices, counts and times are
 * strings that are never parsed or compared here. setImageUrl is the only setter that alters its
 * input.
 */
package com.fenreno.juhuisuan.model;

import com.fenreno.juhuisuan.util.TextUtil;

/**
 * One goods item. The tag flags (1 = shown) default to 0; open defaults to 1.
 */
public class Goods extends BaseEntity {
	/**
	 * Prices are kept as text, so any arithmetic or formatting is left to the reader.
	 */
	private String originalPrice;
	private String currentPrice;
	private String discount;
	private String imageUrl;
	private int paiTag;
	private int freePostTag;
	private int newTag;
	private int isFavorite;
	private int hotTag;
	/**
	 * Starts at 1 (open), not 0, so an unset flag still reads as open.
	 */
	private int open=1;
	private String detailUrl;
	private String favoriteCount;
	private String priceText;
	private String endTime;
	private String source;
	
	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setPaiTag(int paiTag) {
		this.paiTag = paiTag;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setFreePostTag(int freePostTag) {
		this.freePostTag = freePostTag;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setNewTag(int newTag) {
		this.newTag = newTag;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setHotTag(int hotTag) {
		this.hotTag = hotTag;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	// 逗号分隔的多个地址只取第一个
	public void setImageUrl(String imageUrl) {
		// indexOf must be above 0, so a comma at position 0 leaves the value whole: ",b.jpg" is
		// stored unchanged. Input that fails TextUtil.isNotEmpty is stored as given.
		if ( TextUtil.isNotEmpty(imageUrl) && imageUrl.indexOf(",")>0){
			// The substring end is exclusive, so the comma is dropped. For example, "a.jpg,b.jpg"
			// becomes "a.jpg", and "a.jpg," also becomes "a.jpg".
			this.imageUrl = imageUrl.substring(0, imageUrl.indexOf(","));
		}else{
			this.imageUrl = imageUrl;
		}
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getPaiTag() {
		return paiTag;
	}

	public int getFreePostTag() {
		return freePostTag;
	}

	public int getNewTag() {
		return newTag;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public int getHotTag() {
		return hotTag;
	}

	public int getOpen() {
		// Returns 1 unless setOpen has stored another value.
		return open;
	}
}
