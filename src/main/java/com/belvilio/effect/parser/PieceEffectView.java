/*
 * Builds a drag-and-drop matching game from the element's propertyList. For each entry of
 * imageViewDictionary, parseExtras creates a target image, a hidden target background, a cover
 * background and a draggable image, and records them in a PieceInfo. It then adds a hidden finish
 * button, a hidden effect view and a start button. Pressing start attaches a DragTouchListener to
 * every draggable and shields the pager from touches. The drag listener reveals the finish button
 * and effect view once all pieces are placed, and the finish button hides itself and lifts the
 * shield.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.share.Logger;

/**
 * Drag-and-drop piece matching effect.
 */

public final class PieceEffectView extends ViewElement
{
    /**
     * Effect view shown when all pieces are placed
     */
    View effectView;

    /**
     * Start button
     */
    View startButton;

    /**
     * Finish button
     */
    View finishButton;

    /**
     * {@link PieceInfo}
     */
    List pieces;

    /**
     * Number of pieces
     */
    int pieceCount;

    /**
     * Initializes a new instance.
     */
    @SuppressWarnings("all")
    public PieceEffectView(Context context, String parentSceneName, ViewGroup parentScene,
                             View contentView, int originX, int originY,
                             JSONObject jsonData, String basePath, List items, ViewPager pager,
                             int fadeAlpha, boolean autoSize)
    {
        //Base initialization
        super(context, parentSceneName, parentScene, contentView,
                originX, originY, jsonData, basePath, items, pager,
                fadeAlpha, autoSize);
    }

