/*
 * Sets up the two puzzle page types. parseExtras reads the image names and lets a ButtonFactory
 * fill the game text, difficulty and image button fields. It then shows the first game text image
 * and sets the puzzle state and pop image tags to 0, after which parseLayout computes the board
 * and piece pool frames and builds the Puzzle view from the first image. With a puzzle present,
 * the new-game page gets a start button, the other page registers on a shared shake detector, and
 * both get a touch listener and a task posted 500 ms later. bindButton, bindButtonState and
 * showPopImage update StateItemView buttons and the game text element.
 */
package com.belvilio.effect.parser;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.ShakeDetector;
import com.belvilio.effect.parser.view.Puzzle;
import com.belvilio.effect.share.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for PuzzleGameViewController and PuzzleNewGameViewController pages.
 */

public final class PuzzleGameController extends ViewElement {
    /**
     * Cleared in the constructor and again after the layout is parsed.
     */
    public boolean busy = false;

    /**
     * Image names
     */
    public List imageNames;

    /**
     * Shaker
     */
    public static ShakeDetector shakeDetector;

    public long lastTapTime = -1L;

    /**
     * Left edge of the area covering board and piece pool
     */
    public int boardLeft = 0;

    /**
     * Top edge of the area covering board and piece pool
     */
    public int boardTop = 0;

    /**
     * Right edge of the area covering board and piece pool
     */
    public int boardRight = 0;

    /**
     * Bottom edge of the area covering board and piece pool
     */
    public int boardBottom = 0;

    /**
     * Game board frame X
     */
    public int boardFrameX = 0;

    /**
     * Game board frame Y
     */
    public int boardFrameY = 0;

    /**
     * Game board frame width
     */
    public int boardFrameWidth = 0;

    /**
     * Game board frame height
     */
    public int boardFrameHeight = 0;

    /**
     * Piece pool frame X
     */
    public int poolFrameX = 0;

    /**
     * Piece pool frame Y
     */
    public int poolFrameY = 0;

    /**
     * Piece pool frame width
     */
    public int poolFrameWidth = 0;

    /**
     * Piece pool frame height
     */
    public int poolFrameHeight = 0;

    /**
     * {@link ImageArrayElement}
     */
    public ImageArrayElement gameTextController;

    /**
     * Pop image names
     */
    public List popImages;

    /**
     * {@link StateItemView}
     */
    public List difficultyButtons;

    /**
     * {@link StateItemView}
     */
    public List imageButtons;

    /**
     * Puzzle view
     */
    Puzzle puzzle;

    public AlertDialog dialog;

