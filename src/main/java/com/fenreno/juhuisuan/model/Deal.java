package com.fenreno.juhuisuan.model;

/**
 * A brand sale: pairs a main and a sub Goods. Either may be null until set, so readers must check.
 */
public class Deal extends BaseEntity {
	private String title;
	private String discount;
	private String goodsCount;
	/**
	 * The brand's id, a long.
	 */
	private long brandId;
	private Goods mainGoods;
	private Goods subGoods;
	
	public long getBrandId() {
		return brandId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMainGoods(Goods mainGoods) {
		this.mainGoods = mainGoods;
	}
	public String getTitle() {
		return title;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setSubGoods(Goods subGoods) {
		this.subGoods = subGoods;
	}
	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}
	public String getDiscount() {
		return discount;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public String getGoodsCount() {
		return goodsCount;
	}
	public Goods getMainGoods() {
		return mainGoods;
	}
	public Goods getSubGoods() {
		return subGoods;
	}
}
