/*
 * Serializable category holding an id, a name and its child entries.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
	private String id;
	private String name;
	/**
	 * CategoryChild is Serializable too, so a category serializes together with its children as
	 * long as the List passed to setChildlist is itself serializable.
	 */
	private List<CategoryChild> childlist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CategoryChild> getChildlist() {
		return childlist;
	}

	public void setChildlist(List<CategoryChild> childlist) {
		this.childlist = childlist;
	}
}
