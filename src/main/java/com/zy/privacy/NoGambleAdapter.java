/*
 * Shows a non-cancelable notice dialog and reports its closing through INoGamebleDelegate.
 * showNoGameble looks up the views, shows the dialog, wires the close image and the positive
 * button to the same callback, then sizes the window for the current orientation. The message view
 * is parked in a field because the portrait branch of setDialogWindowAttr resizes it, so it must
 * be set before that call.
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

public class NoGambleAdapter {
    /**
     * Created lazily on the first instance() call; with the constructor private, one adapter
     * serves every call.
     */
    private static NoGambleAdapter _instance;

    public static NoGambleAdapter instance() {
        if (_instance == null) {
            _instance = new NoGambleAdapter();
        }
        return _instance;
    }
    private NoGambleAdapter(){
    }
    /**
     * The delegate must be non-null, since both click handlers call it.
     */
    public void showNoGameble(Activity mActivity, final INoGamebleDelegate delegate){
        final NoGambleDialog dialog = new NoGambleDialog(mActivity);
        Window window = dialog.getWindow();
        if (window != null) {
            // Edits the live attributes object; setDialogWindowAttr later writes this same object
            // back, replacing width and gravity but keeping height at WRAP_CONTENT.
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
        // The message sits inside the scroll view and the buttons inside privacy_linearlayout, so
        // each lookup goes through its parent.
        LinearLayout privacy_linearlayout = (LinearLayout)dialog.findViewById(R.id.privacy_linearlayout);

        View privacy_scrollview = privacy_linearlayout.findViewById(R.id.privacy_scroll_view);
        tv_no_gameble_content = (TextView)privacy_scrollview.findViewById(R.id.message);
        final ImageView duole_sdk_close = (ImageView)privacy_linearlayout.findViewById(R.id.duole_sdk_close);
        final Button positive = (Button)privacy_linearlayout.findViewById(R.id.positive);
        dialog.show();

        // Close icon and positive button act the same: notify the delegate, then dismiss.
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
        tv_no_gameble_content = null;
    }
    /**
     * Holds the message view only while the dialog is sized, so the singleton keeps no activity.
     */
    private TextView tv_no_gameble_content;

    private void setDialogWindowAttr(Dialog dialog, Activity mActivity) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.gravity = Gravity.CENTER;
        if (Configuration.ORIENTATION_PORTRAIT == mActivity.getResources()
                .getConfiguration().orientation) {
            // Portrait example: a 1080 px screen gives a 1000 px window, because 80 raw pixels are
            // removed; at density 3 the message is 900 px wide.
            lp.width = getScreenWidth(mActivity) - 80;
            ViewGroup.LayoutParams layoutParams = tv_no_gameble_content.getLayoutParams();
            layoutParams.width = (int) dp2px(mActivity, 300);
            tv_no_gameble_content.setLayoutParams(layoutParams);
            lp.gravity = Gravity.CENTER_VERTICAL;
        } else {
            // Landscape uses two thirds of the screen width, but at least 450 dp. At 1920 px and
            // density 3, 1280 < 1350, so the width is 1350 px.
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
     * Pixels are dp times the display density; callers cast the float to int and drop the
     * fraction.
     */
    private float dp2px(Context context, int dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return dp * metrics.density;
    }
    /**
     * With a null context or no window manager, the DisplayMetrics is returned without being
     * filled.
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
    public interface INoGamebleDelegate {
        // 关闭按钮
        void onCloseButtonClicked();
    }
}
