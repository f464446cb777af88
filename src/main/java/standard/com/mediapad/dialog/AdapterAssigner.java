/*
 * Posted by SectionLoader once every row is added, so the owner's grid view gets its already
 * filled adapter.
 */
package standard.com.mediapad.dialog;

final class AdapterAssigner implements Runnable
{
    AdapterAssigner(SectionLoader sectionLoader) {
        loader = sectionLoader;
    }

    final SectionLoader loader;
    @Override
    public final void run() {
        loader.owner.gridView.setAdapter(loader.owner.gridAdapter);
    }
}
