package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * 微信列表信息 
 * @className WxList.java
 */
public class WxList implements Serializable{
}
