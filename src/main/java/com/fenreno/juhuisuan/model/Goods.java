package com.fenreno.juhuisuan.model;

import com.fenreno.juhuisuan.util.TextUtil;

/**
 * One goods item. All counts default to 0 except unit.
 */
public class Goods extends BaseEntity {
	private String goodsName;
	private String brief;
	private String thumbUrl;
	private String imageUrl;
	private int stock;
	private int sales;
	private int maxBuy;
	private int kind;
	private int status;
	/**
	 * Starts at 1, not 0, so an unset unit still reads as 1.
	 */
	private int unit=1;
	private String detailUrl;
	private String specs;
	private String priceText;
	private String bannerUrl;
	private String shareUrl;
	
	public String getGoodsName() {
		return goodsName;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getBrief() {
		return brief;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setMaxBuy(int maxBuy) {
		this.maxBuy = maxBuy;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	// 逗号分隔的多个地址只取第一个
	public void setImageUrl(String imageUrl) {
		// Index > 0 is required, so a string starting with a comma is kept whole. Example:
		// "a.jpg,b.jpg" stores "a.jpg". Null and empty values are stored as given.
		if ( TextUtil.isNotEmpty(imageUrl) && imageUrl.indexOf(",")>0){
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

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getSpecs() {
		return specs;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public int getStock() {
		return stock;
	}

	public int getSales() {
		return sales;
	}

	public int getMaxBuy() {
		return maxBuy;
	}

	public int getKind() {
		return kind;
	}

	public int getStatus() {
		return status;
	}

	public int getUnit() {
		return unit;
	}
}
