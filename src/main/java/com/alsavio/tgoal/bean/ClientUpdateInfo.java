/*
 * Holds the update offer parsed by fastjson from "content", "download_url" and "is_force". Being
 * Serializable, it can travel through Java serialisation, such as an Intent extra.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A newer client version offered by the server; isForce 1 means the update is forced.
 */
public class ClientUpdateInfo implements Serializable {

	private String content;
	private String downloadUrl;
	/**
	 * Kept as the int the server sends, not a boolean; a missing "is_force" gives 0, which is not
	 * the forced value.
	 */
	private int isForce;

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "download_url")
	public String getDownloadUrl() {
		return downloadUrl;
	}

	@JSONField(name = "download_url")
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	@JSONField(name = "is_force")
	public int getIsForce() {
		return isForce;
	}

	@JSONField(name = "is_force")
	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}
}
