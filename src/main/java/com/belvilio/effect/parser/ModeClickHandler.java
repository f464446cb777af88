/*
 * Click handler for a difficulty button, whose StateItemView.state (0, 1 or 2) is the difficulty
 * it stands for. When the controller is not busy and the config has a selected-state entry, it
 * shows the button's selected image. If that difficulty differs from the one stored on the
 * controller's content view, it restores the text panel, stores the new difficulty and reloads the
 * current image at that level. Every other difficulty button is then reset to its normal
 * background. Any failure, such as a missing tag or JSON key, is caught and logged.
 */
package com.belvilio.effect.parser;

import android.view.View;

import java.io.File;

import org.json.JSONObject;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

final class ModeClickHandler extends AnalyticsClickListener {
    final PuzzleGameController owner;

    /**
     * Button description; its imageForStateSelected.content names the image shown while the button
     * is selected.
     */
    private final JSONObject config;
    private final StateItemView item;

    ModeClickHandler(PuzzleGameController controller, JSONObject config, StateItemView view) {
        super();
        this.owner = controller;
        this.config = config;
        this.item = view;
    }

    @Override
    public final void onClickAnalytics(View v) {
        try {
            if (!owner.busy) {
                if (!config.isNull("imageForStateSelected")) {
                    JSONObject json = config.getJSONObject("imageForStateSelected");

                    if (json != null && (!json.isNull("content"))) {
                        String resourceName = json.getString("content");

                        if (resourceName != null && (!resourceName.trim().equals(""))) {
                            owner.setBackgroundFrom(item.getContentView(), resourceName);
                        }
                    }

                    int diff;
                    // A state other than 0, 1 or 2 matches no case, so only the selected image is
                    // applied and nothing reloads.
                    switch (item.state) {
                        case 0:
                            diff = (Integer) owner.getContentView().getTag(ViewIds.difficultyTag);

                            // Example: stored difficulty 1 and this button's state 0 gives 0 != 1,
                            // so the puzzle reloads at difficulty 0. A second click, with the
                            // difficulty already 0, skips the reload but still resets the other
                            // buttons.
                            if (diff != 0) {
                                if (owner.gameTextController != null) {
                                    owner.setBackgroundFrom(
                                            owner.gameTextController.getContentView(),
                                            (String) owner.gameTextController.imageList.get(0));
                                }

                                // The new difficulty is written before the reload, so
                                // ResetDialogClickListener and ToggleClickHandler read this same
                                // level when they rebuild the puzzle.
                                owner.getContentView().setTag(ViewIds.difficultyTag, Integer.valueOf(0));
                                // Logs a label for the chosen level; cases 1 and 2 do the same
                                // with their own labels.
                                Logger.log("简单");

                                // diff now holds the image index. loadImage takes the literal
                                // difficulty.
                                diff = (Integer) owner.getContentView().getTag(ViewIds.imageTag);

                                owner.puzzle.removeAllViews();
                                owner.puzzle.loadImage(
                                        owner.basePath + File.separator + owner.imageNames.get(diff), 0);
                            }

                            // Resets each difficulty button whose state is not 0, which leaves the
                            // pressed button in its selected look.
                            for (int i = 0; i < owner.difficultyButtons.size(); i++) {
                                StateItemView btn = (StateItemView) owner.difficultyButtons.get(i);
                                if (btn.state != 0) {
                                    btn.setBackgroundImage(btn.backgroundImage);
                                }
                            }
                            break;

                        case 1:
                            diff = (Integer) owner.getContentView().getTag(ViewIds.difficultyTag);

                            // Same steps as case 0 with difficulty 1: reload only on a change,
                            // then reset every button whose state is not 1.
                            if (diff != 1) {
                                if (owner.gameTextController != null) {
                                    owner.setBackgroundFrom(
                                            owner.gameTextController.getContentView(),
                                            (String) owner.gameTextController.imageList.get(0));
                                }

                                owner.getContentView().setTag(ViewIds.difficultyTag, Integer.valueOf(1));
                                Logger.log("困难");

                                // diff is reused for the image index here, as in case 0.
                                diff = (Integer) owner.getContentView().getTag(ViewIds.imageTag);

                                owner.puzzle.removeAllViews();
                                owner.puzzle.loadImage(
                                        owner.basePath + File.separator + owner.imageNames.get(diff), 1);
                            }

                            for (int i = 0; i < owner.difficultyButtons.size(); i++) {
                                StateItemView btn = (StateItemView) owner.difficultyButtons.get(i);
                                if (btn.state != 1) {
                                    btn.setBackgroundImage(btn.backgroundImage);
                                }
                            }
                            break;

                        case 2:
                            diff = ((Integer) owner.getContentView().getTag(ViewIds.difficultyTag)).intValue();
                            // Same steps with difficulty 2; the explicit intValue unboxing behaves
                            // the same as the implicit unboxing in the other cases.
                            if (diff != 2) {
                                if (owner.gameTextController != null) {
                                    owner.setBackgroundFrom(
                                            owner.gameTextController.getContentView(),
                                            (String) owner.gameTextController.imageList.get(0));
                                }

                                owner.getContentView().setTag(ViewIds.difficultyTag, Integer.valueOf(2));
                                Logger.log("噩梦");

                                diff = ((Integer) owner.getContentView().getTag(ViewIds.imageTag)).intValue();

                                owner.puzzle.removeAllViews();
                                owner.puzzle.loadImage(
                                        owner.basePath + File.separator + owner.imageNames.get(diff), 2);
                            }

                            for (int j = 0; j < owner.difficultyButtons.size(); j++) {
                                StateItemView btn = (StateItemView) owner.difficultyButtons.get(j);
                                if (btn.state != 2) {
                                    btn.setBackgroundImage(btn.backgroundImage);
                                }
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("" + e.getMessage());
        }
    }
}
