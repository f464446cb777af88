package standard.com.mediapad.ui;

/**
 * Posted task that saves BelvilioAct's state.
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
        BelvilioAct.saveState(activity);
    }
}
