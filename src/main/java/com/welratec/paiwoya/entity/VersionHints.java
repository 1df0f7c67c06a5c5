/*
 * Response entity whose resultInfo is a VersionHintsBean, a nested Serializable class that
 * declares no fields.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class VersionHints extends BaseEntity {
	private VersionHintsBean resultInfo;

	public VersionHintsBean getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(VersionHintsBean resultInfo) {
		this.resultInfo = resultInfo;
	}

	public static class VersionHintsBean implements Serializable {
	}
}
