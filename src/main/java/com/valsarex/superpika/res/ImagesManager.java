package com.valsarex.superpika.res;

import java.util.HashMap;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/** The tile images of each pack, kept under the pack's name; kind k is region k - 1. */
public class ImagesManager {
	public enum ImagePackEnum {
		ANIMALS, CHRISTMAS, HOLIDAYS, CARS, FLAGS, FOOD
	}

	private final HashMap<String, Array<TextureRegion>> packs = new HashMap<String, Array<TextureRegion>>();

	public void loadImagePack(String pack, Array<TextureRegion> regions) {
		packs.put(pack, regions);
	}

	public TextureRegion getRegion(String pack, int index) {
		return packs.get(pack).get(index);
	}

	/** n different kinds of the pack, 1-based, at random. */
	public IntArray randImageArray(String pack, int n) {
		IntArray kinds = new IntArray();
		while (kinds.size < n) {
			int kind = MathUtils.random(1, packs.get(pack).size);
			if (!kinds.contains(kind))
				kinds.add(kind);
		}
		return kinds;
	}
}
