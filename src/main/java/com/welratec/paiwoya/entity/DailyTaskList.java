/*
 * Serializable bean with taskName, coinNum and isComplete, all held as String and exposed through
 * plain accessors.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class DailyTaskList implements Serializable {
    /**
     * These fields are package-private, so classes in the same package can read them directly as
     * well as through the getters.
     */
    String coinNum;
    String isComplete;
    String taskName;

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCoinNum() {
        return this.coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getIsComplete() {
        return this.isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }
}
