package com.caldador.engine;

/**
 * A screen shown over the main scene by TnE.openPopup; it takes all input while open. Its buttons
 * report to the close listener with an id, and the listener decides what follows.
 */
public abstract class PopupLayer extends StageScreen {
	public PopupCloseListener closeListener;

	public void setCloseListener(PopupCloseListener listener) {
		closeListener = listener;
	}

	public interface PopupCloseListener {
		void onPopupClose(int id);
	}
}
