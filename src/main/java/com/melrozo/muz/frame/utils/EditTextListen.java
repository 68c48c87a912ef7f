/*
 * Adapts TextWatcher so subclasses implement only the one-argument onTextChanged. The
 * four-argument callback forwards the new text to it, and the before and after callbacks do
 * nothing.
 */
package com.melrozo.muz.frame.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * editText输入框监听类
 */

public abstract class EditTextListen implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public abstract void onTextChanged(CharSequence s);

    @Override
    public void afterTextChanged(Editable s) {

    }
}
