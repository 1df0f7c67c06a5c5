/*
 * Extends BaseEntity with a single resultInfo holding a TopicComment, set and read without checks.
 */
package com.welratec.paiwoya.entity;

public class CreateTopicComment extends BaseEntity {
    private TopicComment resultInfo;

    public TopicComment getResultInfo() {
        return this.resultInfo;
    }

    public void setResultInfo(TopicComment resultInfo) {
        this.resultInfo = resultInfo;
    }
}
