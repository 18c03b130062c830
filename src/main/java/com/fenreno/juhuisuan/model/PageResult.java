package com.fenreno.juhuisuan.model;

import java.util.List;

/**
 * One page of results plus page-level extras. The lists are raw List, so whoever fills them
 * decides the element types.
 */
public class PageResult {
	private int totalCount;// 总数
	private int pageIndex;
	private List items;
	/**
	 * Starts at 1, while pageIndex starts at 0. The two are set independently.
	 */
	private int currentPage = 1;
	private List highlights;
	private String requestId;
	private String cursor;

	/**
	 * The Period this page belongs to; null until set.
	 */
	private Period owner;
	private String notice;
	private List tags;
	private List filters;

	private List banners;
	private List categories;
	private ExtendedContact topFeature;
	private ExtendedContact middleFeature;
	private ExtendedContact bottomFeature;
	private ExtendedContact footerFeature;

	/**
	 * Stored as given. No unit is fixed here.
	 */
	private long timestamp;

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTopFeature(ExtendedContact topFeature) {
		this.topFeature = topFeature;
	}

	public void setOwner(Period owner) {
		this.owner = owner;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public List getHighlights() {
		return highlights;
	}

	public void setHighlights(List highlights) {
		this.highlights = highlights;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setMiddleFeature(ExtendedContact middleFeature) {
		this.middleFeature = middleFeature;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List getBanners() {
		return banners;
	}

	public void setBanners(List banners) {
		this.banners = banners;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setBottomFeature(ExtendedContact bottomFeature) {
		this.bottomFeature = bottomFeature;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	// 每页20条，向上取整
	public int getPageCount() {
		// Example: totalCount 45 gives 2 + 1 = 3 pages, 40 gives 2 and 0 gives 0. The 20 is fixed
		// and ignores QueryParams.pageSize.
		int result = totalCount / 20;
		if (totalCount % 20 > 0)
			result++;
		return result;
	}

	public void setFilters(List filters) {
		this.filters = filters;
	}

	public void setFooterFeature(ExtendedContact footerFeature) {
		this.footerFeature = footerFeature;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCategories(List categories) {
		this.categories = categories;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

	public ExtendedContact getTopFeature() {
		return topFeature;
	}

	public ExtendedContact getMiddleFeature() {
		return middleFeature;
	}

	public ExtendedContact getBottomFeature() {
		return bottomFeature;
	}

	public ExtendedContact getFooterFeature() {
		return footerFeature;
	}

	public String getCursor() {
		return cursor;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public Period getOwner() {
		return owner;
	}

	public List getFilters() {
		return filters;
	}

	public List getCategories() {
		return categories;
	}

	public String getNotice() {
		return notice;
	}

	public List getTags() {
		return tags;
	}

	public String getRequestId() {
		return requestId;
	}
}
