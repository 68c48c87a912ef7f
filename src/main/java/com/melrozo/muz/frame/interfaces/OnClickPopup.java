/*
 * Two-button callback whose clickOk and clickNo take no arguments.
 */
package com.melrozo.muz.frame.interfaces;

public interface OnClickPopup {

    void clickOk();

    void clickNo();
}
