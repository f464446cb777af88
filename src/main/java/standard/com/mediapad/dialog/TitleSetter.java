/*
 * Posted by SectionLoader to put the section title into the owner's title view on the handler's
 * thread.
 */
package standard.com.mediapad.dialog;

final class TitleSetter implements Runnable
{
    TitleSetter(SectionLoader sectionLoader, String title) {
        loader = sectionLoader;
        this.title = title;
    }

    private final String title;
    final SectionLoader loader;
    @Override
    public final void run() {
        loader.owner.titleView.setText(title);
    }
}
