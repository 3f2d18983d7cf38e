package com.caldador.engine.transition;

/**
 * How TnE.setMainScene brings in the new scene: Transparent fades it in.
 */
public enum TransitionType {
	Transparent
}
