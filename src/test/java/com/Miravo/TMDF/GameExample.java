/*
 * Runs the game's calls in the order a session makes them: privacy consent first, then the
 * no-gambling and age notices, then the channel's init, login, purchase, logout and quit. Dialogs
 * are answered by clicking their buttons on Robolectric's latest shown dialog, and every callback
 * only prints, so the output is the trace to read.
 */
package com.Miravo.TMDF;

import android.app.Activity;

import com.telnodex.channelflavor.ChannelAdapterJiuyou;
import com.telnodex.channelflavor.ChannelAdapterMain;
import com.zy.privacy.IPrivacyDialogDelegate;
import com.zy.privacy.NoGambleAdapter;
import com.zy.privacy.PrivacyAdapter;
import com.zy.privacy.R;
import com.zy.privacy.SuitableAgeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: plays the Unity game's part, under Robolectric, as the game calls these classes.
 * quitGame ends the process, so it runs in its own JVM: mvn test-compile exec:exec@example
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // Sends Android Log output, including the messages UnityPlayer logs under the tag "Unity",
        // to standard output next to the game's own lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The consent dialog is shown only when no consent is stored; clicking the orange button
        // calls onAgreeButtonClicked and then stores consent, so the later line prints true.
        if (!PrivacyAdapter.instance().isCheckPrivacy(activity)) {
            PrivacyAdapter.instance().showPrivacy(activity, new IPrivacyDialogDelegate() {
                @Override
                public void onAgreeButtonClicked() {
                    System.out.println("game: privacy agreed");
                }

                @Override
                public void onExitButtonClicked() {
                    System.out.println("game: privacy refused");
                }
            });
            ShadowDialog.getLatestDialog().findViewById(R.id.zg_upad_orange_btn).performClick();
        }
        System.out.println("game: consent stored " + PrivacyAdapter.instance().isCheckPrivacy(activity));

        NoGambleAdapter.instance().showNoGameble(activity, () -> System.out.println("game: no-gambling notice closed"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        SuitableAgeAdapter.instance().showSuitableAge(activity, () -> System.out.println("game: age notice closed"));
        // The no-gambling notice is closed by its positive button and the age notice by its close
        // icon; either control closes either notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.duole_sdk_close).performClick();

        ChannelAdapterJiuyou channel = new ChannelAdapterJiuyou();
        // Init must come first: before it the SDK rejects login and the login callback never runs.
        channel.initJiuyou(activity);
        channel.startLogin(activity, new ChannelAdapterMain.LoginCallback() {
            @Override
            public void onSuccess(String ext, String channelUserName) {
                System.out.println("game: logged in, session " + ext + ", " + channelUserName);
            }

            @Override
            public void onFailure(String ext) {
                System.out.println("game: login failed: " + ext);
            }
        });
        ChannelAdapterMain.ProductInfo gems = new ChannelAdapterMain.ProductInfo();
        gems.productId = "gems_60";
        gems.amount = "6";
        // Nothing here calls setAnswerPaid, so the SDK answers unpaid and onFailure prints its
        // text, order gems_60 of amount 6 was not paid.
        channel.startPurchase(activity, gems, new ChannelAdapterMain.PayCallback() {
            @Override
            public void onSuccess(ChannelAdapterMain.ProductInfo productInfo, String ext) {
                System.out.println("game: paid for " + productInfo.productId);
            }

            @Override
            public void onFailure(ChannelAdapterMain.ProductInfo productInfo, String ext) {
                System.out.println("game: not paid for " + productInfo.productId + ": " + ext);
            }
        });
        channel.startLogout(activity);
        System.out.println("game: quitting");
        channel.quitGame(activity);
    }
}
