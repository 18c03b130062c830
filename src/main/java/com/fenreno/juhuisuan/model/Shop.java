package com.fenreno.juhuisuan.model;

/**
 * A post (a comment, or the base of a buyer show): its writer, text and time on top of BaseEntity.
 * The strings stay null until set.
 */
public class Shop extends BaseEntity {
	private String writerName;
	private String writerPicUrl;
	private String content;
	private String writerDateTime;
	/**
	 * An int with no range enforced. Any value passed in is stored as given.
	 */
	private int level;
	private long sellerId;

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public void setWriterName(String writerName) {
		this.writerName = writerName;
	}

	public void setWriterPicUrl(String writerPicUrl) {
		this.writerPicUrl = writerPicUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWriterDateTime(String writerDateTime) {
		this.writerDateTime = writerDateTime;
	}

	public String getWriterName() {
		return writerName;
	}

	public String getWriterPicUrl() {
		return writerPicUrl;
	}

	public String getContent() {
		return content;
	}

	public String getWriterDateTime() {
		return writerDateTime;
	}

	public int getLevel() {
		return level;
	}

}
