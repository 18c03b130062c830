package com.fenreno.juhuisuan.model;

/**
 * Search and paging inputs. pageNo starts at 1 and categoryId at -1; every other int starts at 0,
 * pageSize included.
 */
public class QueryParams {
	private String keyword;
	private int pageNo=1;
	/**
	 * Both pageNo/pageSize and limit/offset are kept. Nothing here keeps them consistent.
	 */
	private int pageSize;
	private String sortField;
	private String sortOrder;
	private int categoryId=-1;
	private int status;
	private int limit;
	private int offset;
	/**
	 * Nothing checks that minPrice is at most maxPrice.
	 */
	private int minPrice;
	private int maxPrice;
	
	public int getPageNo() {
		return pageNo;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setSortField(String sortField) {
		this.sortField = sortField;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}
	public String getSortField() {
		return sortField;
	}
	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getMinPrice() {
		return minPrice;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getMaxPrice() {
		return maxPrice;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getStatus() {
		return status;
	}
	public int getLimit() {
		return limit;
	}
	public int getOffset() {
		return offset;
	}
}
