/*
 * Response entity whose resultInfo is a single CusBean, stored and returned through one getter and
 * setter.
 */
package com.welratec.paiwoya.entity;

/**
 * 实体类 对应绑定第三方用户账号返回的json格式中的 resultInfo
 */
public class BindMobile extends BaseEntity {

	CusBean resultInfo;

	public CusBean getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(CusBean resultInfo) {
		this.resultInfo = resultInfo;
	}
}
