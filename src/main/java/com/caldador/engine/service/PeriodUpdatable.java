package com.caldador.engine.service;

/**
 * Work TnE runs every frame while it is added (TnE.addUpdatable); start is true in that time.
 * Times are in seconds.
 */
public abstract class PeriodUpdatable {
	public boolean start;

	public abstract void begin();

	public abstract void end();

	public abstract void update(float gameTime);

	public abstract void render(float gameTime);
}
