/*
 * Holds one category entry, its id and display name, as strings that are stored and returned
 * unchanged and read null until set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class SortOne implements Serializable {
	private String catalogid;// 类目id
	private String  sortname;// 类目名称
	

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getSortname() {
		return sortname;
	}

	public void setSortname(String sortname) {
		this.sortname = sortname;
	}

}
