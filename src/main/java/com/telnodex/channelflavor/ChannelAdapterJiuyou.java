/*
 * Binds the adapter contract to UCGameSdk. initJiuyou registers the event receiver and then starts
 * the SDK, while login, logout, pay and exit calls go straight to the SDK. Results come back later
 * as subscribed events. The receiver forwards them to the callback and product stored by the
 * latest startLogin or startPurchase, or sends them to the Unity object GSDKListener(Clone). SDK
 * exceptions are only printed, and the callback is then not called.
 */
package com.telnodex.channelflavor;

import android.app.Activity;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.unity3d.player.UnityPlayer;

public class ChannelAdapterJiuyou extends ChannelAdapterMain {
    private boolean isLoginIn = false;
    private String NICKNAME;
    private String SSOID;
    private String TOKEN;
    private String paymentCallbackUrl;
    public ChannelAdapterMain.LoginCallback loginCallback = null;

    SDKEventReceiver eventReceiver = new SDKEventReceiver()
    {
        @Subscribe(event = 1)
        private void onInitSucc(){
            UnityPlayer.UnitySendMessage("GSDKListener(Clone)", "OnInitSuccess", "");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg){

        }

        @Subscribe(event = 4)
        private void onLoginSucc(String msg){
            // Stays null until startLogin runs, so earlier events are dropped. The SDK message
            // goes out as ext and the literal "success" as channelUserName.
            if (loginCallback != null) {
                loginCallback.onSuccess(msg,"success");
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg){
            if (loginCallback != null) {
                loginCallback.onFailure(msg);
            }
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // Logout success goes straight to Unity as OnLogout with "success"; the logout failure
            // handler does nothing.
            UnityPlayer.UnitySendMessage("GSDKListener(Clone)", "OnLogout", "success");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {           
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            // Ends the whole process with status 0.
            System.exit(0);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(Bundle data){
            // Marks the event bundle with result 00 before success is reported. Success gets the
            // product from the latest startPurchase and a null ext.
            data.putString("result","00");
            if (payCallback!=null){
                payCallback.onSuccess(productInfo, null);
            }
        }
        @Subscribe(event = 8)
        private void onPayUserExit(String msg){
            if (payCallback != null) {
                payCallback.onFailure(productInfo, msg);
            }
        }

    };
    /**
     * Set by startPurchase and read by the receiver above. Only the latest purchase is tracked, so
     * overlapping purchases share one callback and product.
     */
    public ChannelAdapterMain.PayCallback payCallback = null;
    ChannelAdapterMain.ProductInfo productInfo = null;

    public void CreateListener(){
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    }

    public void startLogin(Activity activity, ChannelAdapterMain.LoginCallback callback) {
        try {
            loginCallback = callback;
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }

    }

    public void startLogout(Activity activity) {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    public void startPurchase(Activity activity, ChannelAdapterMain.ProductInfo productInfo, ChannelAdapterMain.PayCallback callback) {



        // Amount falls back to 1: text like abc leaves 1 after the parse fails, and 0 is raised to
        // 1. 600 passes as 600, and negatives are left unchanged.
        int orderAmount = 1;
        try {
            orderAmount = Integer.parseInt(productInfo.amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(orderAmount == 0) {
            orderAmount = 1;
        }

        // Stored before pay so that events raised after the call find this callback and product.
        payCallback = callback;
        this.productInfo = productInfo;

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("app_name", "");
        sdkParams.put("product_name", "");
        sdkParams.put("order_amount", orderAmount);
        sdkParams.put("notify_url", "");
        sdkParams.put("attach_info", "");
        sdkParams.put("cp_order_id", productInfo.productId);


        System.out.println(sdkParams.toString());
        try {
            UCGameSdk.defaultSdk().pay(activity,sdkParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    public void queryPurchase(Activity activity, ChannelAdapterMain.CheckPayCallback callback) {

    }

    public void initJiuyou(Activity activity) {
        // The receiver is registered before initSdk so the init result events reach it.
        CreateListener();
        ParamInfo paramInfo = new ParamInfo();
		paramInfo.setGameId(0);
		paramInfo.setOrientation(UCOrientation.PORTRAIT);
		SDKParams params = new SDKParams();
		params.put("logLevel", UCLogLevel.DEBUG);
		params.put("gameParams", paramInfo);
		params.put("debugMode", false);
		try {
			UCGameSdk.defaultSdk().initSdk(activity, params);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
    }

    public void quitGame(Activity activity) {

        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }

    }
}
