/*
 * Calls loadData on the activity reached through the click listener, keeping cache and network
 * work off the main thread.
 */
package com.tellenix;

final class LoadTask
    implements Runnable
{

    final DetailsClickListener listener;

    LoadTask(DetailsClickListener detailsclicklistener)
    {
        listener = detailsclicklistener;
    }

    @Override
    public final void run()
    {
        listener.activity.loadData();
    }
}
