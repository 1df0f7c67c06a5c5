/*
 * Serializable holder for a single int total, which reads 0 until it is set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ResultObject implements Serializable {
	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
