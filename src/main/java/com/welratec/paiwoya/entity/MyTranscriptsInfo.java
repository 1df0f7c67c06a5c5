/*
 * Extends BaseEntity with a package-private resultInfo holding a list of MyTranscriptsList
 * entries, exposed through plain accessors.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class MyTranscriptsInfo extends BaseEntity {
    List<MyTranscriptsList> resultInfo;

    public List<MyTranscriptsList> getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(List<MyTranscriptsList> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
