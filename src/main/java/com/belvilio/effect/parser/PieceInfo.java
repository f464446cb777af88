/*
 * Holds one matching piece: the image names and frame strings of its target ("right") and
 * draggable ("select") images, the frame numbers parsed from them, and the views
 * PieceEffectView.parseExtras builds from them.
 */
package com.belvilio.effect.parser;

import android.view.View;

final class PieceInfo
{
    String rightImage;

    String rightImageBg;

    String rightFrame;

    int rightX;

    int rightY;

    int rightWidth;

    int rightHeight;

    String selectImage;

    String selectImageBg;

    String selectFrame;

    View rightImageView;

    View rightImageBgView;

    View selectImageView;

    View selectImageBgView;

    int selectX;

    int selectY;

    int selectWidth;

    int selectHeight;

    final PieceEffectView owner;

    private PieceInfo(PieceEffectView owner)
    {
        this.owner = owner;
    }

    /**
     * Ignores its byte argument and only delegates to the private constructor.
     */
    PieceInfo(PieceEffectView owner, byte unused)
    {
        this(owner);
    }
}
