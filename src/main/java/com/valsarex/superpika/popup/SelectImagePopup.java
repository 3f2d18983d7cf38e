/*
 * Shows a grid of six image-pack buttons and records which one the player picks. All layout
 * happens in the constructor, and init() is empty. The constructor depends on Java running the
 * field initializers for bg and clickListener before its body, even though they are declared
 * further down. A single shared listener maps the clicked actor's name to an
 * ImagesManager.ImagePackEnum in selectedImagePack and then reports close code 1. show() resets
 * every part to transparent and fades them in together.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.valsarex.superpika.res.ImagesManager;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class SelectImagePopup extends PopupLayer {

	public SelectImagePopup(){
		// Centres a scaled 450 by 340 panel; the title and all six groups are placed relative to
		// bg, so changing these values moves the whole grid.
		bg.width = 450 * TnE.scaleX();
		bg.height = 340 * TnE.scaleY();
		bg.x = (TnE.screenWidth() - bg.width) / 2;
		bg.y = (TnE.screenHeight() - bg.height) / 2;
		bg.color.set(1, 1, 1, 1);
		this.getBottomLayer().addActor(bg);
		
		lblSelectImg = new Label("Select Image Pack", new LabelStyle(TnE.font("feast32"), TnE.color("pink")));
		lblSelectImg.width = bg.width - 40 * TnE.scaleX();
		lblSelectImg.height = 50 * TnE.scaleY();
		// Because bg is itself centred, centring on the screen also centres on bg; with width
		// bg.width minus 40 scaled units, the title starts 20 units inside bg's left edge.
		lblSelectImg.x = (TnE.screenWidth() - lblSelectImg.width) / 2;
		lblSelectImg.y = bg.y + bg.height - lblSelectImg.height - 10 * TnE.scaleY();
		lblSelectImg.setAlignment(8);
		getBottomLayer().addActor(lblSelectImg);
		
		// Each pack group puts its button at y = 20 and leaves its caption at the default y = 0.
		// The caption fills the 20-unit strip under the button, and the group height covers both.
		animalsGroup = new TweenableGroup();
		// The listener matches actor.name against "animalspack"; changing only one side leaves the
		// pack unselected, but the popup still closes.
		CustomButton animalsImage = UIUtils.createButton("animalspack", "animalspack");
		animalsImage.width = 80 * TnE.scaleX();
		animalsImage.height = 75 * TnE.scaleX();
		animalsImage.x = 0 ;
		animalsImage.y = 20 * TnE.scaleY();
		// One listener instance serves all six buttons, so it can tell them apart only through
		// each actor's name.
		animalsImage.setClickListener(clickListener);
		animalsGroup.addActor(animalsImage);
		
		Label animalsLbl = new Label("animals", new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		animalsLbl.width = animalsImage.width;
		animalsLbl.height = 20 * TnE.scaleY();
		// Centring the caption within a width equal to the button width places the text under the
		// button's middle.
		animalsLbl.setAlignment(1);
		animalsGroup.addActor(animalsLbl);
		
		animalsGroup.width = animalsImage.width;
		animalsGroup.height = animalsImage.height + animalsLbl.height;
		// Columns at scale 1 with group width 80 and bg.width 450: left at bg.x + 40, centre at
		// bg.x + 185, right at bg.x + 330. This leaves 65 units between neighbouring groups.
		animalsGroup.x = bg.x + 40 * TnE.scaleX();
		// The first row's group bottom sits the button height plus 40 scaled units below the
		// title's bottom edge.
		animalsGroup.y = lblSelectImg.y - animalsImage.height - 40 * TnE.scaleY();
		
		this.getBottomLayer().addActor(animalsGroup);
		
		carsGroup = new TweenableGroup();
		CustomButton carsImage = UIUtils.createButton("carspack", "carspack");
		carsImage.width = 80 * TnE.scaleX();
		carsImage.height = 75 * TnE.scaleX();
		carsImage.x = 0 ;
		carsImage.y = 20 * TnE.scaleY();
		carsImage.setClickListener(clickListener);
		carsGroup.addActor(carsImage);
		
		Label carsLbl = new Label("cars", new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		carsLbl.width = carsImage.width;
		carsLbl.height = 20 * TnE.scaleY();
		carsLbl.setAlignment(1);
		carsGroup.addActor(carsLbl);
		
		carsGroup.width = carsImage.width;
		carsGroup.height = carsImage.height + carsLbl.height;
		// The centre column is (bg.width - group width) / 2 from bg's left edge, which is 185 at
		// scale 1.
		carsGroup.x = bg.x + (bg.width - carsGroup.width) / 2;
		carsGroup.y = lblSelectImg.y - carsImage.height - 40 * TnE.scaleY();
		
		this.getBottomLayer().addActor(carsGroup);

		christmasGroup = new TweenableGroup();
		CustomButton christmasImage = UIUtils.createButton("christmaspack", "christmaspack");
		christmasImage.width = 80 * TnE.scaleX();
		christmasImage.height = 75 * TnE.scaleX();
		christmasImage.x = 0 ;
		christmasImage.y = 20 * TnE.scaleY();
		christmasImage.setClickListener(clickListener);
		christmasGroup.addActor(christmasImage);
		
		Label christmasLbl = new Label("christmas", new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		christmasLbl.width = christmasImage.width;
		christmasLbl.height = 20 * TnE.scaleY();
		christmasLbl.setAlignment(1);
		christmasGroup.addActor(christmasLbl);
		
		christmasGroup.width = christmasImage.width;
		christmasGroup.height = christmasImage.height + christmasLbl.height;
		// The right column mirrors the left one with the same 40-unit margin from bg's right edge.
		christmasGroup.x = bg.x + bg.width - christmasGroup.width - 40 * TnE.scaleX();
		christmasGroup.y = lblSelectImg.y - christmasImage.height - 40 * TnE.scaleY();
		
		this.getBottomLayer().addActor(christmasGroup);

		flagsGroup = new TweenableGroup();
		CustomButton flagsImage = UIUtils.createButton("flagspack", "flagspack");
		flagsImage.width = 80 * TnE.scaleX();
		flagsImage.height = 75 * TnE.scaleX();
		flagsImage.x = 0 ;
		flagsImage.y = 20 * TnE.scaleY();
		flagsImage.setClickListener(clickListener);
		flagsGroup.addActor(flagsImage);
		
		Label flagsLbl = new Label("flags", new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		flagsLbl.width = flagsImage.width;
		flagsLbl.height = 20 * TnE.scaleY();
		flagsLbl.setAlignment(1);
		flagsGroup.addActor(flagsLbl);
		
		flagsGroup.width = flagsImage.width;
		flagsGroup.height = flagsImage.height + flagsLbl.height;
		flagsGroup.x = bg.x + 40 * TnE.scaleX();
		// The second row uses 160 instead of 40, so at scale 1 the two rows' bottoms are 120 units
		// apart, more than the 95-unit group height.
		flagsGroup.y = lblSelectImg.y - flagsImage.height - 160 * TnE.scaleY();
		
		this.getBottomLayer().addActor(flagsGroup);
		
		foodGroup = new TweenableGroup();
		CustomButton foodImage = UIUtils.createButton("foodpack", "foodpack");
		foodImage.width = 80 * TnE.scaleX();
		foodImage.height = 75 * TnE.scaleX();
		foodImage.x = 0 ;
		foodImage.y = 20 * TnE.scaleY();
		foodImage.setClickListener(clickListener);
		foodGroup.addActor(foodImage);
		
		Label foodLbl = new Label("food", new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		foodLbl.width = foodImage.width;
		foodLbl.height = 20 * TnE.scaleY();
		foodLbl.setAlignment(1);
		foodGroup.addActor(foodLbl);
		
		foodGroup.width = foodImage.width;
		foodGroup.height = foodImage.height + foodLbl.height;
		foodGroup.x = bg.x + (bg.width - foodGroup.width) / 2;
		foodGroup.y = lblSelectImg.y - foodImage.height - 160 * TnE.scaleY();
		
		this.getBottomLayer().addActor(foodGroup);

		holidaysGroup = new TweenableGroup();
		CustomButton holidaysImage = UIUtils.createButton("holidayspack", "holidayspack");
		holidaysImage.width = 80 * TnE.scaleX();
		holidaysImage.height = 75 * TnE.scaleX();
		holidaysImage.x = 0 ;
		holidaysImage.y = 20 * TnE.scaleY();
		holidaysImage.setClickListener(clickListener);
		holidaysGroup.addActor(holidaysImage);
		
		Label holidaysLbl = new Label("holidays", new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		holidaysLbl.width = holidaysImage.width;
		holidaysLbl.height = 20 * TnE.scaleY();
		holidaysLbl.setAlignment(1);
		holidaysGroup.addActor(holidaysLbl);
		
		holidaysGroup.width = holidaysImage.width;
		holidaysGroup.height = holidaysImage.height + holidaysLbl.height;
		holidaysGroup.x = bg.x + bg.width - holidaysGroup.width - 40 * TnE.scaleX();
		holidaysGroup.y = lblSelectImg.y - holidaysImage.height - 160 * TnE.scaleY();
		
		this.getBottomLayer().addActor(holidaysGroup);
		
	}

	/**
	 * This stays null until a button is clicked; a click whose actor name matches no branch keeps
	 * the earlier value.
	 */
	public ImagesManager.ImagePackEnum selectedImagePack;
	/**
	 * As a field initializer this runs before the constructor body, so every setClickListener call
	 * there receives this non-null instance.
	 */
	private ClickListener clickListener = new ClickListener(){
		public void click(Actor actor, float x, float y){
			if ("animalspack".equals(actor.name)){
				selectedImagePack = ImagesManager.ImagePackEnum.ANIMALS;
			} else if ("carspack".equals(actor.name)){
				selectedImagePack = ImagesManager.ImagePackEnum.CARS;
			} else if ("christmaspack".equals(actor.name)){
				selectedImagePack = ImagesManager.ImagePackEnum.CHRISTMAS;
			} else if ("flagspack".equals(actor.name)){
				selectedImagePack = ImagesManager.ImagePackEnum.FLAGS;
			} else if ("foodpack".equals(actor.name)){
				selectedImagePack =ImagesManager.ImagePackEnum.FOOD;
			} else if ("holidayspack".equals(actor.name)){
				selectedImagePack =ImagesManager.ImagePackEnum.HOLIDAYS;
			}
			// Code 1 is sent after every click, even when no pack name matched.
			if (closeListener != null) closeListener.onPopupClose(1);
		}
	};
	
	/**
	 * Nothing remains to build here, since the constructor has already added every actor to the
	 * bottom layer.
	 */
	@Override
	public void init() {
		
	}

	/**
	 * Also a field initializer, so bg exists when the constructor starts sizing and positioning
	 * it.
	 */
	CustomImage bg = UIUtils.createImageFromTexture("bg", "dlgTexture");
	Label lblSelectImg;
	TweenableGroup animalsGroup;
	TweenableGroup carsGroup;
	TweenableGroup christmasGroup;
	TweenableGroup flagsGroup;
	TweenableGroup foodGroup;
	TweenableGroup holidaysGroup;
	
	/**
	 * Each call starts from alpha 0, so repeated shows replay the fade. The pause of 200 and the
	 * fade of 300 are measured in whatever units the shared tween manager is updated with.
	 */
	@Override
	public void show() {
		// hide everything, wait, then fade all parts in together
		Timeline.createSequence()
		.push(Timeline.createParallel()
				.push(Tween.set(bg, ActorAccessor.ALPHA).target(0))				
				.push(Tween.set(lblSelectImg, ActorAccessor.ALPHA).target(0))				
				.push(Tween.set(animalsGroup, ActorAccessor.ALPHA).target(0))
				.push(Tween.set(carsGroup, ActorAccessor.ALPHA).target(0))
				.push(Tween.set(christmasGroup, ActorAccessor.ALPHA).target(0))
				.push(Tween.set(flagsGroup, ActorAccessor.ALPHA).target(0))
				.push(Tween.set(foodGroup, ActorAccessor.ALPHA).target(0))
				.push(Tween.set(holidaysGroup, ActorAccessor.ALPHA).target(0))
				.beginParallel()
				.end()
				)
		.pushPause(200)		
		.push(Timeline.createParallel()
			.push(Tween.to(bg, ActorAccessor.ALPHA, 300).target(1))
			.push(Tween.to(lblSelectImg, ActorAccessor.ALPHA, 300).target(1))
			.push(Tween.to(animalsGroup, ActorAccessor.ALPHA, 300).target(1))			
			.push(Tween.to(carsGroup, ActorAccessor.ALPHA, 300).target(1))			
			.push(Tween.to(christmasGroup, ActorAccessor.ALPHA, 300).target(1))			
			.push(Tween.to(flagsGroup, ActorAccessor.ALPHA, 300).target(1))			
			.push(Tween.to(foodGroup, ActorAccessor.ALPHA, 300).target(1))			
			.push(Tween.to(holidaysGroup, ActorAccessor.ALPHA, 300).target(1))			
	.beginParallel()
	.end())
	.beginParallel()
	.start(TnE.getTweenManager())
	;
	}
	

}
