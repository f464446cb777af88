package standard.com.mediapad;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShelfPictureTmp {
    static void dump(android.view.View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " alpha=" + v.getAlpha());
        if (v instanceof android.view.ViewGroup && ind.length() < 30) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void picture() throws Exception {
        ContentServer server = StubServer.start();
        standard.com.mediapad.ui.BelvilioAct shelf = standard.com.mediapad.ui.ShelfTest.openShelf();
        for (int i = 0; i < 40; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        StartApp.show(9, shelf);
        dump(shelf.getWindow().getDecorView(), "");
        shelf.findViewById(app.res.values.IdRes.switchButton).performClick();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        StartApp.show(10, shelf);
        shelf.findViewById(app.res.values.IdRes.moreButton).performClick();
        for (int i = 0; i < 10; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        StringBuilder t = new StringBuilder(); StartApp.collectTexts(d.getWindow().getDecorView(), t); System.out.println("DTEXTS " + t);
        server.stop();
    }
}
