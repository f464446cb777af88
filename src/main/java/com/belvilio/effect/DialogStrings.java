/*
 * Copies from R.string the texts of the effect engine's dialogs and share flow. These cover button
 * labels, confirm and message dialog titles, a title per share platform, share success, failure
 * and error texts, photo save results, and game and puzzle messages. Each field holds its R.string
 * field's int.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class DialogStrings {
    public static final int alreadyAuthorized = R.string.alreadyAuthorized;
    /**
     * cancel, confirm and networkUnavailable copy the same R fields as app.res.values.StringRes,
     * so both classes name the same strings.
     */
    public static final int cancel = R.string.cancel;
    /**
     * cancelText, negativeButton and cancel are separate R fields, as are confirmText,
     * positiveButton, ok and confirm; changing one label leaves the others as they are.
     */
    public static final int cancelText = R.string.cancelText;
    public static final int confirm = R.string.confirm;
    public static final int confirmClearInput = R.string.confirmClearInput;
    public static final int confirmDialogTitle = R.string.confirmDialogTitle;
    public static final int confirmHideImage = R.string.confirmHideImage;
    public static final int confirmText = R.string.confirmText;
    public static final int confirmTitle = R.string.confirmTitle;
    public static final int doubanTitle = R.string.doubanTitle;
    public static final int evernoteTitle = R.string.evernoteTitle;
    public static final int finishGameMessage = R.string.finishGameMessage;
    public static final int gameNotInstalled = R.string.gameNotInstalled;
    public static final int imageSaved = R.string.imageSaved;
    public static final int instapaperTitle = R.string.instapaperTitle;
    public static final int message = R.string.message;
    public static final int messageDialogTitle = R.string.messageDialogTitle;
    public static final int negativeButton = R.string.negativeButton;
    public static final int networkUnavailable = R.string.networkUnavailable;
    public static final int ok = R.string.ok;
    public static final int photoPrompt = R.string.photoPrompt;
    public static final int photoSaveFailed = R.string.photoSaveFailed;
    public static final int photoSaveHint = R.string.photoSaveHint;
    public static final int positiveButton = R.string.positiveButton;
    public static final int puzzleSolved = R.string.puzzleSolved;
    public static final int saveFailed = R.string.saveFailed;
    public static final int selectPlatform = R.string.selectPlatform;
    public static final int shareError = R.string.shareError;
    /**
     * shareErrorPrefix, sharePrefix and shareTemplate are separate strings from shareError and
     * shareFailed.
     */
    public static final int shareErrorPrefix = R.string.shareErrorPrefix;
    public static final int shareFailed = R.string.shareFailed;
    public static final int sharePrefix = R.string.sharePrefix;
    public static final int shareSuccess = R.string.shareSuccess;
    public static final int shareTemplate = R.string.shareTemplate;
    public static final int sinaWeiboTitle = R.string.sinaWeiboTitle;
    public static final int tencentWeiboTitle = R.string.tencentWeiboTitle;
    public static final int title = R.string.title;
    public static final int weixinTitle = R.string.weixinTitle;
}
