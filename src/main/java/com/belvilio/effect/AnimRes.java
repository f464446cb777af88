/*
 * Copies the transition animations of the effect screens from R.anim. These cover enter and exit
 * for activities, camera, photo and player, close animations, next and previous page, panel show,
 * and separate landscape and portrait enter and exit. Each field holds its R.anim field's int.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class AnimRes {
    public static final int activityEnter = R.anim.activityEnter;
    public static final int activityExit = R.anim.activityExit;
    public static final int cameraCloseEnter = R.anim.cameraCloseEnter;
    public static final int cameraCloseExit = R.anim.cameraCloseExit;
    /**
     * closeEnter and closeExit copy the same R fields as app.res.gen.AnimRes, so either class
     * gives the same ids.
     */
    public static final int closeEnter = R.anim.closeEnter;
    public static final int closeExit = R.anim.closeExit;
    /**
     * e, f, p and q copy the R.anim fields of the same names.
     */
    public static final int e = R.anim.e;
    /**
     * enterAnim and exitAnim are separate from activityEnter and activityExit and from the
     * landscape and portrait pairs.
     */
    public static final int enterAnim = R.anim.enterAnim;
    public static final int exitAnim = R.anim.exitAnim;
    public static final int f = R.anim.f;
    public static final int landscapeEnterAnim = R.anim.landscapeEnterAnim;
    public static final int landscapeExitAnim = R.anim.landscapeExitAnim;
    public static final int nextIn = R.anim.nextIn;
    public static final int nextOut = R.anim.nextOut;
    public static final int p = R.anim.p;
    public static final int panelShow = R.anim.panelShow;
    public static final int photoCloseEnter = R.anim.photoCloseEnter;
    public static final int photoCloseExit = R.anim.photoCloseExit;
    public static final int playerEnter = R.anim.playerEnter;
    public static final int playerExit = R.anim.playerExit;
    public static final int portraitEnterAnim = R.anim.portraitEnterAnim;
    public static final int portraitExitAnim = R.anim.portraitExitAnim;
    public static final int previousIn = R.anim.previousIn;
    public static final int previousOut = R.anim.previousOut;
    public static final int q = R.anim.q;
}
