/*
 * Click handler for one image-choice button in the puzzle game. It acts only when the controller
 * is not busy and the button's index differs from the image index stored on the controller's
 * content view. It then records the new index and shows the button's selected-state image. It also
 * restores the text panel to its first image and reloads the puzzle with the chosen image at the
 * stored difficulty. Other image buttons go back to their normal background.
 */
package com.belvilio.effect.parser;

import android.view.View;

import java.io.File;

import org.json.JSONObject;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

final class ItemClickHandler extends AnalyticsClickListener {
    final PuzzleGameController owner;
    /**
     * Position of this button in owner.imageButtons and of its file name in owner.imageNames.
     */
    private final int index;
    private final JSONObject config;
    private final StateItemView item;

    ItemClickHandler(PuzzleGameController controller, int index, JSONObject configJson, StateItemView view) {
        super();
        this.owner = controller;
        this.index = index;
        this.config = configJson;
        this.item = view;
    }

    @Override
    public final void onClickAnalytics(View v) {
        try {
            // Clicking the image that is already selected, or clicking while busy, does nothing. A
            // missing tag fails on unboxing, and the catch below logs the error.
            if (!owner.busy && ((Integer) owner.getContentView().getTag(ViewIds.imageTag)).intValue() != this.index) {
                // Stored before the reload, so the imageTag read below returns this.index.
                owner.getContentView().setTag(ViewIds.imageTag, Integer.valueOf(this.index));

                if (!config.isNull("imageForStateSelected")) {
                    JSONObject selectedJson = config.getJSONObject("imageForStateSelected");

                    if (selectedJson != null && (!selectedJson.isNull("content"))) {
                        String imageName = selectedJson.getString("content");

                        if (imageName != null && (!imageName.trim().equals(""))) {
                            if (owner.gameTextController != null) {
                                owner.setBackgroundFrom(owner.gameTextController.getContentView(),
                                        (String) owner.gameTextController.imageList.get(0));
                            }

                            owner.setBackgroundFrom(item.getContentView(), imageName);

                            int diff = ((Integer) owner.getContentView().getTag(ViewIds.difficultyTag)).intValue();
                            int img = ((Integer) owner.getContentView().getTag(ViewIds.imageTag)).intValue();

                            owner.puzzle.removeAllViews();
                            owner.puzzle.loadImage(owner.basePath + File.separator + owner.imageNames.get(img),
                                    diff);
                        }
                    }

                    // This loop runs even when the selected-state content is blank, so the other
                    // buttons still lose their selected look.
                    for (int i = 0; i < owner.imageButtons.size(); i++) {
                        if (i != this.index) {
                            StateItemView btn = (StateItemView) owner.imageButtons.get(i);
                            btn.setBackgroundImage(btn.backgroundImage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("" + e.getMessage());
        }
    }
}
