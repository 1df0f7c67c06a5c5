/*
 * Describes one menu entry by an icon resource id, a sort order and a label. All three are set by
 * the constructor and can be changed later through setters.
 */
package com.welratec.paiwoya.entity;

/**
 * 菜单项
 */
public class MenuItem {
	private static final String TAG = "MenuItemInfo";
	private int iconResId;
	private int sortOrder;
	private String label;

	public MenuItem(int iconResId, int sortOrder, String label) {
		this.iconResId = iconResId;
		this.sortOrder = sortOrder;
		this.label = label;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
