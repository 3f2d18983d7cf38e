/*
 * Named phases of a game screen, from setup to the end.
 */
package com.valsarex.superpika.screen;

public enum GameStateEnum {
	initializing, waitInput, waitProcessing, drawPathFinish, afterClearMatch, afterFixBoard, gameOver, levelFinish
}