    /**
     * Passes a fixed origin of 0, 0 to the base class.
     */
    public PuzzleGameController(Context context, String parentSceneName,
            ViewGroup parentScene, View contentView, JSONObject jsonData,
            String basePath, List items, ViewPager pager, int minAlpha, boolean fit)
    {
        super(context, parentSceneName, parentScene, contentView, 0, 0, jsonData,
                basePath, items, pager, minAlpha, fit);
        this.busy = false;
    }
    /**
     * Parses the board and piece pool frames, builds the puzzle view and reads the pop images.
     */
    @SuppressWarnings("all")
    private final void parseLayout(JSONObject jsonData) throws JSONException
    {
        // Example: rect "{{10, 20}, {600, 400}}" with offsetX 5 and offsetY 8 gives x 15, y 28,
        // width 600 and height 400; the offsets shift only the position.
        if (!jsonData.isNull("gameBoardFrame"))
        {
            JSONObject state = jsonData.getJSONObject("gameBoardFrame");
            String rect = state.getString("rect");
            String[] temp = rect.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
            this.boardFrameX = Integer.parseInt(temp[0].trim()) + this.offsetX;
            this.boardFrameY = Integer.parseInt(temp[1].trim()) + this.offsetY;
            this.boardFrameWidth = Integer.parseInt(temp[2].trim());
            this.boardFrameHeight = Integer.parseInt(temp[3].trim());
        }

        if (!jsonData.isNull("piecePoolFrame"))
        {
            JSONObject state = jsonData.getJSONObject("piecePoolFrame");

            String rect = state.getString("rect");
            String[] temp = rect.replaceAll("\\{", "").replaceAll("\\}", "").split(",");

            this.poolFrameX = Integer.parseInt(temp[0].trim()) + this.offsetX;
            this.poolFrameY = Integer.parseInt(temp[1].trim()) + this.offsetY;
            this.poolFrameWidth = Integer.parseInt(temp[2].trim());
            this.poolFrameHeight = Integer.parseInt(temp[3].trim());
        }

        // The area's top-left is the smaller corner of the two frames. A missing frame keeps its
        // fields at their initial 0, so with only a board frame at x 100 the left edge becomes 0.
        this.boardLeft = this.boardFrameX < this.poolFrameX ? this.boardFrameX : this.poolFrameX;
        this.boardTop = this.boardFrameY < this.poolFrameY ? this.boardFrameY : this.poolFrameY;

        // The right edge is the larger right edge of the two frames. Example: board x 0 width 600,
        // pool x 650 width 300 gives left 0 and right 950.
        if (this.boardLeft == this.boardFrameX) {
            this.boardRight = Math.max(this.poolFrameX + this.poolFrameWidth,
                    this.boardFrameX + this.boardFrameWidth);
        } else {
            this.boardRight = Math.max(this.boardFrameX + this.boardFrameWidth,
                    this.poolFrameX + this.poolFrameWidth);
        }

        // Same for the bottom: board y 100 with height 400 and pool y 50 with height 200 give top
        // 50 and bottom max(250, 500) = 500.
        if (this.boardTop == this.boardFrameY) {
            this.boardBottom = Math.max(this.poolFrameY + this.poolFrameHeight,
                    this.boardFrameY + this.boardFrameHeight);
        } else {
            this.boardBottom = Math.max(this.boardFrameY + this.boardFrameHeight,
                    this.poolFrameY + this.poolFrameHeight);
        }

        // Puzzle view
        if (this.imageNames != null && this.imageNames.size() > 0) {
            // parseExtras fills imageNames before it calls this method, so the puzzle exists only
            // when imageArray listed at least one name.
            this.puzzle = new Puzzle(this.context);
            this.puzzle.game = this;

            // AbsoluteLayout.LayoutParams takes width, height, x and y, so the puzzle sits at the
            // area's top-left and uses the right and bottom edge values as its size.
            AbsoluteLayout.LayoutParams lay
                    = new AbsoluteLayout.LayoutParams(this.boardRight, this.boardBottom,
                    this.boardLeft, this.boardTop);
            this.puzzle.setLayoutParams(lay);

            this.puzzle.boardWidth = this.boardRight;
            this.puzzle.boardHeight = this.boardBottom;

            // setBounds receives the combined area and both frames, all in the offset-shifted
            // coordinates computed above.
            this.puzzle.setBounds(this.boardLeft, this.boardTop, this.boardRight,
                    this.boardBottom, this.boardFrameX, this.boardFrameY,
                    this.boardFrameWidth, this.boardFrameHeight,
                    this.poolFrameX, this.poolFrameY,
                    this.poolFrameWidth, this.poolFrameHeight);

            // Only the first name is loaded here, from basePath joined with it: base path "book"
            // and name "p1.png" give "book/p1.png" where the separator is "/".
            String image = (String) this.imageNames.get(0);

            String imagePath = this.basePath + File.separator + image;

            // Load the first image
            this.puzzle.loadImage(imagePath, 0);

            ((AbsoluteLayout) this.getContentView()).addView(this.puzzle);
        }

        /* Pop image names */
        if (!jsonData.isNull("popImageArray"))
        {
            // popImages is created only when popImageArray exists; a missing "array" inside it
            // throws to parseExtras, which logs it.
            JSONObject jsonArray = jsonData.getJSONObject("popImageArray");
            JSONArray array = jsonArray.getJSONArray("array");

            this.popImages = new ArrayList();
            for (int i = 0; i < array.length(); i++)
            {
                String name = array.getString(i);
                this.popImages.add(name);
            }
        }
    }

    /**
     * State association button
     */
    final void bindButton(StateItemView itemView)
            throws JSONException {
        // Uses the button's own state: only a state 0 button gets its imageForStateSelected
        // content as background, and a blank or missing content name leaves the background
        // unchanged. Every button gets a ModeClickHandler, whatever its state.
        JSONObject propertyObj = itemView.properties.getJSONObject("propertyList");
        JSONObject state = null;
        if (!propertyObj.isNull("imageForStateSelected") &&
                itemView.state == 0) {
            state = propertyObj.getJSONObject("imageForStateSelected");
            if (state != null && !state.isNull("content")) {
                String name = state.getString("content");
                if (name != null && !name.trim().equals("")) {
                    this.setBackgroundFrom(itemView.getContentView(), name);
                }
            }
        }

        //Button Events
        itemView.getContentView().setOnClickListener(new ModeClickHandler(this, propertyObj, itemView));
    }

