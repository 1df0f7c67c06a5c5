/*
 * Brand showcase payload with two BrandWall lists, BrandWall and Selected, plus a resultInfo field
 * inherited from BrandShowResult. Because one field has the same name as its element type, the
 * accessors must spell that type out fully qualified.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class BrandShowData extends BrandShowResult {

	private List<BrandWall> BrandWall;
	
	private List<BrandWall> Selected;
	
	public List<com.welratec.paiwoya.entity.BrandWall> getBrandWall() {
		return BrandWall;
	}

	public void setBrandWall(List<com.welratec.paiwoya.entity.BrandWall> brandWall) {
		BrandWall = brandWall;
	}

	public List<com.welratec.paiwoya.entity.BrandWall> getSelected() {
		return Selected;
	}

	public void setSelected(List<com.welratec.paiwoya.entity.BrandWall> selected) {
		Selected = selected;
	}
}
