package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShelfTest {
    ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    public static BelvilioAct openShelf() throws Exception {
        AppManager.showGuide = false;
        Intent next = LogoActivityTest.launchAndWait();
        return Robolectric.buildActivity(BelvilioAct.class, next).setup().get();
    }

    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listsTheIssues() throws Exception {
        server = StubServer.start();
        BelvilioAct shelf = openShelf();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("BOOKS " + AppManager.bookList.size() + " showMode " + shelf.showMode);
        StringBuilder out = new StringBuilder();
        texts(shelf.getWindow().getDecorView(), out);
        System.out.println("TEXTS " + out);
    }
}
