/*
 * Countdown bar whose inner image is scaled horizontally by remaining over total seconds. update
 * turns frame deltas into whole-second decrements, addTime extends the count, and reset restores a
 * full bar. Below 5 seconds, updateRemain starts a red-yellow flash with a clock sound, and it
 * stops the flash at 5 or more.
 */
package com.valsarex.superpika.ui;

import com.badlogic.gdx.graphics.Color;
import com.caldador.engine.TnE;
import com.caldador.engine.effect.FlashableObject;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class TimerBar extends TweenableGroup {
	
	CustomImage imgBg;
	CustomImage imgTimer;
	/**
	 * Carries the fraction of a second left over between frames.
	 */
	float timer = 0;
	float totalTime; // s
	float remainTime;
	
	public TimerBar(float width, float height, float totalTime) {
		super();
		this.width = width;
		this.height = height;
		this.totalTime = totalTime;
		remainTime = this.totalTime;
		imgBg = UIUtils.createImage("timerBg", "timerbg");
		imgBg.width = width;
		imgBg.height = height;
		this.addActor(imgBg);
		
		imgTimer = UIUtils.createImage("timerBar", "timerbar");
		imgTimer.width = width - 6*TnE.scaleX();
		imgTimer.height = height - 8*TnE.scaleY();
		imgTimer.x = (imgBg.width - imgTimer.width)/2;
		imgTimer.y = (imgBg.height - imgTimer.height)/2;
		
		imgTimer.originX = 0;
		imgTimer.originY = 0;
		this.addActor(imgTimer);
		updateRatio();
	}
	
	
	/**
	 * If remaining time exceeds the total, the total is raised so the bar stays full. For example,
	 * 58 of 60 plus 3 gives 61, so the total becomes 61 and the scale 1.
	 */
	private void updateRatio(){
		float scale = remainTime/totalTime;
		if(scale > 1){
			totalTime = remainTime;
			scale = 1;
		}
		
		imgTimer.scaleX = scale;
	}
	
	
	/**
	 * At most one second is taken per call and the remainder is kept. Two deltas of 0.7 make one
	 * tick and leave 0.4.
	 */
	public void update(float delta){
		timer += delta;
		
		if(timer >= 1){
			
				remainTime--;
			timer--;
			
			updateRemain(remainTime);
		}
	}
	
	public void updateRemain(float newRemain){
		// A negative value changes nothing here, so the bar keeps its last scale.
		if(newRemain >= 0){
			remainTime = newRemain;
			
			updateRatio();
			if(remainTime < 5)
			{
				// The exists check keeps the flash from being registered again on every tick.
				if(!TnE.getFlashObjectManager().exists(imgBg)){
					TnE.getFlashObjectManager().addObj(imgBg, new Color[]{TnE.color("light_red"), TnE.color("light_yellow")}, 0.5f, new FlashableObject.OnColorChanged() {
						@Override
						public void onColorChanged(Color color) {
							TnE.getSoundManager().playSound("sndClock");
						}
					});
				}
			} else {
				// Returning to 5 seconds or more, for example through addTime, stops the flash and
				// restores the white background.
				if(TnE.getFlashObjectManager().exists(imgBg)){
					TnE.getFlashObjectManager().removeObj(imgBg);
					imgBg.color.set(Color.WHITE);
				}
			}
		}
	}
	
	public boolean isGameOver(){
		return remainTime<=0;
	}
	
	public void addTime(float value){
		remainTime+=value;
		updateRemain(remainTime);
	}
	
	public float getRemain(){
		return remainTime;
	}
	
	public void reset(int totalTime){
		if(TnE.getFlashObjectManager().exists(imgBg)){
			TnE.getFlashObjectManager().removeObj(imgBg);
		}
		imgBg.color.set(Color.WHITE);
		this.totalTime = totalTime;
		remainTime = this.totalTime;
		updateRatio();
	}
}
