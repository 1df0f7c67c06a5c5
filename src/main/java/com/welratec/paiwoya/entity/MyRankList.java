/*
 * Serializable bean with three package-private String fields, rankDayNum, rankNum and rankLeftNum,
 * each with a plain getter and setter.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class MyRankList implements Serializable {
    /**
     * These values are text, so comparing them as numbers needs parsing first. A field that was
     * never set reads back null.
     */
    String rankDayNum;
    String rankLeftNum;
    String rankNum;

    public String getRankDayNum() {
        return this.rankDayNum;
    }

    public void setRankDayNum(String rankDayNum) {
        this.rankDayNum = rankDayNum;
    }

    public String getRankNum() {
        return this.rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public String getRankLeftNum() {
        return this.rankLeftNum;
    }

    public void setRankLeftNum(String rankLeftNum) {
        this.rankLeftNum = rankLeftNum;
    }
}
