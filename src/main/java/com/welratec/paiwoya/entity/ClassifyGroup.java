/*
 * Serializable group holding an id, a name and a list of ClassifyItem entries.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class ClassifyGroup implements Serializable {
	private String id;
	private String name;
	/**
	 * ClassifyItem is Serializable as well, so the group serializes with its items whenever the
	 * List it is given is serializable.
	 */
	private List<ClassifyItem> classifyList;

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

	public List<ClassifyItem> getClassifyList() {
		return classifyList;
	}

	public void setClassifyList(List<ClassifyItem> classifyList) {
		this.classifyList = classifyList;
	}
}
