/*
 * Callback receiving a PopupEntity and the integer ID of its clicked item.
 */
package com.evvolia.poolnet.support;

public interface OnClickListener {
	public void onClick(PopupEntity pPopupEntity, int pItemID);
}
