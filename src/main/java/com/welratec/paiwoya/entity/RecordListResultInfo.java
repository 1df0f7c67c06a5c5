/*
 * Holds ScanRecordTailList entries by reference; the field is package-private, so same-package
 * code can bypass the accessors.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class RecordListResultInfo implements Serializable {
	List<ScanRecordTailList> recordList;

	public List<ScanRecordTailList> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ScanRecordTailList> recordList) {
		this.recordList = recordList;
	}
	
	
}
