/*
 * Launches the app as the launcher would and walks through up to eight screens in a row, under
 * native graphics, a paused looper and a fixed landscape tablet configuration. run resolves the
 * launcher activity, builds it, then advances time in 100 ms steps until that activity starts
 * another, which becomes the next screen. show draws each screen, and any dialog showing over it,
 * into a PNG through picture, which also prints the visible texts gathered by collectTexts. start
 * keeps a stub content server on port 8080 up for the whole walk.
 */
package standard.com.mediapad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standard.com.mediapad.ui.GuideActivity;
import stubs.server.ContentServer;

/**
 * The start: runs the app from its launcher intent as Android would, follows the screens the app
 * itself opens, writes a picture of each to target/screens/ and prints its name and texts.
 * Not part of the test run: mvn -q test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.setUpNativeGraphics();
        // Port 8080 matches the app's unchanged server settings, so no field needs repointing
        // here, unlike StubServer.start.
        ContentServer server = ContentServer.start(8080, new File("stubs/content"), new File("target/stub-server"));
        try {
            run();
        } finally {
            server.stop();
        }
    }

    static void run() throws Exception {
        // the device has its SD card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity answering MAIN/LAUNCHER in the app's package is taken as the entry
        // screen.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Intent next = launcher;
        // The walk ends after eight screens or when a screen starts nothing within its wait.
        for (int screen = 1; next != null && screen <= 8; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            next = null;
            boolean shown = false;
            // Each screen gets up to 60 rounds of 100 ms real sleep plus 100 ms of looper time:
            // the sleep lets background threads progress, the looper time runs posted and delayed
            // work, and the round ends once another activity has been started.
            for (int waited = 0; waited < 60 && next == null; waited++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // The picture is taken once per screen: after five rounds, or earlier if the
                // screen has already started the next one.
                if (!shown && (waited == 5 || next != null)) {
                    show(screen, activity);
                    shown = true;
                }
                // In round ten the guide's start button is clicked, since the guide starts nothing
                // on its own.
                if (waited == 10 && activity instanceof GuideActivity) {
                    // the guide waits for the user: tap its start button as a user would
                    activity.findViewById(app.belvilio.res.IdRes.guideButton).performClick();
                }
            }
        }
    }

    static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        picture(screen + "-" + name, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            picture(screen + "-" + name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    static void picture(String name, View root) throws Exception {
        // Measuring and laying out at the view's current size keeps the drawn tree in step with
        // the window; the bitmap is at least 1×1 because createBitmap rejects a zero width or
        // height.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("SCREEN " + name + " -> " + file + "\n  texts:" + texts);
    }

    static void collectTexts(View view, StringBuilder texts) {
        // Hidden and gone views are skipped with all their children; each visible TextView with
        // text adds it in brackets, depth first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
