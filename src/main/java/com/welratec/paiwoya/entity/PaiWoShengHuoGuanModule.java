package com.welratec.paiwoya.entity;

/**
 * Constant names stay as spelled. Renaming or reordering changes name(), valueOf() and ordinal()
 * results.
 */
public enum PaiWoShengHuoGuanModule {
    HOME_FUNITURE_LIFE, // 家居百货
    PESONAL_MAKEUP, // 个人护理
    DEGITAL_APPLIANCES, // 电器数码
    FOOD_SNACKS,// 食品零食
}
