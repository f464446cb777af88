/*
 * Binds each of the controller's difficulty buttons, then each image button; image buttons also
 * receive their list position, which is the index ItemClickHandler uses.
 */
package com.belvilio.effect.parser;

import org.json.JSONException;

final class ItemLoadTask implements Runnable {
    final PuzzleGameController owner;

    ItemLoadTask(PuzzleGameController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        // Bind all difficulty buttons
        for (int i = 0; i < owner.difficultyButtons.size(); i++) {
            StateItemView itemView = (StateItemView) owner.difficultyButtons.get(i);
            // Each bind has its own try, so a JSON error on one button is printed and the
            // remaining buttons are still bound.
            try {
                owner.bindButton(itemView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Bind all image buttons
        for (int i = 0; i < owner.imageButtons.size(); i++) {
            StateItemView itemView = (StateItemView) owner.imageButtons.get(i);
            try {
                owner.bindButtonState(itemView, i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
