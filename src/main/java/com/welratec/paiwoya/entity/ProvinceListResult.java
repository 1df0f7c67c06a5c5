/*
 * Wraps a list of ProvinceInfo; checkFields runs the parent's check first, then checks each item.
 */
package com.welratec.paiwoya.entity;

import com.welratec.paiwoya.util.ObjectHelper;
import java.util.ArrayList;
import java.util.List;

public class ProvinceListResult extends BaseEntity {
	private List<ProvinceInfo> resultInfo;

	public List<ProvinceInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<ProvinceInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

	@Override
	public void checkFields() {
		super.checkFields();
		// A null list becomes an empty one, so callers can iterate after checkFields without a
		// null test.
		if (resultInfo != null) {
			ObjectHelper.checkAllFields(resultInfo, ProvinceInfo.class);
		} else {
			resultInfo = new ArrayList<ProvinceInfo>();

		}
	}
}
