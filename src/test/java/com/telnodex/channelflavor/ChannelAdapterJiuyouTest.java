/*
 * Checks ChannelAdapterJiuyou against the UCGameSdk class in stubs. Messages meant for Unity are
 * read back from Robolectric's log under the tag "Unity", where UnityPlayer writes them, and the
 * login and pay callbacks append lines to calls, so each test compares whole ordered sequences.
 */
package com.telnodex.channelflavor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterJiuyouTest {
    private final List<String> calls = new ArrayList<>();
    private final ChannelAdapterJiuyou adapter = new ChannelAdapterJiuyou();
    private Activity activity;

    private final ChannelAdapterMain.LoginCallback loginCallback = new ChannelAdapterMain.LoginCallback() {
        @Override
        public void onSuccess(String ext, String channelUserName) {
            calls.add("login " + ext + " " + channelUserName);
        }

        @Override
        public void onFailure(String ext) {
            calls.add("login failed " + ext);
        }
    };

    private final ChannelAdapterMain.PayCallback payCallback = new ChannelAdapterMain.PayCallback() {
        @Override
        public void onSuccess(ChannelAdapterMain.ProductInfo productInfo, String ext) {
            calls.add("paid " + productInfo.productId);
        }

        @Override
        public void onFailure(ChannelAdapterMain.ProductInfo productInfo, String ext) {
            calls.add("unpaid " + productInfo.productId + ": " + ext);
        }
    };

    @Before
    public void setUp() throws Exception {
        // each test starts with a new, uninitialised SDK
        Field sdk = UCGameSdk.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        // A null target sets the static field; defaultSdk then builds a fresh instance, so the
        // answerPaid flag and the initialised state from an earlier test don't carry over.
        sdk.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Each entry reads object.method(message), in the order the adapter sent them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static ChannelAdapterMain.ProductInfo product(String productId, String amount) {
        ChannelAdapterMain.ProductInfo productInfo = new ChannelAdapterMain.ProductInfo();
        productInfo.productId = productId;
        productInfo.amount = amount;
        return productInfo;
    }

    @Test
    public void initTellsUnity() {
        adapter.initJiuyou(activity);
        assertEquals(List.of("GSDKListener(Clone).OnInitSuccess()"), unityMessages());
    }

    @Test
    public void loginAnswersOnlyAfterInit() {
        adapter.startLogin(activity, loginCallback);
        // Before init the SDK rejects login, and nothing reaches either callback.
        assertTrue(calls.isEmpty());

        adapter.initJiuyou(activity);
        adapter.startLogin(activity, loginCallback);
        assertEquals(1, calls.size());
        // The login event carries a random UUID, 36 hex digits and dashes, which arrives as ext,
        // with success as the user name.
        assertTrue(calls.get(0), calls.get(0).matches("login [0-9a-f-]{36} success"));
    }

    @Test
    public void purchaseIsUnpaidUnlessTheSdkIsSetPaid() {
        adapter.initJiuyou(activity);
        adapter.startPurchase(activity, product("gem", "6"), payCallback);
        UCGameSdk.defaultSdk().setAnswerPaid(true);
        adapter.startPurchase(activity, product("coin", "3"), payCallback);

        // The unpaid event's text reaches onFailure unchanged as ext.
        assertEquals(List.of("unpaid gem: order gem of amount 6 was not paid", "paid coin"), calls);
    }

    @Test
    public void badAmountsBecomeOneAndMissingProductIsCaught() {
        adapter.initJiuyou(activity);
        adapter.startPurchase(activity, product("a", "six"), payCallback);
        adapter.startPurchase(activity, product("b", "0"), payCallback);
        adapter.startPurchase(activity, product(null, "6"), payCallback);

        // Both six and 0 reach the SDK as amount 1. The purchase with a null product id reaches
        // neither callback and does not fail the test.
        assertEquals(List.of("unpaid a: order a of amount 1 was not paid",
                "unpaid b: order b of amount 1 was not paid"), calls);
    }

    @Test
    public void logoutTellsUnity() {
        adapter.initJiuyou(activity);
        adapter.startLogout(activity);
        // Index 0 holds the init message.
        assertEquals("GSDKListener(Clone).OnLogout(success)", unityMessages().get(1));
    }

    @Test
    public void quitWithoutActivityDoesNotExit() {
        adapter.initJiuyou(activity);
        adapter.quitGame(null);
        // With a null activity no exit event is reached: only the init message is logged, and the
        // JVM running the tests keeps going.
        assertEquals(1, unityMessages().size());
    }
}
