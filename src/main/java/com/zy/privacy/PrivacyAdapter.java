/*
 * Shows the privacy-consent dialog and stores the user's choice under the sp_privacy key through
 * SPUtil. showPrivacy builds a SpannableString from the privacy_tips text. In it, three key
 * phrases are colored, sized and made clickable, and each opens a titled page in WebViewActivity.
 * The exit button notifies the delegate, stores false and finishes the activity. The agree button
 * notifies the delegate and stores true. isCheckPrivacy returns the stored flag, which stays false
 * until agree is pressed. Window sizing follows the other adapters, except that wide landscape
 * screens get a full-screen window.
 */
package com.zy.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivacyAdapter {
    private static PrivacyAdapter _instance;

    // 是否勾选过隐私协议
    private boolean isCheckPrivacy = false;

    /**
     * Preference key shared by the read in isCheckPrivacy and the writes in both button handlers.
     */
    private String SP_PRIVACY = "sp_privacy";
    public static PrivacyAdapter instance() {
        if (_instance == null) {
            _instance = new PrivacyAdapter();
        }
        return _instance;
    }
    private PrivacyAdapter(){}

    /**
     * Passes false as the default, so this returns false before any button press; the cast expects
     * the stored value to be a Boolean.
     */
    public boolean isCheckPrivacy(Context mContext){
        isCheckPrivacy = (Boolean) SPUtil.get(mContext, SP_PRIVACY, false);
        return isCheckPrivacy;
    }
    /**
     * The link spans and both click handlers keep mActivity, so it is used after this method
     * returns.
     */
    public void showPrivacy(final Activity mActivity, final IPrivacyDialogDelegate delegate){
        final PrivacyDialog dialog = new PrivacyDialog(mActivity);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
        // Kept in a field only so setDialogWindowAttr can size it in portrait; it is cleared at
        // the end of this method.
        tv_privacy_content = (TextView) dialog.findViewById(R.id.tv_dialog_content_desc);
        //隐私策略协议
        TextView tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        //退出
        TextView zg_upad_blue_btn = (TextView) dialog.findViewById(R.id.zg_upad_blue_btn);
        //继续
        TextView zg_upad_orange_btn = (TextView) dialog.findViewById(R.id.zg_upad_orange_btn);
        //显示弹窗
        dialog.show();

        // Each key phrase must occur in privacy_tips, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Only the first occurrence of a phrase is styled.
        String content_str = mActivity.getResources().getString(R.string.privacy_tips);
        final String key1 = mActivity.getResources().getString(R.string.privacy_tips_key1);
        final String key2 = mActivity.getResources().getString(R.string.privacy_tips_key2);
        final String key3 = mActivity.getResources().getString(R.string.privacy_tips_key3);
        int index1 = content_str.indexOf(key1);
        int index2 = content_str.indexOf(key2);
        int index3 = content_str.indexOf(key3);

        // The description scrolls on its own; the links are only in tv_dialog_content.
        tv_privacy_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(content_str);
        // Each phrase gets three spans over one range: blue color, 14 dip size and a click
        // handler. If key1 starts at index 10 and has 4 characters, all three spans cover 10 to
        // 14.
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorBlue)), index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorBlue)), index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorBlue)), index3, index3 + key3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(14, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
        AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan(14, true);

        spannableString.setSpan(sizeSpan1, index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan2, index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan3, index3, index3 + key3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // updateDrawState does not call super, so it only adds an underline and keeps the blue set
        // above instead of the default link color.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.loadUrl(mActivity, "http://www.publisher.example/games/services.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.loadUrl(mActivity, "http://www.publisher.example/games/privacy.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.loadUrl(mActivity, "http://www.publisher.example/games/privacy-policy-other.html", "个人信息收集清单");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan1, index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan3, index3, index3 + key3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The transparent highlight removes the background tint a pressed link would otherwise
        // show.
        tv_dialog_content.setHighlightColor(Color.TRANSPARENT);
        //点击后可以超链接 必须加，不然连接点击不到
        tv_dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_dialog_content.setText(spannableString);

        // Exit order: delegate, dismiss, store false, then finish the hosting activity.
        zg_upad_blue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onExitButtonClicked();
                //dialog消失
                dialog.dismiss();
                SPUtil.put(mActivity, SP_PRIVACY, false);
                //程序退出
                mActivity.finish();
            }
        });

        // The flag is written only after the delegate and dismiss return.
        zg_upad_orange_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onAgreeButtonClicked();
                //dialog消失
                dialog.dismiss();
                SPUtil.put(mActivity, SP_PRIVACY, true);
            }
        });
        // Runs after show() and needs tv_privacy_content still set, so the field is cleared only
        // afterwards.
        setDialogWindowAttr(dialog, mActivity);
        tv_privacy_content = null;
    }

    private TextView tv_privacy_content;
    private void setDialogWindowAttr(Dialog dialog, Activity mActivity) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.gravity = Gravity.CENTER;
        if (Configuration.ORIENTATION_PORTRAIT == mActivity.getResources()
                .getConfiguration().orientation) {
            // Portrait example: on a 1080 px screen at density 3, the window is 1000 px (80 raw
            // pixels removed) and the description is 900 px.
            lp.width = getScreenWidth(mActivity) - 80;
            ViewGroup.LayoutParams layoutParams = tv_privacy_content.getLayoutParams();
            layoutParams.width = (int) dp2px(mActivity, 300);
            tv_privacy_content.setLayoutParams(layoutParams);
            lp.gravity = Gravity.CENTER_VERTICAL;
        } else {
            // Landscape: if two thirds of the screen is less than 450 dp, the window is pinned to
            // 450 dp. Otherwise it takes the full display width and height in pixels. At density
            // 2, a 1920 px screen gives 1280 >= 900, so the window fills the display.
            if ((getScreenWidth(mActivity) * 2 / 3) < (int) (dp2px(mActivity, 450))) {
                lp.width = (int) (dp2px(mActivity, 450));
            } else {
                lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
                lp.height = mActivity.getResources().getDisplayMetrics().heightPixels;
            }
            lp.gravity = Gravity.TOP;
        }
        dialog.getWindow().setAttributes(lp);
    }

    private Display getDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    /**
     * Width of the default display in pixels, read through the activity's window manager.
     */
    private int getScreenWidth(Activity activity) {
        Point size = new Point();
        getDisplay(activity).getSize(size);
        return size.x;
    }
    /**
     * Pixels are dp times the display density; callers cast the result to int and drop the
     * fraction.
     */
    private float dp2px(Context context, int dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return dp * metrics.density;
    }
    /**
     * With a null context or no window manager, a new, unfilled DisplayMetrics is returned.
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
