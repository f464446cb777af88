/*
 * Copies from R.string the texts for dialogs, download progress and failure, network and
 * mobile-data warnings, account binding and form checks, where e-mail, name and phone can each be
 * empty and e-mail and phone can be invalid.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int accountBound = R.string.accountBound;
    /**
     * cancel and cancelButton, like confirm and confirmButton, copy separate R fields.
     * com.belvilio.effect.DialogStrings also copies R.string.cancel and R.string.confirm, so those
     * ids are shared between the two classes.
     */
    public static final int cancel = R.string.cancel;
    public static final int cancelButton = R.string.cancelButton;
    public static final int chooseMarket = R.string.chooseMarket;
    public static final int confirm = R.string.confirm;
    public static final int confirmButton = R.string.confirmButton;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int disclaimerMessage = R.string.disclaimerMessage;
    public static final int disclaimerTitle = R.string.disclaimerTitle;
    public static final int downloadFailed = R.string.downloadFailed;
    public static final int downloading = R.string.downloading;
    public static final int emailEmpty = R.string.emailEmpty;
    public static final int emailInvalid = R.string.emailInvalid;
    public static final int invalidUrl = R.string.invalidUrl;
    public static final int mobileWarning = R.string.mobileWarning;
    public static final int nameEmpty = R.string.nameEmpty;
    /**
     * DialogStrings.networkUnavailable copies this same R field; noNetworkMessage is a separate
     * string.
     */
    public static final int networkUnavailable = R.string.networkUnavailable;
    public static final int noNetworkMessage = R.string.noNetworkMessage;
    public static final int phoneEmpty = R.string.phoneEmpty;
    public static final int phoneInvalid = R.string.phoneInvalid;
    public static final int unbindSuccess = R.string.unbindSuccess;
}
