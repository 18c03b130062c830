package com.fenreno.juhuisuan.model;

/**
 * A home banner or a home tile (PageResult's banners and its four feature slots).
 */
public class ExtendedContact extends Contact {
	private String url;
	private String imageUrl;
	private String redirectUrl;
	/** "url" = a web page. */
	private String linkType;
	/** "yyyy-MM-dd HH:mm:ss". */
	private String startTime;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
