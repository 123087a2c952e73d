/*
 * Tests the privacy dialog and the no-gambling and age notices under Robolectric. The privacy
 * delegate and the notice callbacks append to calls, so tests check what was called and in what
 * order, while consent is read back through PrivacyAdapter.isCheckPrivacy. Further tests follow
 * each link in the privacy text into WebViewActivity and check the dialog window's size and
 * gravity on portrait, narrow landscape and wide landscape screens.
 */
package com.zy.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    private final IPrivacyDialogDelegate privacyDelegate = new IPrivacyDialogDelegate() {
        @Override
        public void onAgreeButtonClicked() {
            // Records the stored consent as seen when agree fires, which shows whether the
            // callback runs before or after consent is written.
            calls.add("agree, stored " + PrivacyAdapter.instance().isCheckPrivacy(activity));
        }

        @Override
        public void onExitButtonClicked() {
            calls.add("exit");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog showPrivacy() {
        PrivacyAdapter.instance().showPrivacy(activity, privacyDelegate);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeNotifiesThenStoresConsent() {
        assertFalse(PrivacyAdapter.instance().isCheckPrivacy(activity));
        Dialog dialog = showPrivacy();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.zg_upad_orange_btn).performClick();

        // False here means the delegate is told before consent is stored.
        assertEquals(List.of("agree, stored false"), calls);
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyAdapter.instance().isCheckPrivacy(activity));
    }

    @Test
    public void exitNotifiesStoresRefusalAndFinishes() {
        // Consent is stored as true first, under the key the adapter is expected to read, so that
        // the false after exit shows a refusal replaces it.
        SPUtil.put(activity, "sp_privacy", true);
        Dialog dialog = showPrivacy();

        dialog.findViewById(R.id.zg_upad_blue_btn).performClick();

        assertEquals(List.of("exit"), calls);
        assertFalse(dialog.isShowing());
        assertFalse(PrivacyAdapter.instance().isCheckPrivacy(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachKeyIsAStyledLinkToItsPage() {
        TextView content = showPrivacy().findViewById(R.id.tv_dialog_content);
        Spanned text = (Spanned) content.getText();
        // Each row holds the link text from resources, the page URL, and the title WebViewActivity
        // should show.
        String[][] links = {
                {activity.getString(R.string.privacy_tips_key1), "http://www.publisher.example/games/services.html", "用户协议"},
                {activity.getString(R.string.privacy_tips_key2), "http://www.publisher.example/games/privacy.html", "隐私政策"},
                {activity.getString(R.string.privacy_tips_key3), "http://www.publisher.example/games/privacy-policy-other.html", "个人信息收集清单"},
        };
        for (String[] link : links) {
            // The styling and click spans must cover exactly the first occurrence of the key in
            // the shown text.
            int start = text.toString().indexOf(link[0]);
            int end = start + link[0].length();
            ForegroundColorSpan color = text.getSpans(start, end, ForegroundColorSpan.class)[0];
            assertEquals(activity.getColor(R.color.colorBlue), color.getForegroundColor());
            assertEquals(14, text.getSpans(start, end, AbsoluteSizeSpan.class)[0].getSize());
            ClickableSpan span = text.getSpans(start, end, ClickableSpan.class)[0];
            assertEquals(start, text.getSpanStart(span));
            assertEquals(end, text.getSpanEnd(span));

            // Clicking the span starts WebViewActivity from the host activity;
            // getNextStartedActivity takes that intent off the queue, so each pass sees its own.
            span.onClick(content);

            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Building the activity from the captured intent runs its onCreate with the url and
            // title extras.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(link[2], page.getTitle().toString());
            ViewGroup pageContent = page.findViewById(android.R.id.content);
            // The WebView is the only child of the content frame, since onCreate passes it to
            // setContentView; its shadow keeps the last URL loaded.
            assertEquals(link[1], shadowOf((WebView) pageContent.getChildAt(0)).getLastLoadedUrl());
        }
    }

    @Test
    public void eachNoticeClosesByIconAndButton() {
        for (int control : new int[] {R.id.duole_sdk_close, R.id.positive}) {
            NoGambleAdapter.instance().showNoGameble(activity, () -> calls.add("gamble closed"));
            Dialog gamble = ShadowDialog.getLatestDialog();
            gamble.findViewById(control).performClick();
            assertFalse(gamble.isShowing());

            SuitableAgeAdapter.instance().showSuitableAge(activity, () -> calls.add("age closed"));
            Dialog age = ShadowDialog.getLatestDialog();
            age.findViewById(control).performClick();
            assertFalse(age.isShowing());
        }
        assertEquals(List.of("gamble closed", "age closed", "gamble closed", "age closed"), calls);
    }

    /** The privacy dialog and the two notices, shown in turn. */
    private List<Dialog> showAll() {
        // Privacy sits at index 0, then the no-gambling and age notices; the size tests rely on
        // that order.
        List<Dialog> dialogs = new ArrayList<>();
        dialogs.add(showPrivacy());
        NoGambleAdapter.instance().showNoGameble(activity, () -> { });
        dialogs.add(ShadowDialog.getLatestDialog());
        SuitableAgeAdapter.instance().showSuitableAge(activity, () -> { });
        dialogs.add(ShadowDialog.getLatestDialog());
        return dialogs;
    }

    @Test
    public void portraitTakesScreenWidthLess80AndText300dp() {
        List<Dialog> dialogs = showAll();
        for (int i = 0; i < dialogs.size(); i++) {
            WindowManager.LayoutParams lp = dialogs.get(i).getWindow().getAttributes();
            // Robolectric's default screen is 320dp wide at mdpi, where a dp is one pixel, so 320
            // less the 80 margin gives 240.
            assertEquals(320 - 80, lp.width);
            assertEquals(Gravity.CENTER_VERTICAL, lp.gravity);
            // The privacy dialog's text view has its own id, while the two notices share message.
            View text = dialogs.get(i).findViewById(i == 0 ? R.id.tv_dialog_content_desc : R.id.message);
            assertEquals(300, text.getLayoutParams().width);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void narrowLandscapeTakesAtLeast450dp() {
        for (Dialog dialog : showAll()) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // On this narrow landscape screen each dialog is 450 wide and sits at the top instead
            // of being centred vertically.
            assertEquals(450, lp.width);
            assertEquals(Gravity.TOP, lp.gravity);
        }
    }

    @Test
    @Config(qualifiers = "w1000dp-h600dp-land")
    public void wideLandscapeFillsPrivacyAndGivesNoticesTwoThirds() {
        List<Dialog> dialogs = showAll();
        WindowManager.LayoutParams privacy = dialogs.get(0).getWindow().getAttributes();
        assertEquals(1000, privacy.width);
        assertEquals(600, privacy.height);
        for (Dialog notice : dialogs.subList(1, 3)) {
            WindowManager.LayoutParams lp = notice.getWindow().getAttributes();
            // Two thirds of 1000 is 666.67, and the expected 666 is that value with the fraction
            // dropped; the notices keep a wrap-content height while the privacy dialog takes the
            // whole 1000 by 600 screen.
            assertEquals(666, lp.width);
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
        }
    }
}
