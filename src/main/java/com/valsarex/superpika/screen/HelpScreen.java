/*
 * Builds a fixed rules page. A 4 by 10 sample board of animal tiles is laid out from data, yellow
 * lines are drawn over it to show the allowed connection shapes, and a translucent panel holds the
 * rule text. newLine turns 1-based cell positions into screen points. Row 0, row 5, column 0 and
 * column 11 stand for positions just outside the grid, so a path can run around the edge. The back
 * key returns to the menu.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valsarex.superpika.model.Cell;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.ui.CellActor;
import com.valsarex.superpika.ui.Line;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.transition.TransitionType;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class HelpScreen extends StageScreen {
	private static final int ROW = 4;
	CellActor[][] cells;
	/**
	 * Each value is a tile type. A 0 leaves that slot without an actor, which gives the sample
	 * paths empty space to pass through.
	 */
	int[][] data = new int[][] {
		{5, 1, 6, 8, 9, 10, 11, 12,  0, 13},
		{14, 7, 0, 15, 2, 2, 3, 17, 6, 18},
		{19, 20, 0, 7, 16, 0, 0, 0, 0, 21},
		{0, 5, 22, 23, 24, 25, 26, 27, 3, 28}
		};
	/**
	 * These sizes are set in init and then read by newLine, so lines must be built after they are
	 * computed.
	 */
	float CELL_SIZE;
	float START_X = 0;
	float START_Y = 0;
	float PANEL_WIDTH = 0;
	float PANEL_HEIGHT = 0;
	Line hintLine1;
	Line hintLine2;
	Line hintLine3;
	Line hintLine4;
	Line hintLine5;
	Line hintLine6;
	Line hintLine7;
	Line hintLine8;
	Line hintLine9;
	Line hintLine10;
	Line hintLine11;
	Line hintLine12;
	Line hintLine13;
	@Override
	public void init() {
		CustomImage bg = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
		bg.width = TnE.screenWidth();
		bg.height = TnE.screenHeight();
		bg.x = 0;
		bg.y = 0f;
		getBottomLayer().addActor(bg);
		
		CELL_SIZE = 65 * ResourceHolder.get().cellScale;
		PANEL_WIDTH = CELL_SIZE * 10;
		PANEL_HEIGHT = CELL_SIZE * 4;
		START_X = (TnE.screenWidth() - PANEL_WIDTH) / 2;
		// START_Y is the top edge of the grid. The bottom row ends at START_Y - 4 * CELL_SIZE,
		// which is 20 * scaleY above the screen bottom.
		START_Y = PANEL_HEIGHT + 20 * TnE.scaleY(); 
		
		// init board
		cells = new CellActor[ROW][10];
		for (int i=0; i<ROW; i++) {
			for (int j=0; j<10; j++) {
				if (data[i][j] > 0) {
					cells[i][j] = new CellActor("cell_" + i + "_" + j, i, j, CELL_SIZE, CELL_SIZE);
					cells[i][j].setType(ImagesManager.ImagePackEnum.ANIMALS.toString(), data[i][j]);
					cells[i][j].x = START_X + CELL_SIZE * j;
					// Actor y is the bottom edge, so row i sits i+1 cell heights below the top.
					cells[i][j].y = START_Y - CELL_SIZE * (i+1);
					getMiddleLayer().addActor(cells[i][j]);	
				}
			}
		}
		
		
		
		
		// Cells here are 1-based, so (2,5)-(2,6) joins data[1][4] and data[1][5], both type 2,
		// with one straight line.
		hintLine1 = newLine(new Cell(2,5),new Cell(2,6));
		getTopLayer().addActor(hintLine1);
		hintLine2 = newLine(new Cell(1,1),new Cell(1,0));
		getTopLayer().addActor(hintLine2);
		hintLine3 = newLine(new Cell(1,0),new Cell(4,0));
		getTopLayer().addActor(hintLine3);
		hintLine4 = newLine(new Cell(4,0),new Cell(4,2));
		getTopLayer().addActor(hintLine4);
		
		// Type 6 at (1,3) goes up above the grid, across to column 9 and down to (2,9).
		hintLine5 = newLine(new Cell(1,3),new Cell(0,3));
		getTopLayer().addActor(hintLine5);
		hintLine6 = newLine(new Cell(0,3),new Cell(0,9));
		getTopLayer().addActor(hintLine6);
		hintLine7 = newLine(new Cell(0,9),new Cell(2,9));
		getTopLayer().addActor(hintLine7);
		
		
		// Type 7 at (2,2) runs through the empty cells (2,3) and (3,3) to reach (3,4).
		hintLine8 = newLine(new Cell(2,2),new Cell(2,3));
		getTopLayer().addActor(hintLine8);
		hintLine9 = newLine(new Cell(2,3),new Cell(3,3));
		getTopLayer().addActor(hintLine9);
		
		hintLine10 = newLine(new Cell(3,3),new Cell(3,4));
		getTopLayer().addActor(hintLine10);
		
		// Type 3 at (2,7) drops into the empty row and crosses to column 9 before dropping to
		// (4,9).
		hintLine11 = newLine(new Cell(2,7),new Cell(3,7));
		getTopLayer().addActor(hintLine11);
		
		
		hintLine12 = newLine(new Cell(3,7),new Cell(3,9));
		getTopLayer().addActor(hintLine12);
		
		hintLine13 = newLine(new Cell(3,9),new Cell(4,9));
		getTopLayer().addActor(hintLine13);
		
		
		CustomImage panelBg = UIUtils.createImageFromTexture("", "dlgTexture");
		panelBg.width = PANEL_WIDTH + 20 * TnE.scaleX();
		panelBg.height = 90 * TnE.scaleY();
		panelBg.x = (TnE.screenWidth() - panelBg.width) / 2;
		panelBg.y = TnE.screenHeight() - panelBg.height - 80 * TnE.scaleY();
		// Alpha 0.4 lets the background show through the text panel.
		panelBg.color.set(1,1,1,0.4f);
		getBottomLayer().addActor(panelBg);
		
		Label lbl = new Label("", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE));
		lbl.width = PANEL_WIDTH - 20 * TnE.scaleX();
		lbl.height = 80 * TnE.scaleY();
		lbl.x = panelBg.x + (panelBg.width - lbl.width) / 2 + 6 * TnE.scaleX();
		lbl.y = panelBg.y + 5 * TnE.scaleY();
		// 10 is libgdx's top and left alignment combined, so the wrapped text starts at the
		// top-left.
		lbl.setAlignment(10);
		lbl.setWrap(true);
		
		lbl.setText("- Select 2 identical blocks that can be connected by up to 3 lines to clear them. \n- See the patterns below.");
		
		getMiddleLayer().addActor(lbl);
		
		TnE.getActionResolver().showAds();
	}
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}
	
	@Override
	public boolean onKeyDown(int keycode) {
		// Keycode 4 is the Android back key and 131 is libgdx's Escape.
		if (keycode == 4 || keycode == 131) {
			TnE.setMainScene(new MenuScreen(), TransitionType.Transparent);
		}
		return super.onKeyDown(keycode);
	}
	
	private Line newLine(Cell cell1, Cell cell2) {
		Line line = new Line();
		float x1, x2, y1, y2;
		// Example: row 2 maps to START_Y - 1.5 * CELL_SIZE, the middle of the second grid row, and
		// column 3 maps to START_X + 2.5 * CELL_SIZE. Row 5 maps to a point 5 * scaleY above the
		// screen bottom, below the grid.
		if (cell1.row == 0) {
			y1 = START_Y + TnE.scaleY() * 5;
		} else if (cell1.row == 5) {
			y1 = 5 * TnE.scaleY();
		}
		else {
			y1 = START_Y - CELL_SIZE * (cell1.row-1) - CELL_SIZE / 2;
		}
		if (cell1.col == 0) {
			x1 = START_X - 10 * TnE.scaleX();
		} else if (cell1.col == 11) {
			x1 = START_X + PANEL_WIDTH + TnE.scaleX() * 3;
		}
		else {
			x1 = START_X + CELL_SIZE * (cell1.col-1) + CELL_SIZE/2;
		}
		if (cell2.row == 0) {
			y2 = START_Y + TnE.scaleY() * 5;
		} else if (cell2.row == 5) {
			y2 = 5 * TnE.scaleY();
		}
		else {
			y2 = START_Y - CELL_SIZE * (cell2.row-1) - CELL_SIZE / 2;
		}
		if (cell2.col == 0) {
			x2 = START_X - 10 * TnE.scaleX();
		} else if (cell2.col == 11) {
			x2 = START_X + PANEL_WIDTH + TnE.scaleX() * 3;
		}
		else {
			x2 = START_X + CELL_SIZE * (cell2.col-1) + CELL_SIZE/2;
		}
		line.setPosition(x1, y1, x2, y2);
		line.color.set(Color.YELLOW);
		return line;
	}
	
	
	
	

}
