/*
 * Posted by ItemLoader after the loop over rows, so the grid view receives the adapter with every
 * parsed item in place.
 */
package standard.com.mediapad.dialog;

final class AdapterSetter implements Runnable 
{
    AdapterSetter(ItemLoader itemLoader) {
        loader = itemLoader;
    }
    final ItemLoader loader;
    @Override
    public final void run() {
        loader.dialog.gridView.setAdapter(loader.dialog.adapter);
    }

}
