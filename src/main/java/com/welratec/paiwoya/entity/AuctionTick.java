/*
 * Serializable value set by its constructor: a long nextDuration plus price and status strings,
 * all public and still writable afterwards.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class AuctionTick implements Serializable {
	private static final String TAG = "AuctionTick";
	public long nextDuration;
	public String price;

	public String status;

	public AuctionTick(long nextDuration, String price, String status) {
		this.nextDuration = nextDuration;
		this.price = price;
		this.status = status;
	}

}