    @Override
    protected final void parseExtras()
    {
        try
        {
            if (!properties.isNull("propertyList"))
            {
                JSONObject jsonData = this.properties.getJSONObject("propertyList");
                if (jsonData != null)
                {
                    // Each of these keys is fetched with getJSONObject, which throws when the key
                    // is missing; the exception is logged below and no piece is built.
                    JSONObject effectView = jsonData.getJSONObject("effectView");
                    JSONObject startButton = jsonData.getJSONObject("startButton");
                    JSONObject finishButton = jsonData.getJSONObject("finishButton");
                    JSONObject imageViewDictionary = jsonData.getJSONObject("imageViewDictionary");

                    JSONObject dicData = imageViewDictionary.getJSONObject("NSDictionary");
                    JSONArray dataArray = dicData.getJSONArray("data");

                    // This count belongs to this instance and matches its own pieces list. The
                    // drag listeners loop up to it over their own owner's pieces list.
                    pieceCount = dataArray.length();

                    // pieces is replaced on each call, and the index of each entry equals the tag
                    // set on its draggable.
                    pieces = new ArrayList();

                    for (int m = 0; m < pieceCount; m++)
                    {
                        JSONObject src = dataArray.getJSONObject(m);

                        PieceInfo info = new PieceInfo(this, (byte) 0);

                        info.rightImage = src.getString("kRightImage");
                        info.rightImageBg = src.getString("kRightImageBg");
                        info.rightFrame = src.getString("kRightImageFrame");

                        // Frames are brace-wrapped strings: "{{100, 50}, {200, 120}}" loses its
                        // braces, splits into four parts and yields x 100, y 50, width 200 and
                        // height 120. A part that is not an integer throws NumberFormatException,
                        // which ends the build and leaves the views already added in place.
                        String[] temp = info.rightFrame.replaceAll("\\{", "")
                                        .replaceAll("\\}", "").split(",");
                        info.rightX = Integer.parseInt(temp[0].trim());
                        info.rightY = Integer.parseInt(temp[1].trim());
                        info.rightWidth = Integer.parseInt(temp[2].trim());
                        info.rightHeight = Integer.parseInt(temp[3].trim());

                        info.selectImage = src.getString("kSelectImage");
                        info.selectImageBg = src.getString("kSelectImageBg");

                        info.selectFrame = src.getString("kSelectImageFrame");
                        String[] temp2 = info.selectFrame.replaceAll("\\{", "")
                                        .replaceAll("\\}", "").split(",");
                        info.selectX = Integer.parseInt(temp2[0].trim());
                        info.selectY = Integer.parseInt(temp2[1].trim());
                        info.selectWidth = Integer.parseInt(temp2[2].trim());
                        info.selectHeight = Integer.parseInt(temp2[3].trim());

                        // initialization element
                        ImageView rightImageView = new ImageView(context);

                        setBackgroundFrom(rightImageView, info.rightImage);
                        parseFrame(rightImageView, info.rightFrame);
                        info.rightImageView = rightImageView;

                        ((ViewGroup) this.getContentView()).addView(rightImageView);

                        ImageView rightImageBgView = new ImageView(context);
                        setBackgroundFrom(rightImageBgView, info.rightImageBg);
                        parseFrame(rightImageBgView, info.rightFrame);
                        // Hidden until its piece is dropped; DragTouchListener shows it and counts
                        // a piece as placed only when this view is visible.
                        rightImageBgView.setVisibility(View.GONE);

                        info.rightImageBgView = rightImageBgView;
                        ((ViewGroup) this.getContentView()).addView(rightImageBgView);

                        // The cover background sits at the draggable's starting frame and is not
                        // hidden by this code, so it stays visible after its piece leaves.
                        ImageView coverImageBgView = new ImageView(context);
                        setBackgroundFrom(coverImageBgView, info.selectImageBg);
                        parseFrame(coverImageBgView, info.selectFrame);

                        ((ViewGroup) this.getContentView()).addView(coverImageBgView);
                        info.selectImageBgView = coverImageBgView;


                        ImageView imageView = new ImageView(context);
                        setBackgroundFrom(imageView, info.selectImage);
                        parseFrame(imageView, info.selectFrame);
                        // The index tag is how DragTouchListener finds this PieceInfo in pieces.
                        imageView.setTag(Integer.valueOf(m));

                        // The draggable is not added here; the next loop adds all of them.
                        info.selectImageView = imageView;
                        this.pieces.add(info);
                    }

                    // Adding every draggable after all targets and covers places each one above
                    // every piece's other views, so a dragged piece does not pass under another
                    // slot.
                    for (int p = 0; p < pieceCount; p++)
                    {
                        PieceInfo info = (PieceInfo) this.pieces.get(p);
                        ((ViewGroup) this.getContentView()).addView(info.selectImageView);
                    }


                    // Created with the content view as parent and vertical index 1, then hidden
                    // until the last piece is placed.
                    this.effectView = PageViewBuilder.createView(items, layer, context,
                                                this.getContentView(), effectView, basePath,
                                                pager, 1, parentGroup, forceSize);

                    this.effectView.setVisibility(View.GONE);

                    this.startButton = PageViewBuilder.createView(items, layer, context,
                                               this.getContentView(), startButton, basePath,
                                               pager, 1, parentGroup, forceSize);


                    // Hidden until every piece is placed; HideEffectClickListener hides it again
                    // when pressed.
                    this.finishButton = PageViewBuilder.createView(items, layer, context,
                                                this.getContentView(), finishButton, basePath,
                                                pager, 1, parentGroup, forceSize);

                    this.finishButton.setVisibility(View.GONE);

                    this.finishButton.setOnClickListener(new HideEffectClickListener(this));

                    // EnableDragClickListener hides the start button and only then attaches drag
                    // listeners, so pieces cannot move before start is pressed. The three views
                    // are added after all piece views, with the effect view last, so the effect
                    // view is drawn on top.
                    this.startButton.setOnClickListener(new EnableDragClickListener(this));

                    ((ViewGroup) this.getContentView()).addView(this.finishButton);

                    ((ViewGroup) this.getContentView()).addView(this.startButton);

                    ((ViewGroup) this.getContentView()).addView(this.effectView);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure above only ends the build and is logged.
            Logger.error("" + e.getMessage());
        }
    }
}
