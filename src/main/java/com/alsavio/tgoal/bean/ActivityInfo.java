/*
 * Holds one activity entry parsed by fastjson. Each getter and its setter carry the same
 * @JSONField name, so the entry is read from and written to the same snake_case keys, such as
 * "banner_url" and "operate_type". The id accessors are the ones IInfo requires, which lets the
 * entry be used wherever that interface is expected. There is no logic, and any key absent from
 * the JSON leaves its field at null or 0.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * An activity of the activity list. operateType 1 opens paramUrl.
 */
public class ActivityInfo implements IInfo {

	private long id;
	private String title;
	private String content;
	private String bannerUrl;
	private String paramUrl;
	/**
	 * A missing "operate_type" leaves this at 0, which is not the value 1 that opens paramUrl.
	 */
	private int operateType;
	private int status;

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

	@JSONField(name = "banner_url")
	public String getBannerUrl() {
		return bannerUrl;
	}

	@JSONField(name = "banner_url")
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	@JSONField(name = "param_url")
	public String getParamUrl() {
		return paramUrl;
	}

	@JSONField(name = "param_url")
	public void setParamUrl(String paramUrl) {
		this.paramUrl = paramUrl;
	}

	@JSONField(name = "operate_type")
	public int getOperateType() {
		return operateType;
	}

	@JSONField(name = "operate_type")
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}
}
