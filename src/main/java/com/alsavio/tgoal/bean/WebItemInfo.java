/*
 * Carries one page to show: id, title, content, url and imageUrl, all plain settable fields with
 * no @JSONField names. Being Serializable, it can be put into an Intent as a Serializable extra.
 */
package com.alsavio.tgoal.bean;

import java.io.Serializable;

/**
 * A page shown by WebShopFrame (intent extra m_shop_intent).
 */
public class WebItemInfo implements Serializable {

	private long id;
	private String title;
	private String content;
	/**
	 * This stays null until set; nothing here checks the form of the address.
	 */
	private String url;
	private String imageUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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
}
