/*
 * Lists the puzzle levels as a grid of square tiles inside a FlickScrollPane. Tiles fill columns
 * of four from top to bottom, then continue to the right. An unlocked tile shows its saved score
 * and a locked one shows a lock. Touching an unlocked tile opens PuzzleGameScreen for that index
 * with the chosen image pack.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class LevelScreen extends StageScreen {
	private Table container;
	ImagesManager.ImagePackEnum selectedImagePack = null;
	public LevelScreen(ImagesManager.ImagePackEnum selectedImagePack) {
		this.selectedImagePack = selectedImagePack;
	}

	@Override
	public void init() {
		CustomImage img = new CustomImage(
				new TextureRegion(TnE.texture("bgTexture")));
		img.x = 0;
		img.y = 0;
		img.width = img.getRegion().getRegionWidth() * TnE.scaleX();
		img.height = img.getRegion().getRegionHeight() * TnE.scaleY();
		getBottomLayer().addActor(img);

		container = new Table();
		stage.addActor(container);

		container.width = TnE.screenWidth();
		container.height = TnE.screenHeight() - 80 * TnE.scaleY();

		Group levelsGroup = new Group("levels");
		// Integer division runs before the 0.5 is added. Example: 10 levels give 10/4 = 2, and
		// Math.round(2.5f) gives 3 columns. 8 levels also give 3. The content width then adds room
		// for five more columns.
		int row = Math.round(PuzzleLevelPack.get().levels.size / 4 + 0.5f);
		levelsGroup.width = (row + 5) * (90 * TnE.scaleX());
		levelsGroup.height = container.height;
		levelsGroup.x = 0;
		levelsGroup.y = 0;
		for (int i = 0; i < PuzzleLevelPack.get().levels.size; i++) {
			final int lvlRow = i / 4;
			final int lvlCol = i % 4;
			// Final copies let the anonymous touch handler read this tile's index after the loop
			// has moved on.
			final int level = i;
			Group lvlGroup = new Group("Level_" + i) {
				@Override
				public boolean touchDown(float x, float y, int pointer) {
					// A touch on a locked tile is still consumed by returning true, but it opens
					// nothing.
					if (PuzzleLevelPack.get().puzzleUnlocked[level] == 1) {
						TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
					}
					return true;
				}
			};
			lvlGroup.width = 90 * TnE.scaleX();
			// Height also uses scaleX, which keeps the tiles square on any screen ratio.
			lvlGroup.height = 90 * TnE.scaleX();
			CustomImage lvlBg = UIUtils.createImage("levelbg", "levelbg");
			lvlBg.width = 90 * TnE.scaleX();
			lvlBg.height = 90 * TnE.scaleX();
			lvlGroup.addActor(lvlBg);

			if (PuzzleLevelPack.get().puzzleUnlocked[i] == 1) {
				Label lvlScore = new Label("" + PuzzleLevelPack.get().puzzleScores[i],new Label.LabelStyle(TnE.font("debussy26"), new Color(1f, 0.08f, 0.3f, 1)));
				lvlScore.width = 90 * TnE.scaleX();
				lvlScore.height = 70 * TnE.scaleX();
				lvlScore.y = 20 * TnE.scaleX();
				lvlScore.setAlignment(1);
				lvlGroup.addActor(lvlScore);
			} else {
				CustomImage lock = UIUtils.createImage("lock", "lock");
				lock.width = 70 * TnE.scaleX();
				lock.height = 70 * TnE.scaleX();
				lock.x = 10 * TnE.scaleX();
				lock.y = 20 * TnE.scaleX();
				lvlGroup.addActor(lock);
			}
			Label lvlName = new Label("" + (i + 1), new Label.LabelStyle(TnE.font("debussy16"), new Color(0.25f, 0.41f, 1f, 1f)));
			lvlName.width = 90 * TnE.scaleX();
			lvlName.height = 20 * TnE.scaleX();
			lvlName.y = 15 * TnE.scaleX();
			lvlName.setAlignment(1);
			lvlGroup.addActor(lvlName);

			// The x position is the column index times the tile width plus a 30-unit gap, offset
			// by 15. lvlCol counts slots down from 10 * scaleY under the top.
			lvlGroup.x = lvlRow * (lvlGroup.width + 30 * TnE.scaleX()) + 15 * TnE.scaleX();
			lvlGroup.y = levelsGroup.height - 10 * TnE.scaleY() - (lvlCol + 1) * lvlGroup.height;
			levelsGroup.addActor(lvlGroup);
		}
		FlickScrollPane scroll = new FlickScrollPane(levelsGroup);
		container.add(scroll).expand().fill();

		TnE.getActionResolver().showAds();
	}

	@Override
	public boolean onKeyDown(int keycode) {
		// Back or Escape returns to the menu, and the key is still passed on to the base class.
		if (keycode == 4 || keycode == 131) {
			TnE.setMainScene(new MenuScreen());
		}
		return super.onKeyDown(keycode);
	}
}
