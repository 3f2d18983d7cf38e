/*
 * One game entry as parsed from the downloaded JSON list and shown as a list row.
 */
package com.caldador.common;

public class GameModel {
	public String gameName;
	public String gameDesc;
	public String gameLogoUrl;
	public String packageId;
}
