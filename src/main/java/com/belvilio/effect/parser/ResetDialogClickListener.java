/*
 * Positive-button handler for the shake dialog: it clears the controller's busy flag, restores the
 * text panel's first image and reloads the puzzle from the image and difficulty stored on the
 * content view.
 */
package com.belvilio.effect.parser;

import android.content.DialogInterface;

import java.io.File;

import com.belvilio.effect.ViewIds;

final class ResetDialogClickListener implements DialogInterface.OnClickListener {
    final ShakeHandler owner;

    ResetDialogClickListener(ShakeHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cleared first, so the item, mode and touch handlers accept input again once the puzzle
        // is rebuilt.
        owner.owner.busy = false;

        if (owner.owner.gameTextController != null) {
            owner.owner.setBackgroundFrom(owner.owner.gameTextController.getContentView(),
                    (String) owner.owner.gameTextController.imageList.get(0));
        }

        int difficulty = (Integer) owner.owner.getContentView().getTag(ViewIds.difficultyTag);
        int image = (Integer) owner.owner.getContentView().getTag(ViewIds.imageTag);

        owner.owner.puzzle.removeAllViews();
        owner.owner.puzzle.loadImage(
                owner.owner.basePath + File.separator + owner.owner.imageNames.get(image), difficulty);
    }
}
