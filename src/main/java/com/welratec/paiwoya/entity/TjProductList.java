/*
 * Response entity that adds two things to what BaseEntity holds: a list of TjProduct as resultInfo
 * and a single ResultObject.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class TjProductList extends BaseEntity {
private List<TjProduct> resultInfo;
private ResultObject resultObject;
public List<TjProduct> getResultInfo() {
	return resultInfo;
}
public void setResultInfo(List<TjProduct> resultInfo) {
	this.resultInfo = resultInfo;
}
public ResultObject getResultObject() {
	return resultObject;
}
public void setResultObject(ResultObject resultObject) {
	this.resultObject = resultObject;
}

}
