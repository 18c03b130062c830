package com.fenreno.juhuisuan.model;

import java.util.List;

/**
 * A server reply: its code (0 = success) and message, and per call one page of goods, brands,
 * shows or comments with the total, or the home page's banners and tiles, the sub-categories,
 * the logged-in user, or the registered user's id and nickname. The lists are raw List, so whoever
 * fills them decides the element types.
 */
public class PageResult {
	private int totalCount;// 总数
	private int pageIndex;
	private List brands;
	/**
	 * Starts at 1 (failure).
	 */
	private int code = 1;
	private List goods;
	private String nickname;
	private String message;

	/**
	 * The logged-in user; null until set.
	 */
	private Period owner;
	private String nextCursor;
	private List shows;
	private List subCategories;

	private List banners;
	private List comments;
	private ExtendedContact nineTile;
	private ExtendedContact tuanTile;
	private ExtendedContact brandTile;
	private ExtendedContact clockTile;

	private long userId;

	public void setBrands(List brands) {
		this.brands = brands;
	}

	public List getBrands() {
		return brands;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setNineTile(ExtendedContact nineTile) {
		this.nineTile = nineTile;
	}

	public void setOwner(Period owner) {
		this.owner = owner;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List getGoods() {
		return goods;
	}

	public void setGoods(List goods) {
		this.goods = goods;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	public void setTuanTile(ExtendedContact tuanTile) {
		this.tuanTile = tuanTile;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List getBanners() {
		return banners;
	}

	public void setBanners(List banners) {
		this.banners = banners;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setBrandTile(ExtendedContact brandTile) {
		this.brandTile = brandTile;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	// 每页20条，向上取整
	public int getPageCount() {
		// Example: totalCount 45 gives 2 + 1 = 3 pages, 40 gives 2 and 0 gives 0. The 20 is fixed.
		int result = totalCount / 20;
		if (totalCount % 20 > 0)
			result++;
		return result;
	}

	public void setSubCategories(List subCategories) {
		this.subCategories = subCategories;
	}

	public void setClockTile(ExtendedContact clockTile) {
		this.clockTile = clockTile;
	}

	public int getCode() {
		return code;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	public void setShows(List shows) {
		this.shows = shows;
	}

	public ExtendedContact getNineTile() {
		return nineTile;
	}

	public ExtendedContact getTuanTile() {
		return tuanTile;
	}

	public ExtendedContact getBrandTile() {
		return brandTile;
	}

	public ExtendedContact getClockTile() {
		return clockTile;
	}

	public String getMessage() {
		return message;
	}

	public long getUserId() {
		return userId;
	}

	public Period getOwner() {
		return owner;
	}

	public List getSubCategories() {
		return subCategories;
	}

	public List getComments() {
		return comments;
	}

	public String getNextCursor() {
		return nextCursor;
	}

	public List getShows() {
		return shows;
	}

	public String getNickname() {
		return nickname;
	}
}
