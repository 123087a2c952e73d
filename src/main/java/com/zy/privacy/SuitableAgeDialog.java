/*
 * Non-cancelable dialog showing the suitable-age layout; neither the back key nor an outside touch
 * dismisses it.
 */
package com.zy.privacy;

import android.app.Dialog;
import android.content.Context;

public class SuitableAgeDialog extends Dialog {
    public SuitableAgeDialog(Context context) {
        super(context, R.style.ZGPrivacyDialog);
        setContentView(R.layout.privacy_dialog_suitable_age);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
