package com.valsarex.superpika.model;

public class Constant {
	/** Seconds for each of the nine classic levels. */
	public static final int[] CLASSIC_LEVEL_TIME = { 180, 200, 200, 210, 210, 220, 220, 230, 230 };
}
