/*
 * Task listener that reloads MediaKitActivity's contents: onDone and every onProgress report each
 * start a new LoadContentTask2, while state changes are ignored.
 */
package standard.com.mediapad.ui;

final class ReloadCallback implements standard.com.mediapad.download2.TaskListener {

    final MediaKitActivity activity;

    ReloadCallback(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void onDone()
    {

        (new LoadContentTask2(activity)).execute(new Void[0]);

    }

    @Override
    public final void onProgress(int i)
    {
        (new LoadContentTask2(activity)).execute(new Void[0]);
    }

    @Override
    public final void onStateChanged(boolean flag)
    {
    }
}
