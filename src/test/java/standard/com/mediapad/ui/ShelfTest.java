/*
 * Robolectric tests of the bookshelf, BelvilioAct, fed by the stub server's two issues. openShelf
 * walks from the launcher through any screens in between to the shelf and waits until its search
 * adapter holds both issues. The tests then read the rendered titles with texts, or poll with
 * waitFor, because loading runs off the main thread and reaches the views only when the main
 * looper is idled. The last test edits the served catalogue, triggers a sync by broadcast, then
 * stops the server and checks that a new shelf shows the edited title.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

/** The shelf: from the launcher it lists the stub's issues, switches views, filters and syncs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShelfTest {
    ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Idles the main looper until done answers true, for at most about 60 s. */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Starts the app from its launcher and follows the screens it opens (the start-up ad; no guide
     * is due) to the shelf, as a new process; returns the shelf once it shows the catalogue.
     */
    public static BelvilioAct openShelf() throws Exception {
        // bookList is static and outlives activities. Clearing it makes the shelf load the
        // catalogue as a new process would.
        AppManager.bookList.clear();
        AppManager.showGuide = false;
        Intent next = LogoActivityTest.launchAndWait();
        // Each screen before the shelf, such as the start-up ad when one is served, is built and
        // left to start its successor, until the intent names BelvilioAct.
        while (!next.getComponent().getClassName().equals(BelvilioAct.class.getName())) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup();
            next = StartupJobsTest.nextStarted();
        }
        final BelvilioAct shelf = Robolectric.buildActivity(BelvilioAct.class, next).setup().get();
        // The stub catalogue has two issues, so a count of 2 means it has loaded.
        waitFor("the shelf", () -> shelf.searchAdapter != null && shelf.searchAdapter.getCount() == 2);
        return shelf;
    }

    /** The texts of the visible views under view. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Visible TextViews are added in brackets and visible groups are walked in child order. A
        // hidden view hides its whole subtree. For example, a visible layout holding visible
        // TextViews a and b gives [a][b].
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void listsTheStubIssuesWithTitlesAndCovers() throws Exception {
        server = StubServer.start();
        final BelvilioAct shelf = openShelf();
        String shown = texts(shelf.viewPager);
        assertTrue(shown, shown.contains("[科技生活 第1期]") && shown.contains("[旅行 第2期]"));
        // The stub must have been asked for issue 1001's cover image.
        assertFalse(server.requests("/image/issues/1001/cover.jpg").isEmpty());
        waitFor("a cover", () -> ((ImageView) shelf.viewPager.getChildAt(0).findViewById(R.id.cover))
                .getDrawable() != null);
        assertEquals(View.GONE, shelf.findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void theSwitchFlipsPagerAndGrid() throws Exception {
        server = StubServer.start();
        final BelvilioAct shelf = openShelf();
        // Display child 1 is the pager and child 0 is the grid.
        assertEquals("two issues force the pager", 1, shelf.viewSwitcher.getDisplayedChild());
        shelf.switchButton.performClick();
        waitFor("the grid", () -> texts(shelf.gridView).contains("[旅行 第2期]"));
        assertEquals(0, shelf.viewSwitcher.getDisplayedChild());
        shelf.switchButton.performClick();
        assertEquals(1, shelf.viewSwitcher.getDisplayedChild());
    }

    @Test
    public void aCategoryShowsOnlyItsIssues() throws Exception {
        server = StubServer.start();
        BelvilioAct shelf = openShelf();
        shelf.findViewById(R.id.moreButton).performClick();
        // The category dialog is searched by text from its decor view, and the first matching view
        // is clicked.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<View>();
        dialog.findViewsWithText(found, "旅行", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("旅行", AppManager.prefs.getString("category_type", null));
        // The chosen category is saved in prefs and narrows the adapter to one issue at once. The
        // idle below lets the pager redraw.
        assertEquals(1, shelf.searchAdapter.getCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(shelf.viewPager);
        assertTrue(shown, shown.contains("[旅行 第2期]") && !shown.contains("科技生活"));
    }

    @Test
    public void theNextSyncFollowsTheCatalogueAndTheCacheStaysWhenTheServerIsDown() throws Exception {
        File content = StubServer.copyContent();
        server = StubServer.start(content);
        final BelvilioAct shelf = openShelf();
        File issue = new File(content, "issues/1002/issue.properties");
        String properties = new String(Files.readAllBytes(issue.toPath()), StandardCharsets.UTF_8);
        // Only the served copy changes. The shelf sees the new title after a sync.
        Files.write(issue.toPath(), properties.replace("title=旅行 第2期", "title=旅行 第2期 增刊")
                .getBytes(StandardCharsets.UTF_8));
        // This broadcast makes the open shelf sync against the edited catalogue.
        shelf.sendBroadcast(new Intent("chenghua.com.mediapad.PUSH_RECEIVER"));
        waitFor("the new title", () -> texts(shelf.viewPager).contains("[旅行 第2期 增刊]"));

        server.stop();
        AppManager.bookList.clear();
        // With the server stopped and bookList cleared, a new shelf can only find the edited title
        // in its cache.
        final BelvilioAct again = Robolectric.buildActivity(BelvilioAct.class).setup().get();
        waitFor("the cached shelf", () -> again.searchAdapter != null
                && texts(again.viewPager).contains("[旅行 第2期 增刊]"));
    }
}
