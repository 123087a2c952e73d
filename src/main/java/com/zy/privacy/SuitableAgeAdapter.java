/*
 * Shows a non-cancelable suitable-age notice and reports its closing through ISuitableAgeDelegate.
 * The dialog is shown first. Then the close image and the positive button are wired to the same
 * callback followed by dismiss. Last, the window is sized for the current orientation. Portrait
 * sizing also widens the message view, so that view must be stored in a field before
 * setDialogWindowAttr runs. Screen width and density come from private helpers that query the
 * window manager.
 */
package com.zy.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuitableAgeAdapter {
    /**
     * Lazily created singleton; the private constructor limits the class to this one instance.
     */
    private static SuitableAgeAdapter _instance;

    public static SuitableAgeAdapter instance() {
        if (_instance == null) {
            _instance = new SuitableAgeAdapter();
        }
        return _instance;
    }
    private SuitableAgeAdapter(){
    }
    /**
     * Each call creates and shows another dialog and replaces tv_suitable_age_content with that
     * dialog's message view while it sizes the window, then clears it.
     */
    public void showSuitableAge(Activity mActivity, final ISuitableAgeDelegate delegate){
        final SuitableAgeDialog dialog = new SuitableAgeDialog(mActivity);
        Window window = dialog.getWindow();
        if (window != null) {
            // Height set here to WRAP_CONTENT survives, because setDialogWindowAttr writes this
            // same object back after replacing only width and gravity.
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
        // The message is nested in the scroll view and the buttons in privacy_linearlayout, so the
        // lookups go through those parents.
        LinearLayout privacy_linearlayout = (LinearLayout)dialog.findViewById(R.id.privacy_linearlayout);

        View privacy_scrollview = privacy_linearlayout.findViewById(R.id.privacy_scroll_view);
        tv_suitable_age_content = (TextView)privacy_scrollview.findViewById(R.id.message);
        final ImageView duole_sdk_close = (ImageView)privacy_linearlayout.findViewById(R.id.duole_sdk_close);
        final Button positive = (Button)privacy_linearlayout.findViewById(R.id.positive);
        dialog.show();

        // Both buttons call the delegate before dismissing, so the delegate must not be null.
        duole_sdk_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onCloseButtonClicked();
                dialog.dismiss();
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onCloseButtonClicked();
                dialog.dismiss();
            }
        });

        setDialogWindowAttr(dialog, mActivity);
        tv_suitable_age_content = null;
    }
    private TextView tv_suitable_age_content;

    private void setDialogWindowAttr(Dialog dialog, Activity mActivity) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.gravity = Gravity.CENTER;
        if (Configuration.ORIENTATION_PORTRAIT == mActivity.getResources()
                .getConfiguration().orientation) {
            // Portrait: the window is screen width minus 80 raw pixels, and the message is 300 dp,
            // e.g. 1000 px and 900 px on a 1080 px screen at density 3.
            lp.width = getScreenWidth(mActivity) - 80;
            ViewGroup.LayoutParams layoutParams = tv_suitable_age_content.getLayoutParams();
            layoutParams.width = (int) dp2px(mActivity, 300);
            tv_suitable_age_content.setLayoutParams(layoutParams);
            lp.gravity = Gravity.CENTER_VERTICAL;
        } else {
            // Landscape: two thirds of the screen width, but at least 450 dp. A 1920 px screen at
            // density 2 gives 1280 px, since 1280 >= 900.
            if ((getScreenWidth(mActivity) * 2 / 3) < (int) (dp2px(mActivity, 450))) {
                lp.width = (int) (dp2px(mActivity, 450));
            } else {
                lp.width = getScreenWidth(mActivity) * 2 / 3;
            }
            lp.gravity = Gravity.TOP;
        }
        dialog.getWindow().setAttributes(lp);
    }

    private Display getDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    private int getScreenWidth(Activity activity) {
        Point size = new Point();
        getDisplay(activity).getSize(size);
        return size.x;
    }
    /**
     * Pixels are dp times density; the callers' int casts truncate the result.
     */
    private float dp2px(Context context, int dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return dp * metrics.density;
    }
    /**
     * Returns an unfilled DisplayMetrics if the context or window manager is null.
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
    /**
     * Called by either button just before the dialog is dismissed.
     */
    public interface ISuitableAgeDelegate {
        // 关闭按钮
        void onCloseButtonClicked();
    }
}
