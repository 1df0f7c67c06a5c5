/*
 * Serializable catalog node made of a catalogid string, a sortname and a list of SortOne children,
 * forming the level below CatalogDir. The accessors store and return references without copying.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class CatalogInfo implements Serializable {

	private String catalogid;

	private String sortname;

	private List<SortOne> sortOneList;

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

	public List<SortOne> getSortOneList() {
		return sortOneList;
	}

	public void setSortOneList(List<SortOne> sortOneList) {
		this.sortOneList = sortOneList;
	}

}
