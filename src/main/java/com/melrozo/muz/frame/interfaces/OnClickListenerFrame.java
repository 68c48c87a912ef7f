/*
 * Click callback that passes the clicked View together with an int position.
 */
package com.melrozo.muz.frame.interfaces;

import android.view.View;

public interface OnClickListenerFrame {
    void onClick(View view, int position);
}
