/*
 * Builds the games page from its landscape JSON with LayoutJsonParser into an AbsoluteLayout, then
 * plays each game controller through clicks, touch events, sensor events and main-looper time.
 * buildPage registers an accelerometer before parsing and makes page 0 current so that the
 * controllers run. game() finds a controller by exact class. drag() and its callers move views
 * with one down, move and up sequence by a computed offset. idleFor advances the looper clock for
 * the timed card turns. The tests check piece slots, visibility, isGamingFlag and the dialog shown
 * at the end.
 */
package com.belvilio.effectX.salmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belvilio.effectX.salmon.MediaEffectsTest.idle;
import static com.belvilio.effectX.salmon.MediaEffectsTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.parser.view.MyImageView;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.SizeScaler;
import com.belvilio.effectX.salmon.MatchingGameViewController.MatchingGameViewController;
import com.belvilio.effectX.salmon.PuzzleGameViewController.PuzzleGameViewController;
import com.belvilio.effectX.salmon.PuzzleNewGameViewController.PuzzleNewGameViewController;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.SamePictureViewController.FinishDialog;
import com.belvilio.effectX.salmon.SamePictureViewController.SamePictureViewController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The four games of the sample page stubs/content/issues/1002/pages/page_g1_games, built by the effectX parser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class GamesTest {
    /**
     * Resolved against the working directory.
     */
    static final File PAGE = new File("stubs/content/issues/1002/pages/page_g1_games/viewStruct_landScape.json");
    Activity activity;
    SensorManager sensors;
    ViewGroup games;

    @Before
    public void buildPage() throws Exception {
        // scaleFirst is static, so it is set again before every parse.
        SizeScaler.scaleFirst = 1f; // the reader's scale for a 1024x768 page area
        Content content = new Content();
        content.setBody(new String(Files.readAllBytes(PAGE.toPath()), StandardCharsets.UTF_8));
        content.setLocalPath(PAGE.getAbsolutePath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer must exist before the parser builds the controllers; shake() later
        // sends its events through this same sensor.
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LayoutJsonParser parser = new LayoutJsonParser(activity, Collections.singletonList(content), null, 1024, 768);
        AbsoluteLayout page = new AbsoluteLayout(activity);
        // The per-view callback is a no-op; only the built page is needed.
        parser.layoutPage(0, 0, page, view -> { });
        activity.setContentView(page);
        // Runs after setContentView, so the controllers are attached to a window when page 0
        // becomes current.
        parser.setCurrentPage(0);
        idle();
        // The first child of the page holds the game controllers that game() searches.
        games = (ViewGroup) page.getChildAt(0);
    }

    @Test
    public void puzzleIsSolvedAtTheChosenDifficultyAndImage() {
        PuzzleNewGameViewController game = game(PuzzleNewGameViewController.class);
        ((SalmonButton) game.imageButtonArray.get(1)).performClick();
        game.normalButton.performClick();
        List<MyImageView> pieces = start(game, game.startButton::performClick);
        assertEquals(16, pieces.size());
        assertEquals(0xFF228B22, pieces.get(0).image.getPixel(0, 0)); // p_img_2.png
        for (MyImageView piece : pieces) {
            // Dropping every piece into the cell equal to its own index solves the puzzle, so the
            // game stops and shows its dialog.
            dropInCell(game, piece, piece.index);
        }
        assertFalse(game.isGamingFlag);
        AlertDialog solved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜，拼图完成！", Shadows.shadowOf(solved).getMessage().toString());
    }

    @Test
    public void puzzleRejectsAPieceDroppedOnATakenCell() {
        PuzzleNewGameViewController game = game(PuzzleNewGameViewController.class);
        List<MyImageView> pieces = start(game, game.startButton::performClick);
        // Piece 0 takes cell 4, so the second drop onto cell 4 is refused: that piece keeps slot
        // -1 and the game goes on.
        dropInCell(game, pieces.get(0), 4);
        dropInCell(game, pieces.get(1), 4);
        assertEquals(4, pieces.get(0).slot);
        assertEquals(-1, pieces.get(1).slot);
        assertTrue(game.isGamingFlag);
    }

    @Test
    public void oldPuzzleStartsWhenTheDeviceIsShaken() throws Exception {
        PuzzleGameViewController game = game(PuzzleGameViewController.class);
        // Two accelerometer readings, x 0 and then x 200, form the jump that starts the old
        // puzzle; its board has 9 pieces, 3 by 3.
        List<MyImageView> pieces = start(game, () -> {
            try {
                shake(0);
                shake(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(9, pieces.size());
        assertTrue(game.isGamingFlag);
    }

    @Test
    public void samePictureShowsTheFinishImageWhenAllPairsMatch() {
        ViewGroup board = beginSamePicture();
        // Clicks both covers of pair 1 and then of pair 2, giving each pair 300 ms of looper time
        // to settle.
        for (int id = 1; id <= 2; id++) {
            for (View front : fronts(board, id)) {
                front.performClick();
            }
            idleFor(300);
        }
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish instanceof FinishDialog && finish.isShowing());
    }

    @Test
    public void samePictureTurnsAMismatchBackDown() {
        ViewGroup board = beginSamePicture();
        View first = fronts(board, 1).get(0);
        View second = fronts(board, 2).get(0);
        first.performClick();
        second.performClick();
        // A cover's tagPair is its face: it shows after the tap, and 300 ms later both faces are
        // hidden again because ids 1 and 2 differ.
        assertEquals(View.VISIBLE, ((View) first.getTag(ViewIds.tagPair)).getVisibility());
        idleFor(300);
        assertEquals(View.INVISIBLE, ((View) first.getTag(ViewIds.tagPair)).getVisibility());
        assertEquals(View.INVISIBLE, ((View) second.getTag(ViewIds.tagPair)).getVisibility());
        assertEquals(0, game(SamePictureViewController.class).matchNumOfUser);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void matchingGameFinishesWhenEverySelectIsDraggedOntoItsTarget() {
        MatchingGameViewController game = game(MatchingGameViewController.class);
        game.startButton.performClick();
        // Selects 6 and 7 belong on targets 0 and 3; the finish button stays hidden until both are
        // placed, and then answers 1 and 4 show.
        dragOnto(game.getChildAt(6), game.getChildAt(0));
        assertEquals(View.GONE, game.finishButton.getVisibility());
        dragOnto(game.getChildAt(7), game.getChildAt(3));
        assertEquals(View.VISIBLE, game.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, game.getChildAt(4).getVisibility());
        assertEquals(View.VISIBLE, game.finishButton.getVisibility());
        assertEquals(View.VISIBLE, game.effectView.getVisibility());
    }

    @Test
    public void matchingGameKeepsASelectDroppedOnAnotherTarget() {
        MatchingGameViewController game = game(MatchingGameViewController.class);
        game.startButton.performClick();
        View select = game.getChildAt(6);
        // Select 6 dropped on target 3, which is not its own, stays visible where it was dropped,
        // and neither answer shows.
        dragOnto(select, game.getChildAt(3));
        assertEquals(View.VISIBLE, select.getVisibility());
        assertEquals(game.getChildAt(3).getLeft(), select.getLeft());
        assertEquals(View.GONE, game.getChildAt(1).getVisibility());
        assertEquals(View.GONE, game.getChildAt(4).getVisibility());
    }

    <T> T game(Class<T> type) {
        // Matches the exact class, so a subclass is never returned, and takes the first such
        // controller.
        for (int i = 0; i < games.getChildCount(); i++) {
            if (games.getChildAt(i).getClass() == type) {
                return type.cast(games.getChildAt(i));
            }
        }
        throw new AssertionError(type + " not on the page");
    }

    /** Waits for the puzzle image, starts the game and returns the pieces. */
    List<MyImageView> start(PuzzleNewGameViewController game, Runnable start) {
        // The puzzle image in child 0 loads asynchronously; starting before it exists would leave
        // nothing to cut into pieces.
        waitFor(() -> ((ImageView) game.puzzle.getChildAt(0)).getDrawable() != null);
        start.run();
        List<MyImageView> pieces = new ArrayList<MyImageView>();
        for (int i = 0; i < game.puzzle.getChildCount(); i++) {
            // Only MyImageView children are pieces; the image in child 0 is skipped.
            if (game.puzzle.getChildAt(i) instanceof MyImageView) {
                pieces.add((MyImageView) game.puzzle.getChildAt(i));
            }
        }
        return pieces;
    }

    static void dropInCell(PuzzleNewGameViewController game, MyImageView piece, int cell) {
        // Child count minus the image gives the piece count: 17 children give side 4, and 10 give
        // side 3.
        int side = (int) Math.round(Math.sqrt(game.puzzle.getChildCount() - 1));
        // Cell size is the board width divided by side: a 400-wide board with side 4 has 100-wide
        // cells.
        int size = game.gameBoardFrame.width() / side;
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) piece.getLayoutParams();
        // The offset is the board origin relative to the play frame, plus the cell's column and
        // row times the cell size, minus the piece's current position. Cell 6 on a 4 by 4 board is
        // column 2, row 1.
        drag(piece, game.gameBoardFrame.left - game.playFrame_x + cell % side * size - lp.x,
                game.gameBoardFrame.top - game.playFrame_y + cell / side * size - lp.y);
    }

    static void dragOnto(View view, View target) {
        drag(view, target.getLeft() - view.getLeft(), target.getTop() - view.getTop());
    }

    static void drag(View view, int dx, int dy) {
        // Events go straight to the view with the down at 0,0, so the move and up coordinates are
        // the offset itself.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, dx, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, dx, dy, 0));
    }

    void shake(float x) throws InterruptedException {
        // A real sleep and 100 ms of looper time both pass before each reading, so successive
        // shakes are apart on the system clock and on the looper clock.
        Thread.sleep(100);
        idleFor(100);
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 0}).build());
    }

    /** Taps the start picture and waits begin_time (2 s) for the cards to turn face down. */
    ViewGroup beginSamePicture() {
        SamePictureViewController game = game(SamePictureViewController.class);
        // Child 0 is the start picture and child 1 the card board.
        game.getChildAt(0).performClick();
        idleFor(2000);
        return (ViewGroup) game.getChildAt(1);
    }

    /** The face-down covers (even children) of the cards with the given id. */
    static List<View> fronts(ViewGroup board, int id) {
        List<View> fronts = new ArrayList<View>();
        // Even children are the covers; each cover's tagPair is its face, and the face's tagId
        // holds the pair id.
        for (int i = 0; i < board.getChildCount(); i += 2) {
            View front = board.getChildAt(i);
            if (Integer.valueOf(id).equals(((View) front.getTag(ViewIds.tagPair)).getTag(ViewIds.tagId))) {
                fronts.add(front);
            }
        }
        return fronts;
    }

    static void idleFor(long millis) {
        // Advances the looper clock and runs the messages due within that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
