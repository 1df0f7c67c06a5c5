/*
 * Extends BaseEntity with a package-private resultInfo holding a UserResultInfo, exposed through
 * plain accessors.
 */
package com.welratec.paiwoya.entity;

public class GetUserInfo extends BaseEntity {
    UserResultInfo resultInfo;

    public UserResultInfo getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(UserResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }
}
