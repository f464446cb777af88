/*
 * Builds a memory-match game page from JSON: parseExtras reads the settings and card data, stacks
 * a card grid under a start screen and lays the cards out shuffled. Clicking the start screen
 * reveals the grid for a preview, after which the fronts are hidden. Clicks on card backs then
 * flip cards in pairs through CardClickListener, CardFlipRunnable and CardCompareRunnable, which
 * share flipCount, firstCard and secondCard on this object. Card backs carry a state tag: 0 when
 * laid out, 1 when clickable, 3 while shown and 2 once matched.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.parser.view.FrameRect;
import com.belvilio.effect.parser.view.ImageDialog;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.Rotate3dAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MemoryMatchPage extends ViewElement {

    /**
     * Number of matched pairs that completes the game, read from need_match.
     */
    public int matchesNeeded;

    public String startImage;

    public String defaultImage;

    public String finishImage;

    /**
     * Preview length in seconds before the fronts are hidden, read from begin_time.
     */
    public int beginTime;

    /**
     * Cards per row; also used as the row count when the frame height is divided.
     */
    public int perLine;

    /**
     * Pairs matched so far; reset to 0 once matchesNeeded is reached.
     */
    public int matchCount;

    /**
     * Number of entries in the data array, which is also the number of card fronts laid out.
     */
    public int cardCount;

    /**
     * Counts clicks in the current pair; shared with CardFlipRunnable and reset by
     * CardCompareRunnable.
     */
    int flipCount;

    /**
     * Front image of the first card turned in the current pair.
     */
    ImageView firstCard;

    ImageView secondCard;

    public FrameRect cardFrame;

    public AbsoluteLayout cardLayout;

    public AbsoluteLayout startLayout;

    /**
     * Maps each data id to the image names that share it; cards with equal ids count as a match.
     */
    public Map cardImages;

    private Rotate3dAnimation flipInAnimation;

    private Rotate3dAnimation flipOutAnimation;

    /**
     * The counters start at 0; everything else is set by parseExtras.
     */
    public MemoryMatchPage(Context context, String groupId, ViewGroup parentGroup, View container, JSONObject element, String basePath, List viewsWithClasses, ViewPager pager, int layer, boolean ignoreSize) {
        super(context, groupId, parentGroup, container, 0, 0, element, basePath, viewsWithClasses, pager, layer, ignoreSize);
        this.matchCount = 0;
        this.cardCount = 0;
        this.flipCount = 0;
    }

    /** Shuffles the card images and lays them out in a grid, each card covered by a back image. */
    private void layoutCards() {
        int childItemWidth = 0;
        int childItemHeight = 0;
        // Each card gets an equal share of the frame: perLine 2 and a 200 by 300 frame give 100 by
        // 150 cards.
        if (this.perLine != 0) {
            childItemWidth = this.cardFrame.width() / this.perLine;
            childItemHeight = this.cardFrame.height() / this.perLine;
        }
        int j;
        // Builds a random permutation of 0 to cardCount-1 by drawing indexes and dropping repeats;
        // cardCount 4 might give 2, 0, 3, 1.
        List<Integer> randomSequence = new ArrayList();
        while (randomSequence.size() < this.cardCount) {
            j = (int) (Math.random() * ((double) this.cardCount));
            boolean exists = false;
            for (int k = 0; k < randomSequence.size(); k++) {
                if (j == ((Integer) randomSequence.get(k)).intValue()) {
                    exists = true;
                }
            }
            if (!exists) {
                randomSequence.add(j);
            }
        }
        List<ImageView> randomImageViewSequence = new ArrayList();
        List<ImageView> imageViewList = new ArrayList();
        j = 0;
        // Creates one front image per name, tagged with its data id, giving cardCount entries to
        // match the permutation's range. Map order does not matter because the permutation
        // shuffles the list.
        for (Integer key : (Set<Integer>) this.cardImages.keySet()) {
            int id = key.intValue();
            List<String> keyValue = (List) this.cardImages.get(key);
            for (int k = 0; k < keyValue.size(); k++) {
                ImageView back = new ImageView(this.context);
                setBackgroundFrom(back, (String) keyValue.get(k));
                back.setTag(ViewIds.tagMatchId, Integer.valueOf(id));
                imageViewList.add(j, back);
                j++;
            }
        }
        // Applies the permutation to the front images.
        for (int i = 0; i < randomSequence.size(); i++) {
            randomImageViewSequence.add((ImageView) imageViewList.get(((Integer) randomSequence.get(i)).intValue()));
        }
        int childX = 0;
        int childY = 0;
        // Places the cards left to right and wraps after perLine; with perLine 2 the third card
        // goes to x 0 and y childItemHeight.
        for (int n = 0; n < randomImageViewSequence.size(); n++) {
            ImageView card = (ImageView) randomImageViewSequence.get(n);
            card.setLayoutParams(new AbsoluteLayout.LayoutParams(childItemWidth, childItemHeight, childX, childY));
            // Each front gets a back image at the same position, showing defaultImage.
            ImageView cardBg = new ImageView(this.context);
            cardBg.setLayoutParams(new AbsoluteLayout.LayoutParams(childItemWidth, childItemHeight, childX, childY));
            setBackgroundFrom(cardBg, this.defaultImage);
            if ((n + 1) % this.perLine == 0) {
                childY += childItemHeight;
                childX = 0;
            } else {
                childX += childItemWidth;
            }
            // State 0 keeps the back unclickable until GridHideRunnable sets 1 after the preview.
            cardBg.setTag(ViewIds.tagCardState, Integer.valueOf(0));
            // Back and front point at each other, so either can reach its partner.
            cardBg.setTag(ViewIds.tagPairedView, card);
            card.setTag(ViewIds.tagPairedView, cardBg);
            // The back is added before its front, so the front draws on top and GridHideRunnable
            // finds fronts at odd indexes.
            this.cardLayout.addView(cardBg);
            this.cardLayout.addView(card);
            // Only backs get click listeners.
            cardBg.setOnClickListener(new CardClickListener(this, cardBg));
        }
    }

    /**
     * The argument is a front image; its paired back is marked 3, so further clicks on it are
     * ignored, and the front turns in from 90 degrees over 300 ms.
     */
    final void showCard(ImageView pairBg) {
        ((ImageView) pairBg.getTag(ViewIds.tagPairedView)).setTag(ViewIds.tagCardState, Integer.valueOf(3));
        // The pivot is half a card's width and height, for example 50 and 75 for 100 by 150 cards.
        this.flipInAnimation = new Rotate3dAnimation(90.0f, 0.0f, (this.cardFrame.width() / this.perLine) / 2, (this.cardFrame.height() / this.perLine) / 2, 0.0f, true);
        this.flipInAnimation.setDuration(300);
        this.flipInAnimation.setFillAfter(true);
        this.flipInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        pairBg.startAnimation(this.flipInAnimation);
        pairBg.setVisibility(View.VISIBLE);
    }

    /** Hides both cards again when they differ; otherwise counts a match and shows the finish image when done. */
    final void compareCards(ImageView pairFg, ImageView pairBg) {
        // Both parameters are front images; curPairBg and curPairFg are the backs paired with
        // them.
        ImageView curPairBg = (ImageView) pairFg.getTag(ViewIds.tagPairedView);
        ImageView curPairFg = (ImageView) pairBg.getTag(ViewIds.tagPairedView);
        this.flipOutAnimation = new Rotate3dAnimation(0.0f, 90.0f, (this.cardFrame.width() / this.perLine) / 2, (this.cardFrame.height() / this.perLine) / 2, 0.0f, true);
        this.flipOutAnimation.setDuration(300);
        this.flipOutAnimation.setFillAfter(true);
        this.flipOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        int firstId = ((Integer) pairFg.getTag(ViewIds.tagMatchId)).intValue();
        int secondId = ((Integer) pairBg.getTag(ViewIds.tagMatchId)).intValue();
        // Clears the fill-after flip-in so the fronts start the next animation from a clean state.
        pairFg.clearAnimation();
        pairBg.clearAnimation();
        // State 1 makes both backs clickable again before the fronts turn out.
        if (firstId != secondId) {
            curPairBg.setTag(ViewIds.tagCardState, Integer.valueOf(1));
            curPairFg.setTag(ViewIds.tagCardState, Integer.valueOf(1));
            pairFg.startAnimation(this.flipOutAnimation);
            pairBg.startAnimation(this.flipOutAnimation);
            pairFg.setVisibility(View.INVISIBLE);
            pairBg.setVisibility(View.INVISIBLE);
            return;
        }
        // State 2 keeps matched backs from responding to clicks, and their fronts stay visible.
        curPairBg.setTag(ViewIds.tagCardState, Integer.valueOf(2));
        curPairFg.setTag(ViewIds.tagCardState, Integer.valueOf(2));
        this.matchCount++;
        // The finish image is loaded from the page's basePath; resetting matchCount lets the
        // dialog show again after another matchesNeeded matches.
        if (this.matchCount == this.matchesNeeded) {
            new ImageDialog(this.context, AnimationStyles.dialogStyle).showImage(this.basePath + File.separator + this.finishImage);
            this.matchCount = 0;
        }
    }

    @Override
    protected final void parseExtras() {
        try {
            if (!this.properties.isNull("propertyList")) {
                JSONObject propertyList = this.properties.getJSONObject("propertyList");
                if (propertyList != null) {
                    // Builds the element's base content through a ButtonFactory, kept as holder,
                    // before the game settings are read.
                    ButtonFactory factory = new ButtonFactory(this.context, this.name, propertyList, getContentView(), this.basePath, this.items, this.pager, this.parentGroup, this.offsetX, this.offsetY, this.layer, this.forceSize);
                    this.holder = factory;
                    this.holder.build();
                    // The settings live under jsonDic.NSDictionary; a missing key throws, and the
                    // catch below skips the rest of the game setup.
                    JSONObject jsonDic = propertyList.getJSONObject("jsonDic").getJSONObject("NSDictionary");
                    if (jsonDic != null) {
                        // Each setting is optional and keeps its default when absent.
                        if (!jsonDic.isNull("default_image")) {
                            this.defaultImage = jsonDic.getString("default_image");
                        }
                        if (!jsonDic.isNull("per_line")) {
                            this.perLine = jsonDic.getInt("per_line");
                        }
                        if (!jsonDic.isNull("begin_time")) {
                            this.beginTime = jsonDic.getInt("begin_time");
                        }
                        if (!jsonDic.isNull("finish_image")) {
                            this.finishImage = jsonDic.getString("finish_image");
                        }
                        if (!jsonDic.isNull("need_match")) {
                            this.matchesNeeded = jsonDic.getInt("need_match");
                        }
                        if (!jsonDic.isNull("start_image")) {
                            this.startImage = jsonDic.getString("start_image");
                        }
                        // The start screen takes its frame from start_image_frame and uses
                        // startImage as background, so start_image must be read first.
                        if (!jsonDic.isNull("start_image_frame")) {
                            String frameStr = jsonDic.getString("start_image_frame");
                            this.startLayout = new AbsoluteLayout(this.context);
                            parseFrame(this.startLayout, frameStr);
                            setBackgroundFrom(this.startLayout, this.startImage);
                        }
                        if (!jsonDic.isNull("view_frame")) {
                            String frameStr = jsonDic.getString("view_frame");
                            // cardFrame keeps the parsed frame, which layoutCards and the flip
                            // animations divide by perLine.
                            this.cardLayout = new AbsoluteLayout(this.context);
                            this.cardFrame = parseFrame(this.cardLayout, frameStr);
                        }
                        if (!jsonDic.isNull("data")) {
                            JSONArray array = jsonDic.getJSONArray("data");
                            if (array != null) {
                                // cardCount counts data entries, not distinct ids.
                                this.cardCount = array.length();
                                this.cardImages = new HashMap();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject element = array.getJSONObject(i);
                                    int id = element.getInt("id");
                                    String imgName = element.getString("image");
                                    List<String> names;
                                    // Entries sharing an id are collected into one list; two
                                    // entries with id 1 map 1 to both image names.
                                    if (this.cardImages.get(id) == null) {
                                        names = new ArrayList();
                                        names.add(imgName);
                                    } else {
                                        names = (List) this.cardImages.get(id);
                                        names.add(imgName);
                                    }
                                    this.cardImages.put(id, names);
                                }
                            }
                        }
                        // The grid starts hidden and is added before the start screen, so the
                        // start screen lies on top until GridRevealRunnable swaps them.
                        this.cardLayout.setVisibility(View.INVISIBLE);
                        ((AbsoluteLayout) getContentView()).addView(this.cardLayout);
                        ((AbsoluteLayout) getContentView()).addView(this.startLayout);
                        this.startLayout.setOnClickListener(new GridRevealClickListener(this));
                        // Without a data array no cards are laid out.
                        if (this.cardImages != null) {
                            layoutCards();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during setup is logged, and the page keeps whatever was built before it.
            Logger.error("" + e.getMessage());
        }
    }
}
