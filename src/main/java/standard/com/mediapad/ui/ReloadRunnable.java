/*
 * Runnable that, when run, refreshes BelvilioAct's searchAdapter through its refresh method.
 */
package standard.com.mediapad.ui;

final class ReloadRunnable implements Runnable {

    final BelvilioAct activity;

    ReloadRunnable(BelvilioAct mediapadact)
    {
        activity = mediapadact;


    }

    @Override
    public final void run()
    {
        activity.searchAdapter.refresh();
    }
}
