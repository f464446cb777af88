/*
 * Update-check listener for LoadHandler: success sends message 0 to the activity's uiHandler, and
 * no update starts a LoadContentTask2 to load the cached contents. Start and network error do
 * nothing.
 */
package standard.com.mediapad.ui;

import android.os.Message;

import standard.com.mediapad.download2.UpdateCallback;

final class LoadListener implements UpdateCallback {
    final LoadHandler loadHandler;

    LoadListener(LoadHandler loadHandler)
    {
        this.loadHandler = loadHandler;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onSuccess()
    {
        Message msg = loadHandler.activity.uiHandler.obtainMessage();
        msg.what = 0;
        msg.sendToTarget();
    }

    @Override
    public final void onNetworkError()
    {
    }

    @Override
    public final void onNoUpdate()
    {
        (new LoadContentTask2(loadHandler.activity)).execute(new Void[0]);
    }
}
