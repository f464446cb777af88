/*
 * Copies the drawables of the effect screens from R.drawable. These cover camera controls
 * (capture, shutter, flash, switch camera, retake, save), close buttons, the dialog background,
 * page indicators, thumbnail selection, video close and share icons. Each field holds its
 * R.drawable field's int.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class DrawableIds {
    public static final int captureButtonIcon = R.drawable.captureButtonIcon;
    public static final int captureButtonShareIcon = R.drawable.captureButtonShareIcon;
    public static final int captureIcon = R.drawable.captureIcon;
    public static final int closeButton = R.drawable.closeButton;
    public static final int closeIcon = R.drawable.closeIcon;
    public static final int dialogBackground = R.drawable.dialogBackground;
    /**
     * dotNormal and dotSelected, indexNormal and indexSelected, and pointNormal and pointSelected
     * are three indicator pairs that copy six distinct R fields.
     */
    public static final int dotNormal = R.drawable.dotNormal;
    public static final int dotSelected = R.drawable.dotSelected;
    public static final int emailIcon = R.drawable.emailIcon;
    public static final int flashIcon = R.drawable.flashIcon;
    public static final int flipButtonIcon = R.drawable.flipButtonIcon;
    public static final int indexNormal = R.drawable.indexNormal;
    public static final int indexSelected = R.drawable.indexSelected;
    public static final int pointNormal = R.drawable.pointNormal;
    public static final int pointSelected = R.drawable.pointSelected;
    public static final int retakeIcon = R.drawable.retakeIcon;
    public static final int saveIcon = R.drawable.saveIcon;
    public static final int selectedThumb = R.drawable.selectedThumb;
    /**
     * shareButtonIcon, shareIcon and captureButtonShareIcon are distinct from the numbered share
     * icons below.
     */
    public static final int shareButtonIcon = R.drawable.shareButtonIcon;
    public static final int shareIcon = R.drawable.shareIcon;
    /**
     * shareIcon0 to shareIcon7 are eight separate fields, not an array, so code that picks one by
     * number needs its own table from number to field.
     */
    public static final int shareIcon0 = R.drawable.shareIcon0;
    public static final int shareIcon1 = R.drawable.shareIcon1;
    public static final int shareIcon2 = R.drawable.shareIcon2;
    public static final int shareIcon3 = R.drawable.shareIcon3;
    public static final int shareIcon4 = R.drawable.shareIcon4;
    public static final int shareIcon5 = R.drawable.shareIcon5;
    public static final int shareIcon6 = R.drawable.shareIcon6;
    public static final int shareIcon7 = R.drawable.shareIcon7;
    public static final int shutterIcon = R.drawable.shutterIcon;
    public static final int sinaIcon = R.drawable.sinaIcon;
    public static final int switchCameraIcon = R.drawable.switchCameraIcon;
    public static final int takePictureIcon = R.drawable.takePictureIcon;
    public static final int tencentIcon = R.drawable.tencentIcon;
    /**
     * thumbSelected and selectedThumb are two distinct R fields despite the shared words;
     * thumbSelectedBackground is a third.
     */
    public static final int thumbSelected = R.drawable.thumbSelected;
    public static final int thumbSelectedBackground = R.drawable.thumbSelectedBackground;
    public static final int videoClose = R.drawable.videoClose;
}
