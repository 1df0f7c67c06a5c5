/*
 * Extends BaseEntity with a private resultInfo holding a UserInfo, set and read through plain
 * accessors.
 */
package com.welratec.paiwoya.entity;

public class OpenMemberLoginResult extends BaseEntity {
    private static final String TAG = "OpenMemberLoginResult";
    private UserInfo resultInfo;

    public UserInfo getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(UserInfo resultInfo) {
        this.resultInfo = resultInfo;
    }
}
