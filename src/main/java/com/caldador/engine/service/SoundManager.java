package com.caldador.engine.service;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.audio.Sound;
import com.caldador.engine.TnE;

/**
 * The sounds of the asset package by key; they play only while sound is on.
 */
public class SoundManager {
	private final Map<String, Sound> sounds = new HashMap<String, Sound>();

	public void addSound(String key, Sound sound) {
		sounds.put(key, sound);
	}

	public void playSound(String key) {
		if (TnE.isSoundOn())
			sounds.get(key).play();
	}

	public void dispose() {
		for (Sound sound : sounds.values())
			sound.dispose();
		sounds.clear();
	}
}
