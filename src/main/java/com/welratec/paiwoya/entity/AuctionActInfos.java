/*
 * Serializable bundle of three numbered AuctionActInfo slots, auctionAct_5 through auctionAct_7,
 * and one AuctionOne entry. The fields are package-private, and their getter and setter pairs
 * store and return references unchanged.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class AuctionActInfos implements Serializable{
	/**
	 * The slots are separate named fields rather than a list, so each one is addressed by its
	 * numeric suffix.
	 */
	AuctionActInfo auctionAct_5;
	AuctionActInfo auctionAct_6;	
	AuctionActInfo auctionAct_7;	
	AuctionOne auctionone;
	
	public AuctionActInfo getAuctionAct_5() {
		return auctionAct_5;
	}
	public void setAuctionAct_5(AuctionActInfo auctionAct_5) {
		this.auctionAct_5 = auctionAct_5;
	}
	public AuctionActInfo getAuctionAct_6() {
		return auctionAct_6;
	}
	public void setAuctionAct_6(AuctionActInfo auctionAct_6) {
		this.auctionAct_6 = auctionAct_6;
	}
	public AuctionActInfo getAuctionAct_7() {
		return auctionAct_7;
	}
	public void setAuctionAct_7(AuctionActInfo auctionAct_7) {
		this.auctionAct_7 = auctionAct_7;
	}
	public AuctionOne getAuctionone() {
		return auctionone;
	}
	public void setAuctionone(AuctionOne auctionone) {
		this.auctionone = auctionone;
	}
}
