/*
 * Robolectric tests that load sample page layouts from JSON under stubs/content/issues, build them
 * with LayoutJsonParser into an AbsoluteLayout, and then drive the views with synthetic touches,
 * clicks and looper time to check what each effect shows. Every test starts with open, which fills
 * the shared fields dir, activity, parser and content that the later helpers and assertions read,
 * and release flushes the parser after each test. Expected pictures are compared by one pixel at
 * (1, 1), read from the stub file with ImageIO and from the view's BitmapDrawable background. Two
 * clocks are used: idle sleeps in real time and runs whatever is due, while later and await move
 * the main looper's virtual clock on for delayed messages and animations.
 */
package com.belvilio.effectX.salmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.SizeScaler;
import com.belvilio.effectX.salmon.views.MaskView;
import com.belvilio.effectX.salmon.views.SalmonContentView;
import com.belvilio.effectX.salmon.views.SalmonViewPager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The effectX page effects of the sample pages stubs/content/issues/1002/pages/page_e*
 * (and 1001/page_03), built by LayoutJsonParser as the reader's ContentPagerAdapter builds a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PageEffectsTest {
    /**
     * Folder of the opened page; pixel(String) reads expected images from it, so it is only set
     * once open has run.
     */
    File dir;
    Activity activity;
    LayoutJsonParser parser;
    /**
     * The view that layoutPage put first in the frame; the pop tests read its maskViewForModalView
     * to find the card that opened.
     */
    SalmonContentView content;
    /** What the page's views asked of the reader's pager: true holds the page, false frees it. */
    final List<Boolean> pagerHeld = new ArrayList<Boolean>();

    /** Builds the page as ContentPagerAdapter does, shows it and makes it the current page. */
    ViewGroup open(String page) throws Exception {
        // The factor is a static field and so outlives a single test; it is reset before every
        // build because the exact positions asserted below are taken at this factor.
        SizeScaler.scaleFirst = 1f;
        dir = new File("stubs/content/issues/" + page);
        Content item = new Content();
        item.setBody(new String(Files.readAllBytes(new File(dir, "viewStruct_landScape.json").toPath()),
                StandardCharsets.UTF_8));
        item.setLocalPath(new File(dir, "thumb_Guide_landScape.jpg").getAbsolutePath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One content item and a 1024 by 768 page; the tapper test expects its full-page mask to
        // be 1024 wide.
        parser = new LayoutJsonParser(activity, Collections.singletonList(item), null, 1024, 768);
        // The override records each request in pagerHeld and does not call the superclass, so the
        // list shows, in order, every hold or free the page's views asked for.
        parser.viewPager = new SalmonViewPager(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                pagerHeld.add(disallow);
            }
        };
        AbsoluteLayout frame = new AbsoluteLayout(activity);
        // Lays out page 0 into the frame; the view callback is ignored.
        parser.layoutPage(0, 0, frame, view -> { });
        activity.setContentView(frame);
        // The page is made current only after the frame is attached; the animation test switches
        // to page 1 and back to show that this call hides and reshows page effects.
        parser.setCurrentPage(0);
        // Four real-time rounds of 50 ms let the page's images load before any assertion.
        idle(200);
        // The parser's view is the frame's first child and the page's root group is its first
        // child; every child path in the tests counts from that root.
        content = (SalmonContentView) frame.getChildAt(0);
        return (ViewGroup) content.getChildAt(0);
    }

    @After
    public void release() {
        parser.flush(); // as the reader's onDestroy: stops the page's timers
    }

    /** Idles the main looper in real time (image loads, timers). */
    static void idle(int ms) throws Exception {
        // Integer division gives the number of rounds: idle(150) runs 3, idle(100) runs 2, and
        // anything under 50 runs none.
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            // idle runs only what is due at the current virtual time; the clock itself does not
            // move here.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper's clock on (delayed messages, animations). */
    static void later(int ms) {
        // Runs every message that falls due within the span; no real time passes, so work on other
        // threads gets none.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    int pixel(String file) {
        try {
            // ImageIO's getRGB and Bitmap.getPixel both return a packed ARGB int, so this value
            // compares directly with pixel(View).
            return ImageIO.read(new File(dir, file)).getRGB(1, 1);
        } catch (java.io.IOException e) {
            // Turned into an unchecked error so callers inside BooleanSupplier lambdas need not
            // declare it; the test simply fails.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper's clock on in steps of 100 ms until done (at most 5 s). */
    static boolean await(BooleanSupplier done) throws Exception {
        // The condition is checked before each round; 50 rounds of 100 ms cover 5 s of virtual
        // time and at most about 1 s of real sleeps.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            later(100);
        }
        // Checked once more so a condition that became true during the last round still counts.
        return done.getAsBoolean();
    }

    static int pixel(View view) {
        // A background that is not a BitmapDrawable ends in a ClassCastException, failing the
        // test.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
    }

    /**
     * Walks a path of child indexes: group(root, 4, 0) is the first child of root's fifth child;
     * child does the same without the final cast.
     */
    static ViewGroup group(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return (ViewGroup) view;
    }

    static View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    /**
     * The first VISIBLE child, which for a ViewFlipper is the one it displays; null when none is
     * visible.
     */
    static View shown(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the looper's current uptime; meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View view) {
        // Down and up at (20, 20) with no time between them.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
    }

    /** A drag in steps of 20 ms; up releases it. */
    static void drag(View view, float x0, float y0, float x1, float y1, int steps, boolean up) {
        // Before each move the virtual clock goes on 20 ms, so the gesture has a duration;
        // drag(panels, 100, 250, 100, 150, 3, true) moves to y 216.67, 183.33 and 150.
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            later(20);
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        // With up false the gesture stays open; the fish test checks the pager lock and then sends
        // its own up.
        if (up) {
            touch(view, MotionEvent.ACTION_UP, x1, y1);
        }
    }

    /** An event of one or two fingers on the line y = 50 at the given x. */
    static void fingers(View view, int action, float... xs) {
        long now = SystemClock.uptimeMillis();
        // Each pointer's id equals its index, and every pointer sits at y 50.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int p = 0; p < xs.length; p++) {
            ids[p] = new MotionEvent.PointerProperties();
            ids[p].id = p;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xs[p];
            coords[p].y = 50;
        }
        // Pointer count, ids and coordinates, then meta state, buttons, x and y precision of 1,
        // device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers whose spread goes from one distance to the other in steps of 20 px, then lift. */
    static void pinch(View view, int from, int to) {
        // The pointer index is shifted into the action's index bits; 1 << shift marks the second
        // finger.
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(view, MotionEvent.ACTION_DOWN, 20);
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << second), 20, 20 + from);
        // The spread moves by 20 toward to, and from minus to must be a multiple of 20 for the
        // loop to end; pinch(zoom, 40, 100) sends moves with the second finger at x 80, 100 and
        // 120.
        for (int spread = from; spread != to; spread += Integer.signum(to - from) * 20) {
            fingers(view, MotionEvent.ACTION_MOVE, 20, 20 + spread + Integer.signum(to - from) * 20);
        }
        // The second finger lifts at the final spread, then the first.
        fingers(view, MotionEvent.ACTION_POINTER_UP | (1 << second), 20, 20 + to);
        fingers(view, MotionEvent.ACTION_UP, 20);
    }

    @Test
    public void imagesAndButtonsShowTheirPictures() throws Exception {
        ViewGroup root = open("1002/pages/page_e1_views");
        // On page e1 the first child is an image and the second a button, each compared to its own
        // picture.
        assertEquals(pixel("e1_image.png"), pixel(root.getChildAt(0)));
        assertEquals(pixel("e1_order.png"), pixel(root.getChildAt(1)));
        assertEquals(150, root.getChildAt(1).getTop());
    }

    @Test
    public void verticalScrollViewSnapsToTheNextPanel() throws Exception {
        // The scroll view is the first child of root's third child; its content holds three
        // panels.
        ScrollView panels = (ScrollView) child(open("1002/pages/page_e1_views"), 2, 0);
        assertEquals(3, group(panels, 0).getChildCount());
        // A 100 px upward drag over 60 ms, then a second of virtual time for the snap.
        drag(panels, 100, 250, 100, 150, 3, true);
        later(1000);
        // computeScroll applies the scroller's position; the view is expected at 300 although the
        // finger moved only 100.
        panels.computeScroll();
        assertEquals(300, panels.getScrollY());
    }

    @Test
    public void fadeOverCrossFadesItsImagesAndATapPausesItOrOpensItsLink() throws Exception {
        ViewGroup root = open("1002/pages/page_e1_views");
        tap(group(root, 4, 0)); // the one that opens its link
        // The link is confirmed through the dialog's positive button before any intent is started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("${server}/contact_landscape", open.getDataString());

        ViewGroup fades = group(root, 3, 0); // the one a tap pauses
        // Waits until the fade view's second child shows the second picture.
        assertTrue(await(() -> pixel(fades.getChildAt(1)) == pixel("e1_fade_2.png")));
        tap(fades);
        // Both real and virtual time pass while paused, and the picture must stay the same.
        idle(2500);
        later(1000);
        assertEquals(pixel("e1_fade_2.png"), pixel(fades.getChildAt(1)));
        tap(fades); // a tap while paused plays one step
        assertTrue(await(() -> pixel(fades.getChildAt(1)) == pixel("e1_fade_3.png")));
    }

    @Test
    public void autoScrollViewFlipsAndMovesItsThumbs() throws Exception {
        ViewGroup gallery = group(open("1002/pages/page_e1_views"), 5);
        ViewFlipper flipper = (ViewFlipper) gallery.getChildAt(3);
        View firstThumb = gallery.getChildAt(0);
        // The flipper starts on the first picture and the first thumb sits at y 240.
        assertEquals(pixel("e1_auto_1.png"), pixel(shown(flipper)));
        assertEquals(240, ((AbsoluteLayout.LayoutParams) firstThumb.getLayoutParams()).y);
        assertTrue(await(() -> pixel(shown(flipper)) == pixel("e1_auto_2.png")));
        // the thumbs move down one place, the first goes to the top
        assertTrue(await(() -> ((AbsoluteLayout.LayoutParams) firstThumb.getLayoutParams()).y == 40));
        // After the flip the first thumb has gone to y 40 and the second taken its place at 240.
        assertEquals(240, ((AbsoluteLayout.LayoutParams) gallery.getChildAt(1).getLayoutParams()).y);
    }

    @Test
    public void tabsShowTheImageOrViewOfTheTappedTab() throws Exception {
        ViewGroup root = open("1002/pages/page_e1_views");
        ViewGroup images = group(root, 6);
        assertEquals(pixel("e1_tab_1.png"), pixel(images.getChildAt(0)));
        // Clicking the second tab swaps the shown picture and the two tabs' on and off pictures.
        child(images, 1, 1).performClick();
        idle(150);
        assertEquals(pixel("e1_tab_2.png"), pixel(images.getChildAt(0)));
        assertEquals(pixel("e1_tab_on.png"), pixel(child(images, 1, 1)));
        assertEquals(pixel("e1_tab.png"), pixel(child(images, 1, 0)));

        ViewGroup views = group(root, 7);
        // In the views tab group the tapped tab's view replaces the content, which keeps exactly
        // one child.
        child(views, 0, 1).performClick();
        assertEquals(pixel("e1_act_2.png"), pixel(child(views, 1, 0)));
        assertEquals(1, group(views, 1).getChildCount());
    }

    @Test
    public void zoomViewsGrowWithAPinchAndSnapBackWhenSmall() throws Exception {
        ViewGroup root = open("1002/pages/page_e1_views");
        View zoom = child(root, 8, 0);
        // Spreading from 40 to 100 must grow the view past its width of 180.
        pinch(zoom, 40, 100);
        assertTrue(zoom.getWidth() > 180);
        // Pinching in from 200 to 40 shrinks it below that size, and it returns to exactly 180 at
        // left 0.
        pinch(zoom, 200, 40);
        assertEquals(180, zoom.getWidth());
        assertEquals(0, zoom.getLeft());

        View zoomable = child(root, 9, 0);
        assertEquals(pixel("e1_zoom_2.png"), pixel(zoomable));
        pinch(zoomable, 40, 400);
        // A spread from 40 to 400 may grow the view no further than 180 × 2 × 1.2 × 1.2 = 518.4.
        assertTrue(zoomable.getWidth() <= 180 * 2 * 1.2 * 1.2);
    }

    @Test
    public void panoramaRollersTurnWithADrag() throws Exception {
        ViewGroup root = open("1002/pages/page_e1_views");
        ViewGroup loop = group(root, 10);
        ViewFlipper frames = (ViewFlipper) loop.getChildAt(0);
        assertEquals(pixel("e1_roller_a.png"), pixel(loop.getChildAt(1)));
        // One 60 px drag to the left within a single step, then the image load is idled.
        drag(loop, 100, 50, 40, 50, 1, true);
        idle(150);
        assertEquals(3, frames.getDisplayedChild()); // wraps from the first frame to the last
        assertEquals(pixel("e1_roller_b.png"), pixel(loop.getChildAt(1)));

        ViewGroup noLoop = group(root, 11);
        // The roller without looping stays on frame 0 when dragged left from the first frame.
        drag(noLoop, 100, 50, 40, 50, 1, true);
        assertEquals(0, ((ViewFlipper) noLoop.getChildAt(0)).getDisplayedChild());
        // Five right drags reach only the last frame, 3, and stop there.
        for (int i = 0; i < 5; i++) {
            drag(noLoop, 40, 50, 100, 50, 1, true);
        }
        idle(150);
        assertEquals(3, ((ViewFlipper) noLoop.getChildAt(0)).getDisplayedChild());
        assertEquals(pixel("e1_roller_b.png"), pixel(noLoop.getChildAt(1)));
    }

    @Test
    public void triggersPopTheirCardAndItsCloseButtonClosesIt() throws Exception {
        ViewGroup root = open("1002/pages/page_e2_pops");
        // Expected animation type and subtype of the cards opened by children 1 to 5, in order.
        int[][] transitions = {{MaskView.MaskViewFlip, 0}, {MaskView.MaskViewFlipSide, MaskView.MaskViewSubTypeFromLeft},
                {MaskView.MaskViewMoveIn, MaskView.MaskViewSubTypeFromBottom}, {MaskView.MaskViewFade, 0},
                {MaskView.MaskViewFlip, 0}};
        for (int n = 1; n <= 5; n++) {
            tap(root.getChildAt(n));
            idle(150);
            // Read again each time, since each tap opens a new mask.
            MaskView mask = content.maskViewForModalView;
            assertSame(content, mask.getParent());
            assertEquals(pixel("e2_card_" + n + ".png"), pixel(mask.exclusiveSubView));
            assertEquals(transitions[n - 1][0], (int) mask.animationType);
            assertEquals(transitions[n - 1][1], (int) mask.animationSubType);
            tap(child(mask.exclusiveSubView, 0)); // the card's close button
            // Two seconds of virtual time for the close animation before the mask must be
            // detached.
            later(2000);
            assertNull(mask.getParent());
        }
        // Tapping the fade trigger a second time detaches the mask it opened, with no time
        // between.
        tap(root.getChildAt(4)); // fade: the button closes what it opened
        MaskView faded = content.maskViewForModalView;
        tap(root.getChildAt(4));
        assertNull(faded.getParent());
    }

    @Test
    public void tapperShowsItsPictureOverThePageUntilTapped() throws Exception {
        ViewGroup root = open("1002/pages/page_e2_pops");
        tap(root.getChildAt(0));
        idle(150);
        MaskView mask = content.maskViewForModalView;
        assertEquals(pixel("e2_tapper_big.png"), pixel(mask.exclusiveSubView));
        // The tapper's mask spans the parser's whole page width.
        assertEquals(1024, mask.getLayoutParams().width);
        later(1000);
        tap(mask);
        later(1000);
        assertNull(mask.getParent());
    }

    @Test
    public void cardsTurnToTheirBackAndFront() throws Exception {
        ViewGroup root = open("1002/pages/page_e2_pops");
        ViewGroup turn = group(root, 6, 0);
        // The second child of the front face turns the card; after a second the front is GONE and
        // the back VISIBLE, and the back's button turns it back.
        child(turn, 0, 1).performClick();
        later(1000);
        assertEquals(View.GONE, turn.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, turn.getChildAt(1).getVisibility());
        child(turn, 1, 1).performClick();
        later(1000);
        assertEquals(View.VISIBLE, turn.getChildAt(0).getVisibility());

        ViewGroup flip = group(root, 7);
        // The flip card's buttons sit at different depths: child 0 of the back face, but child 0
        // of child 0 of the front.
        child(flip, 1, 0).performClick();
        later(1200);
        assertEquals(View.GONE, flip.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, flip.getChildAt(0).getVisibility());
        child(flip, 0, 0, 0).performClick();
        later(1200);
        assertEquals(View.VISIBLE, flip.getChildAt(1).getVisibility());
        assertEquals(View.GONE, flip.getChildAt(0).getVisibility());

        root.getChildAt(8).performClick();
        idle(150);
        // The flipped card's mask is added as the page root's last child, not to the content view,
        // and is placed at x 392.
        MaskView mask = (MaskView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(pixel("e2_flipped.png"), pixel(mask.exclusiveSubView));
        assertEquals(392, ((AbsoluteLayout.LayoutParams) mask.exclusiveSubView.getLayoutParams()).x);
    }

    static String draw(View view) {
        // Robolectric's shadow canvas records draw calls as text; the wipe test looks for "Bitmap
        // for", which appears when a bitmap was drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Shadows.shadowOf(canvas).getDescription();
    }

    @Test
    public void xRayStripFollowsADrag() throws Exception {
        View strip = child(open("1002/pages/page_e3_reveal"), 0, 1);
        // The strip starts at top 40; a drag of 60 px down must leave it at top 70.
        assertEquals(40, strip.getTop());
        touch(strip, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 3; i++) {
            Thread.sleep(15);
            touch(strip, MotionEvent.ACTION_MOVE, 100, 100 + 20 * i);
        }
        touch(strip, MotionEvent.ACTION_UP, 100, 160);
        idle(100);
        assertEquals(70, strip.getTop());
    }

    @Test
    public void wipeClearsItsPictureAndHoldsThePageUntilTheLastIsWiped() throws Exception {
        ViewGroup root = open("1002/pages/page_e3_reveal");
        View first = child(root, 1, 0);
        View last = child(root, 2, 0);
        touch(first, MotionEvent.ACTION_DOWN, 20, 20);
        // Touched but not yet wiped, the first view still draws its picture.
        assertTrue(draw(first).contains("Bitmap for"));
        assertTrue(pagerHeld.isEmpty()); // the first one leaves the page free while it is wiped
        // One move across the whole 300 by 200 area wipes it.
        touch(first, MotionEvent.ACTION_MOVE, 280, 180);
        draw(first);
        assertFalse(draw(first).contains("Bitmap for")); // wiped far enough: the picture is gone
        // A new down on the wiped first view is when it asks the pager to hold, recorded as one
        // true.
        touch(first, MotionEvent.ACTION_DOWN, 20, 20);
        assertEquals(Collections.singletonList(true), pagerHeld); // wiped, and not the last: holds it

        pagerHeld.clear();
        // The last view asks for a hold on its very first down, before it is wiped.
        touch(last, MotionEvent.ACTION_DOWN, 20, 20);
        assertEquals(Collections.singletonList(true), pagerHeld); // any but the first holds it while wiped
        draw(last);
        touch(last, MotionEvent.ACTION_MOVE, 280, 180);
        draw(last);
        pagerHeld.clear();
        // After the last one is wiped, a down makes no request at all.
        touch(last, MotionEvent.ACTION_DOWN, 20, 20);
        assertTrue(pagerHeld.isEmpty()); // the last one, once wiped, frees the page
    }

    @Test
    public void jiemaShowsItsForegroundOnATapAndHidesItOnTheNext() throws Exception {
        ViewGroup jiema = group(open("1002/pages/page_e3_reveal"), 3);
        // A click on the background shows the foreground, and a click on the foreground hides it
        // again.
        jiema.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, jiema.getChildAt(1).getVisibility());
        jiema.getChildAt(1).performClick();
        assertEquals(View.GONE, jiema.getChildAt(1).getVisibility());
    }

    @Test
    public void scienceViewSwitchesItsBackgroundPastAThresholdAndATapHidesItsText() throws Exception {
        ViewGroup science = group(open("1002/pages/page_e3_reveal"), 4);
        View scroll = child(science, 2, 0);
        // A tap on the text hides both the text's container and the science view's second child; a
        // tap on the science view brings the text back.
        tap(scroll);
        assertEquals(View.GONE, science.getChildAt(2).getVisibility());
        assertEquals(View.GONE, science.getChildAt(1).getVisibility());
        tap(science);
        assertEquals(View.VISIBLE, science.getChildAt(2).getVisibility());
        // A drag of 380 px up in four steps passes the threshold; the newest background is then
        // the last child, VISIBLE, while the first goes INVISIBLE.
        drag(scroll, 150, 390, 150, 10, 4, true);
        idle(150);
        later(600);
        ViewGroup backgrounds = group(science, 0);
        View shownNow = backgrounds.getChildAt(backgrounds.getChildCount() - 1);
        assertEquals(pixel("e3_science_3.png"), pixel(shownNow));
        assertEquals(View.VISIBLE, shownNow.getVisibility());
        assertEquals(View.INVISIBLE, backgrounds.getChildAt(0).getVisibility());
    }

    @Test
    public void fishViewHighlightsTheCellScrolledToAndShowsItsSlide() throws Exception {
        ViewGroup fish = group(open("1002/pages/page_e3_reveal"), 5);
        View table = child(fish, 1, 0);
        // Dragging the table up 100 px and holding locks the pager, highlights the second cell by
        // swapping its two children's visibility, and flips the slide to 1.
        drag(table, 75, 200, 75, 100, 1, false);
        assertTrue(parser.viewPager.isViewPagerLock());
        ViewGroup second = group(table, 0, 2);
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(0).getVisibility());
        assertEquals(1, ((ViewFlipper) child(fish, 0, 0)).getDisplayedChild());
        // Lifting the finger releases the lock.
        touch(table, MotionEvent.ACTION_UP, 75, 100);
        assertFalse(parser.viewPager.isViewPagerLock());
    }

    @Test
    public void controlViewsAddOrRemoveALayoutWithItsAnimation() throws Exception {
        ViewGroup root = open("1002/pages/page_e3_reveal");
        View remove = root.getChildAt(7);
        // The remove control starts an animation on its target and detaches it once 700 ms of
        // virtual time have run.
        remove.performClick();
        assertNotNull(remove.getAnimation());
        later(700);
        assertNull(remove.getParent());
        // The add control appends its layout as the root's last child with an animation already
        // set.
        root.getChildAt(6).performClick();
        idle(150);
        View added = root.getChildAt(root.getChildCount() - 1);
        assertEquals(pixel("e3_added.png"), pixel(added));
        assertNotNull(added.getAnimation());
    }

    @Test
    public void animationsPlayWhenTheirPageIsShown() throws Exception {
        ViewGroup root = open("1002/pages/page_e3_reveal");
        View banner = root.getChildAt(8);
        // The banner is VISIBLE and animating as soon as its page is current, GONE while page 1 is
        // current, and VISIBLE again on return.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getAnimation());
        parser.setCurrentPage(1);
        assertEquals(View.GONE, banner.getVisibility());
        parser.setCurrentPage(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void slideAndSwitchShowsTheImageOfTheSliderPlace() throws Exception {
        ViewGroup control = group(open("1001/pages/page_03"), 0);
        View thumb = child(control, 1, 1);
        assertEquals(pixel("slide_1.jpg"), pixel(control.getChildAt(0)));
        // The first move at the down point is followed by one of 400 px; the thumb ends at left
        // 400 and the picture changes to the second image.
        touch(thumb, MotionEvent.ACTION_DOWN, 10, 10);
        touch(thumb, MotionEvent.ACTION_MOVE, 10, 10);
        touch(thumb, MotionEvent.ACTION_MOVE, 410, 10);
        touch(thumb, MotionEvent.ACTION_UP, 410, 10);
        idle(150);
        assertEquals(400, thumb.getLeft());
        assertEquals(pixel("slide_2.jpg"), pixel(control.getChildAt(0)));
    }
}
