/*
 * Two callbacks for a popup's confirm and cancel choices.
 */
package com.rallara.flfuture.manager;

/**
 * Popup 点击监听
 * 
 */
public interface PopupListener {

	void OnConfirm();

	void OnCancel();

}
