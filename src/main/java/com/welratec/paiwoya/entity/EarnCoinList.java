/*
 * Serializable bean that pairs two String values, myCoinNum and isUnactivatedCoin, with a list of
 * DailyTaskList entries.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class EarnCoinList implements Serializable {
    /**
     * This list is null until setDailyTaskList runs. The setter keeps the given list itself, so
     * later edits to it show through the getter.
     */
    List<DailyTaskList> dailyTaskList;
    String isUnactivatedCoin;
    String myCoinNum;

    public String getMyCoinNum() {
        return this.myCoinNum;
    }

    public void setMyCoinNum(String myCoinNum) {
        this.myCoinNum = myCoinNum;
    }

    public String getIsUnactivatedCoin() {
        return this.isUnactivatedCoin;
    }

    public void setIsUnactivatedCoin(String isUnactivatedCoin) {
        this.isUnactivatedCoin = isUnactivatedCoin;
    }

    public List<DailyTaskList> getDailyTaskList() {
        return this.dailyTaskList;
    }

    public void setDailyTaskList(List<DailyTaskList> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }
}
