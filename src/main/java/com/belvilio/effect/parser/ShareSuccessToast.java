/*
 * Shows the fixed toast text that ImageUploadTask posts when the reply's success field is true.
 */
package com.belvilio.effect.parser;

import android.widget.Toast;

final class ShareSuccessToast implements Runnable {

    final ImageUploadTask task;

    ShareSuccessToast(ImageUploadTask task) {
        this.task = task;
    }

    public final void run() {
        Toast.makeText(FormBuilder.context, "\u6492\u5a07\u6210\u529f\u53d1\u9001", 1).show();
    }
}
