/*
 * Image actor for one board cell. It remembers its grid row and column and shows the image pack
 * region that matches its tile type.
 */
package com.valsarex.superpika.ui;

import com.valsarex.superpika.res.ResourceHolder;
import com.caldador.engine.ui.CustomImage;

public class CellActor extends CustomImage {

	public int type;
	public int row;
	public int col;
	public CellActor(String region, int row, int col, float width, float height) {
		super(region);
		this.width = width;
		this.height = height;
		this.originX = this.width/2;
		this.originY = this.height/2;
		this.row = row;
		this.col = col;
	}
	
	public void setType(String packName, int type){
		// Regions are indexed from zero while types start at one, so type 3 shows region 2.
		this.setRegion(ResourceHolder.get().imagesManager.getRegion(packName, type - 1));
		this.type = type;
	}
}
