/*
 * Task mark for paged loads; it keeps paging state in a PageInfo and derives its end-of-data and
 * never-loaded checks from it.
 */
package com.seldetro.data.type;

import com.t.seldetro.bean.PageInfo;

public class PageTaskMark extends TaskMark {
	
	private PageInfo pageInfo = new PageInfo();

	public PageTaskMark() {
		super();
	}
	
	@Override
	public void reinitTaskMark() {
		super.reinitTaskMark();
		// Replaces the paging state after the base class resets status and type.
		pageInfo = new PageInfo();
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	public void setPageSize(int pageSize) {
		this.pageInfo.setPageSize(pageSize);
	}

	@Override
	public boolean isLoadEnd() {
		// True when pageInfo is null, when a known page count is at most the index (pageNum 3,
		// pageIndex 3), or when the count is 0 and the index is nonzero (pageNum 0, pageIndex 1).
		return pageInfo == null ? true : (pageInfo.getPageNum() != 0 && pageInfo.getPageNum() <= pageInfo.getPageIndex())
		|| (pageInfo.getPageNum() == 0 && pageInfo.getPageIndex() != 0);
	}
	
	public boolean isNeverLoaded() {
		// A null pageInfo gives false here, while isLoadEnd gives true for it.
		return pageInfo != null && pageInfo.getPageIndex() == 0;
	}

	@Override
	public String toString() {
		return "APageTaskMark{" +
				"pageInfo=" + pageInfo +
				"} " + super.toString();
	}
}
