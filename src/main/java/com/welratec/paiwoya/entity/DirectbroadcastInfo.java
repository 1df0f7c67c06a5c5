/*
 * Serializable entry for one live broadcast listing: theme, supplier, logo and cover image
 * strings, a start time, a watch count, a watch link and a live status. Every field except the
 * status is a String, kept exactly as set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class DirectbroadcastInfo implements Serializable {
	private String theme;
	private String supplier;
	private String logo;
	private String cover_image;
	private String start_time;
	private String watch_number;
	private String watch_url;
	/**
	 * live_status is a primitive int, so an unset status reads 0 and can never be null; any
	 * meaning given to its values lies with the callers.
	 */
	private int live_status;

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getWatch_number() {
		return watch_number;
	}

	public void setWatch_number(String watch_number) {
		this.watch_number = watch_number;
	}

	public String getWatch_url() {
		return watch_url;
	}

	public void setWatch_url(String watch_url) {
		this.watch_url = watch_url;
	}

	public int getLive_status() {
		return live_status;
	}

	public void setLive_status(int live_status) {
		this.live_status = live_status;
	}
}
