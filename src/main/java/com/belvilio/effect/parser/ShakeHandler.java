/*
 * Handles at most one shake per two seconds. An idle puzzle is marked busy and its pieces are
 * scattered. A busy puzzle instead shows a dialog, built once and reused, whose buttons either
 * reset the puzzle or cancel.
 */
package com.belvilio.effect.parser;

import android.app.AlertDialog;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.interaction.ShakeListener;

final class ShakeHandler implements ShakeListener {
    final PuzzleGameController owner;

    ShakeHandler(PuzzleGameController controller) {
        this.owner = controller;
    }

    @Override
    public final void onShake() {
        long now = System.currentTimeMillis();

        // Example: after a shake accepted at 10,000 ms, a shake at 11,500 ms is ignored without
        // moving lastTapTime, and one at 12,100 ms is accepted.
        if (now - owner.lastTapTime > 2000L) {
            owner.lastTapTime = now;

            if (!owner.busy) {
                owner.busy = true;

                if (owner.gameTextController != null) {
                    owner.setBackgroundFrom(owner.gameTextController.getContentView(),
                            (String) owner.gameTextController.imageList.get(1));
                }

                owner.puzzle.scatterPieces();

            } else if (owner.dialog == null) {
                // The dialog is created only on the first busy shake; later busy shakes reopen it
                // when it is hidden.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context).setMessage(DialogStrings.message);
                owner.dialog = builder.setPositiveButton(DialogStrings.positiveButton,
                        new ResetDialogClickListener(this))
                        .setNegativeButton(DialogStrings.negativeButton, new CancelDialogClickListener(this)).show();

            } else if (!owner.dialog.isShowing()) {
                owner.dialog.show();
            }
        }
    }
}
