/*
 * Serializable ticket-order record of eighteen string fields: order and partner ids, film, cinema,
 * show and seat details, a confirmation id, the mobile number, order time and status, payment
 * type, a flag, the amount and the discount. Every value is text returned exactly as set, with no
 * parsing or checks, so nulls and malformed numbers or dates pass straight through.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TicketOrder implements Serializable {
	private String orderId;
	/**
	 * A second order id kept beside orderId. The two are independent fields, and nothing here
	 * keeps them in step.
	 */
	private String partnerOrderId;
	private String filmId;
	private String filmName;
	private String cinemaName;
	private String picture;
	/**
	 * showDate and orderTime are plain text, and no date format is imposed on either.
	 */
	private String showDate;
	private String seatinfo;
	private String confirmationId;
	private String mobile;
	private String orderTime;
	private String orderStatus;
	private String paytype;
	/**
	 * The accessors keep the lower-case p as getpFlag and setpFlag. Renaming the field means
	 * renaming both accessors together.
	 */
	private String pFlag;
	/**
	 * Amount and discount are strings, so any arithmetic on them needs the caller to parse them
	 * first.
	 */
	private String amount;
	private String discount;
	private String showId;
	/**
	 * showId and cinemaId sit beside filmId as identifiers kept as text, and nothing here checks
	 * that they belong together.
	 */
	private String cinemaId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPartnerOrderId() {
		return partnerOrderId;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getSeatinfo() {
		return seatinfo;
	}

	public void setSeatinfo(String seatinfo) {
		this.seatinfo = seatinfo;
	}

	public String getConfirmationId() {
		return confirmationId;
	}

	public void setConfirmationId(String confirmationId) {
		this.confirmationId = confirmationId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getpFlag() {
		return pFlag;
	}

	public void setpFlag(String pFlag) {
		this.pFlag = pFlag;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
}
