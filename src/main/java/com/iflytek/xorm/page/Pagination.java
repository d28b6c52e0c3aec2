package com.iflytek.xorm.page;

import java.util.List;

/**
 * One page of a query: page numbers start at 1.
 */
public class Pagination {

	private final int pageNumber;
	private final int pageSize;
	private final int total;
	private List<?> list;

	public Pagination(int pageNumber, int pageSize, int total) {
		this.pageNumber = pageNumber < 1 ? 1 : pageNumber;
		this.pageSize = pageSize;
		this.total = total;
	}

	/** The offset of the page's first row. */
	public int getFirstResult() {
		return (pageNumber - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}
}
