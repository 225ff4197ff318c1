/*
 * Holds the shop page parsed by fastjson: "banner" and "list" are both arrays of the same Banner
 * type.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.Banner;
import java.io.Serializable;
import java.util.List;

/**
 * The shop page: the banners on top and the list below.
 */
public class ShopInfo implements Serializable {

	/**
	 * Either list is null, not empty, when its key is missing from the JSON.
	 */
	private List<Banner> banner;
	private List<Banner> list;

	@JSONField(name = "banner")
	public List<Banner> getBanner() {
		return banner;
	}

	@JSONField(name = "banner")
	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	@JSONField(name = "list")
	public List<Banner> getList() {
		return list;
	}

	@JSONField(name = "list")
	public void setList(List<Banner> list) {
		this.list = list;
	}
}
