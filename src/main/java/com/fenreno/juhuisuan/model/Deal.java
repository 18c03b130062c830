package com.fenreno.juhuisuan.model;

/**
 * Pairs a main and a sub Goods. Either may be null until set, so readers must check.
 */
public class Deal extends BaseEntity {
	private String title;
	private String imageUrl;
	private String link;
	/**
	 * A long, while Goods.maxBuy is an int.
	 */
	private long limit;
	private Goods mainGoods;
	private Goods subGoods;
	
	public long getLimit() {
		return limit;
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
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setSubGoods(Goods subGoods) {
		this.subGoods = subGoods;
	}
	public void setLimit(long limit) {
		this.limit = limit;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return link;
	}
	public Goods getMainGoods() {
		return mainGoods;
	}
	public Goods getSubGoods() {
		return subGoods;
	}
}
