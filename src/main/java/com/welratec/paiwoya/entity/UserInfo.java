/*
 * Serializable user record of six strings: user id, user name, nick name, mobile, a film id and a
 * sync flag. Each is returned exactly as set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String userId;
	private String userName;
	private String nickName;
	private String mobile;
	/**
	 * A film id stored on the user record, with the same name as TicketOrder's field. Nothing here
	 * links the two.
	 */
	private String filmId;
	/**
	 * A flag kept as text; no value set here is checked or turned into a boolean.
	 */
	private String issynchro;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getIssynchro() {
		return issynchro;
	}

	public void setIssynchro(String issynchro) {
		this.issynchro = issynchro;
	}
}
