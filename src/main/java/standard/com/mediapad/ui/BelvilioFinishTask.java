package standard.com.mediapad.ui;

/**
 * Posted task that stops BelvilioAct's services off the caller's stack.
 */
final class BelvilioFinishTask implements Runnable {

    final BelvilioAct activity;

    BelvilioFinishTask(BelvilioAct mediapadact)
    {
        activity = mediapadact;


    }

    @Override
    public final void run()
    {
        BelvilioAct.stopServices(activity);
    }
}
