/*
 * Response entity extending BaseEntity whose resultInfo carries a list of AddressInfo records,
 * stored by reference.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class AddressList extends BaseEntity {
	List<AddressInfo> resultInfo;

	public List<AddressInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<AddressInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

}