    /**
     * State association button
     */
    final void bindButtonState(StateItemView view, int state)
            throws JSONException
    {
        // Like bindButton, but the state comes from the caller instead of the button, and clicks
        // go to an ItemClickHandler that also receives that state.
        JSONObject propertyList = view.properties.getJSONObject("propertyList");
        JSONObject repState = null;

        if (!propertyList.isNull("imageForStateSelected"))
        {
            if (state == 0)
            {
                repState = propertyList.getJSONObject("imageForStateSelected");
                if (repState != null)
                {
                    if (!repState.isNull("content"))
                    {
                        String content = repState.getString("content");
                        if (content != null && !content.trim().equals(""))
                        {
                            setBackgroundFrom(view.getContentView(), content);
                        }
                    }
                }
            }
        }

        view.getContentView().setOnClickListener(new ItemClickHandler(this, state, propertyList, view));
    }

    @Override
    @SuppressWarnings("all")
    protected final void parseExtras()
    {
        try
        {
            if (!this.properties.isNull("propertyList"))
            {
                JSONObject propertyList = this.properties.getJSONObject("propertyList");

                if (propertyList != null)
                {
                    // Image names are read first because parseLayout builds the puzzle from them.
                    if (!propertyList.isNull("imageArray"))
                    {
                        JSONObject array = propertyList.getJSONObject("imageArray");
                        // This JSONArray named items exists only inside the block; the items
                        // passed to ButtonFactory and createView below is the List of the same
                        // name, not this array.
                        JSONArray items = array.getJSONArray("array");
                        if (items != null)
                        {
                            this.imageNames = new ArrayList();
                            for (int i = 0; i < items.length(); i++)
                            {
                                String name = items.getString(i);
                                this.imageNames.add(name);
                            }
                        }
                    }

                    holder = new ButtonFactory(context, name, propertyList,
                                    this.getContentView(), basePath, items,
                                    pager, parentGroup, offsetX, offsetY, layer, forceSize);

                    // build() writes gameTextController, difficultyButtons and imageButtons into
                    // this object, so the controller must be set before it runs.
                    holder.controller = this;
                    holder.build();

                    // Shows the first game text image. An empty image list throws here, and the
                    // catch below skips the rest of the setup, including the puzzle.
                    if (this.gameTextController != null)
                    {
                        ImageArrayElement arrayView = this.gameTextController;
                        List list = arrayView.imageList;
                        setBackgroundFrom(this.gameTextController.getContentView(),
                                            (String) list.get(0));
                    }

                    ((View) this.getContentView()).setTag(ViewIds.PUZZLE_STATE, Integer.valueOf(0));
                    ((View) this.getContentView()).setTag(ViewIds.POP_IMAGE_INDEX, Integer.valueOf(0));
                    this.parseLayout(propertyList);
                    this.busy = false;
                    // Without imageArray there is no puzzle, so no handler is set up for it.
                    if (this.puzzle == null)
                    {
                        return;
                    }

                    // The new-game page gets a start button with a ToggleClickHandler, and the
                    // other puzzle page uses the shake detector instead.
                    if ("PuzzleNewGameViewController".equals(this.name))
                    {

                        if (!propertyList.isNull("startButton"))
                        {
                            JSONObject json = propertyList.getJSONObject("startButton");
                            ViewGroup group = (ViewGroup) this.getContentView();

                            // Created with vertical index 1 and added to the content view after
                            // the puzzle, so it is drawn above it.
                            View view = PageViewBuilder.createView(items, layer, context,
                                    parentGroup, json, basePath,
                                    pager, 1, group,
                                    forceSize);

                            group.addView(view);
                            view.setOnClickListener(new ToggleClickHandler(this, json));
                        }
                    }
                    else
                    {
                        // The detector is static, so it is created once and shared by every
                        // controller; each new controller sets a new ShakeHandler on it.
                        if (shakeDetector == null)
                        {
                            shakeDetector = new ShakeDetector(this.context);
                        }

                        shakeDetector.setShakeListener(new ShakeHandler(this));
                    }

                    this.getContentView().setOnTouchListener(new TouchInterceptListener(this));
                    // The no-argument Handler posts to the looper of the calling thread, so
                    // ItemLoadTask runs there 500 ms later, after this method has returned.
                    new Handler().postDelayed(new ItemLoadTask(this), 500L);
                }
            }
        }
        catch (Exception e)
        {
            // Failures from any step above, including parseLayout, are logged here, and the
            // remaining setup is left undone.
            Logger.error("" + e.getMessage());
        }
    }

    public final void showPopImage()
    {
        // Needs the tag that parseExtras sets to 0; a null tag would throw when unboxed.
        int index = ((Integer) this.getContentView().getTag(ViewIds.POP_IMAGE_INDEX)).intValue();

        // An index past the end of popImages, a missing list or a missing game text element leaves
        // the image unchanged.
        if (this.popImages != null && this.popImages.size() > index &&
                this.gameTextController != null)
        {
            setBackgroundFrom(this.gameTextController.getContentView(),
                    (String) this.popImages.get(index));
        }
    }
}
