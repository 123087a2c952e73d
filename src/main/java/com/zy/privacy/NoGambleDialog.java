/*
 * Non-cancelable dialog with the ban-gamble layout; neither the back key nor a touch outside
 * closes it.
 */
package com.zy.privacy;

import android.app.Dialog;
import android.content.Context;

public class NoGambleDialog extends Dialog {
    public NoGambleDialog(Context context) {
        super(context, R.style.ZGPrivacyDialog);
        setContentView(R.layout.privacy_dialog_ban_gamble);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
