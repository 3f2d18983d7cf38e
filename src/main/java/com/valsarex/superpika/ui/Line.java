/*
 * Image of a path segment between two points on a horizontal or vertical line. It is drawn by
 * stretching a vertical texture and rotating it for horizontal runs.
 */
package com.valsarex.superpika.ui;

import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomImage;

public class Line extends CustomImage {

	public Line() {
		super(TnE.textureRegion("line"));
		this.width = this.getRegion().getRegionWidth();
		this.height = this.getRegion().getRegionHeight() * TnE.scaleY();
		originX = width/2;
		originY = 0;
	}
	
	/**
	 * Anchors at the lower or leftmost endpoint. For example, (40,5) to (10,5) gives height 30,
	 * position (10,5) and rotation -90 about the bottom-centre origin.
	 */
	public void setPosition(float x0, float y0, float x1, float y1){
		
		if(x0 != x1){
			height = Math.abs(x1-x0);
		} else {
			height = Math.abs(y1-y0);
		}
		
		if(y0 == y1)
		{
			this.x = (x0<x1)?x0:x1;
			this.y = (x0<x1)?y0:y1;
			
		} else {
			this.x = (y0<y1)?x0:x1;
			this.y = (y0<y1)?y0:y1;
		}
		
		if(x0 == x1)
		{
			rotation = 0;
		} else {
			rotation = -90.0f;
		}
	}
	
	public void setOpacity(float alpha){
		this.color.set(color.r, color.g, color.b, alpha);
	}
}
