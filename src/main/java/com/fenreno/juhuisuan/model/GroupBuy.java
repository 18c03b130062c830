package com.fenreno.juhuisuan.model;

/**
 * A buyer show: extends Shop, so it carries the writer, text and time plus its own likes,
 * comments, pictures and goods.
 */
public class GroupBuy extends Shop {
	private String goodLinkUrl;
	private String showPicUrls;
	private int niceCnt;
	/**
	 * Kept apart from niceCnt (the likes).
	 */
	private int commentCnt;
	/**
	 * Stored as a plain long.
	 */
	private long goodId;
	private String coverUrl;

	public int getNiceCnt() {
		return niceCnt;
	}

	public void setShowPicUrls(String showPicUrls) {
		this.showPicUrls = showPicUrls;
	}

	public void setNiceCnt(int niceCnt) {
		this.niceCnt = niceCnt;
	}

	public int getCommentCnt() {
		return commentCnt;
	}

	public void setGoodLinkUrl(String goodLinkUrl) {
		this.goodLinkUrl = goodLinkUrl;
	}

	public void setCommentCnt(int commentCnt) {
		this.commentCnt = commentCnt;
	}

	public void setGoodId(long goodId) {
		this.goodId = goodId;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getShowPicUrls() {
		return showPicUrls;
	}

	public String getGoodLinkUrl() {
		return goodLinkUrl;
	}

	public long getGoodId() {
		return goodId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}
	
	
}
