/*
 * Updates a counter TextView on every text change to show 200 minus the current length. The before
 * and after callbacks only print to standard output.
 */
package com.belvilio.effect.parser;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class TextLimitWatcher implements TextWatcher {

    TextView counterView;

    public TextLimitWatcher(TextView text) {
        this.counterView = text;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        System.out.println("TextChangedListener beforeTextChanged");
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: 50 characters give 150; the number goes negative past 200, since nothing clamps
        // it.
        this.counterView.setText("\u8fd8\u53ef\u4ee5\u8f93\u5165" + (200 - s.length()) + "\u4e2a\u5b57");
    }

    public final void afterTextChanged(Editable s) {
        System.out.println("TextChangedListener afterTextChanged");
    }
}
