/*
 * Toggle button that switches the controller between busy and idle. From idle it shows the
 * selected-state image, marks the controller busy, switches the text panel to its second image and
 * assembles the pieces. From busy it restores the plain image, clears busy, restores the text
 * panel and reloads the current image at the stored difficulty.
 */
package com.belvilio.effect.parser;

import android.view.View;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

final class ToggleClickHandler extends AnalyticsClickListener {
    private final JSONObject config;
    final PuzzleGameController owner;

    ToggleClickHandler(PuzzleGameController controller, JSONObject config) {
        super();
        this.owner = controller;
        this.config = config;
    }

    @Override
    public final void onClickAnalytics(View v) {
        if (!owner.busy) {
            try {
                // The selected image sits under propertyList.imageForStateSelected, while the
                // plain image is the top-level content read in the busy branch.
                JSONObject json = config.getJSONObject("propertyList");
                if (json != null && (!json.isNull("imageForStateSelected"))) {
                    String resourceName = json.getJSONObject("imageForStateSelected").getString("content");
                    owner.setBackgroundFrom(v, resourceName);
                }
            } catch (JSONException e) {
                // A JSON failure only leaves the button image unchanged; the state switch below
                // still happens.
                Logger.log(e.getMessage());
            }
            owner.busy = true;

            if (owner.gameTextController != null) {
                owner.setBackgroundFrom(owner.gameTextController.getContentView(),
                        (String) owner.gameTextController.imageList.get(1));
            }

            owner.puzzle.assemblePieces();

        } else {
            try {
                String resourceName = config.getString("content");
                owner.setBackgroundFrom(v, resourceName);
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }
            owner.busy = false;

            if (owner.gameTextController != null) {
                owner.setBackgroundFrom(owner.gameTextController.getContentView(),
                        (String) owner.gameTextController.imageList.get(0));
            }

            // The reload uses the image and difficulty that the item and mode handlers last
            // stored.
            int difficulty = (Integer) owner.getContentView().getTag(ViewIds.difficultyTag);
            int image = (Integer) owner.getContentView().getTag(ViewIds.imageTag);

            owner.puzzle.removeAllViews();
            owner.puzzle.loadImage(owner.basePath + File.separator + owner.imageNames.get(image), difficulty);
        }
    }
}
