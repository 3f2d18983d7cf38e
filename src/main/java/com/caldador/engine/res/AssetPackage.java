package com.caldador.engine.res;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The assets a game declares, each under its key with its path in the app's assets. TnE loads
 * them on create.
 */
public class AssetPackage {
	public final Map<String, String> textures = new LinkedHashMap<String, String>();
	public final Map<String, String> textureAtlases = new LinkedHashMap<String, String>();
	public final Map<String, String> bitmapFonts = new LinkedHashMap<String, String>();
	public final Map<String, String> sounds = new LinkedHashMap<String, String>();

	public AssetPackage addTexture(String key, String path) {
		textures.put(key, path);
		return this;
	}

	public AssetPackage addTextureAtlas(String key, String path) {
		textureAtlases.put(key, path);
		return this;
	}

	public AssetPackage addBitmapFont(String key, String path) {
		bitmapFonts.put(key, path);
		return this;
	}

	public AssetPackage addSound(String key, String path) {
		sounds.put(key, path);
		return this;
	}
}
