/*
 * Extends BannerInfo with a list of ProductBean; the list reference is kept and returned just as
 * it is given.
 */
package com.welratec.paiwoya.entity;

import java.util.ArrayList;

public class BrandBannerBean extends BannerInfo {
	private ArrayList<ProductBean> productList;

	public ArrayList<ProductBean> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<ProductBean> productList) {
		this.productList = productList;
	}
}
