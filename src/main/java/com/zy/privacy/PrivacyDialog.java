/*
 * Non-cancelable dialog for the privacy agreement layout, in the ZGPrivacyDialog style shared with
 * the other dialogs; PrivacyAdapter finds its views, wires the buttons and sizes the window.
 */
package com.zy.privacy;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.ZGPrivacyDialog);
        setContentView(R.layout.zg_user_privacy_agreement_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    /**
     * Multiplies dp by the density taken from getDisplayMetrics.
     */
    private float dp2px(Context context, int dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return dp * metrics.density;
    }
    /**
     * Fills metrics from the default display, or returns them unfilled when the context or window
     * manager is null.
     */
    private DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
        }
        return displayMetrics;
    }
}
