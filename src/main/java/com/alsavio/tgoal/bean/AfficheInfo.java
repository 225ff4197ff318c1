/*
 * Holds one notice parsed by fastjson, with the same accessors for either source. Three properties
 * take two keys through alternateNames: fastjson accepts the primary or the alternate name when
 * parsing, but writes only the primary name. So a notice serialised again carries "release_time",
 * "param_uri_type" and "message_type" even if it arrived with "creat_time", "uri_type" or "type".
 * The id accessors fulfil IInfo.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * A notice, from the notice list or built from a push whose keys are release_time,
 * param_id, param_url, param_uri, param_uri_type and message_type; the list reads the same
 * keys and the snake_case names of the getters.
 */
public class AfficheInfo implements IInfo {

	private long id;
	private String title;
	private String content;
	/**
	 * A long read from "release_time" or "creat_time"; it stays 0 when neither key is present.
	 */
	private long creatTime;
	private long paramId;
	private String paramUrl;
	private String paramUri;
	/**
	 * Read from "param_uri_type" or "uri_type"; it stays 0 when both are absent.
	 */
	private int uriType;
	/**
	 * Read from "message_type" or "type", so both spellings of the type key land in this one
	 * field.
	 */
	private int type;

	@Override
	@JSONField(name = "id")
	public long getId() {
		return id;
	}

	@Override
	@JSONField(name = "id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "release_time", alternateNames = {"creat_time"})
	public long getCreatTime() {
		return creatTime;
	}

	@JSONField(name = "release_time", alternateNames = {"creat_time"})
	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	@JSONField(name = "param_id")
	public long getParamId() {
		return paramId;
	}

	@JSONField(name = "param_id")
	public void setParamId(long paramId) {
		this.paramId = paramId;
	}

	@JSONField(name = "param_url")
	public String getParamUrl() {
		return paramUrl;
	}

	@JSONField(name = "param_url")
	public void setParamUrl(String paramUrl) {
		this.paramUrl = paramUrl;
	}

	@JSONField(name = "param_uri")
	public String getParamUri() {
		return paramUri;
	}

	@JSONField(name = "param_uri")
	public void setParamUri(String paramUri) {
		this.paramUri = paramUri;
	}

	@JSONField(name = "param_uri_type", alternateNames = {"uri_type"})
	public int getUriType() {
		return uriType;
	}

	@JSONField(name = "param_uri_type", alternateNames = {"uri_type"})
	public void setUriType(int uriType) {
		this.uriType = uriType;
	}

	@JSONField(name = "message_type", alternateNames = {"type"})
	public int getType() {
		return type;
	}

	@JSONField(name = "message_type", alternateNames = {"type"})
	public void setType(int type) {
		this.type = type;
	}
}
