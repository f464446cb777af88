/*
 * Shows the fixed toast text that ImageUploadTask posts when the reply's success field is not
 * true.
 */
package com.belvilio.effect.parser;

import android.widget.Toast;

final class ShareFailureToast implements Runnable {

    final ImageUploadTask task;

    ShareFailureToast(ImageUploadTask task) {
        this.task = task;
    }

    public final void run() {
        Toast.makeText(FormBuilder.context, "\u6492\u5a07\u53d1\u9001\u5931\u8d25", 1).show();
    }
}
