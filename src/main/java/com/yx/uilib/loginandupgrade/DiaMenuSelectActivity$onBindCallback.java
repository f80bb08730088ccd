package com.yx.uilib.loginandupgrade;

/**
 * Called with the ID and caption of the menu the user picked in the grid.
 */
public interface DiaMenuSelectActivity$onBindCallback {
	public void onBind(String menuID, String menuCaption);

}
