/*
 * Defines the contract each channel adapter fulfils: abstract login, logout, purchase, purchase
 * query and quit, with results reported through the nested callback interfaces. The
 * channel-specific setup hooks have empty bodies, so a subclass overrides only those for its own
 * SDK and the others do nothing.
 */
package com.telnodex.channelflavor;

import android.app.Activity;
import android.content.Context;

public abstract class ChannelAdapterMain {


    /**
     * Plain holder passed to startPurchase and handed back in PayCallback. amount is text, which
     * adapters parse themselves.
     */
    public static class ProductInfo {
        public String productId;
        public String amount;
        public String title;
        public String description;
        public String ext;
    }

    public interface LoginCallback {
        void onSuccess(String ext, String channelUserName);
        void onFailure(String ext);
    }

    public interface PayCallback {
        void onSuccess(ProductInfo productInfo, String ext);
        void onFailure(ProductInfo productInfo, String ext);
    }

    public interface CheckPayCallback {
        void onSuccess(String orderSn);
        void onFailure(String ext);
    }   
    
    public void onPrivacyAgreed(Activity activity) {
    }
    
    public void initKuaibao(Activity activity){
    }
    
    public void initG4399(Activity activity){
    }

    public void initTaptap(Activity activity){
    }
    public void initJiuyou(Activity activity){
    }
    
    public void reportOrderComplete(String amount){
    }

    public void setVivoDynamicShortcuts(Context context) {
    }
    
    public void initOppoSdk(String appKey, String appSecret, Context context){}

    /**
     * Implementations report the outcome through the callback, which may happen later from SDK
     * events rather than before this returns.
     */
    public abstract void startLogin(Activity activity, LoginCallback callback);

    public abstract void startLogout(Activity activity);

    public abstract void startPurchase(Activity activity, ProductInfo productInfo, PayCallback callback);

    public abstract void queryPurchase(Activity activity, CheckPayCallback callback);

    public abstract void quitGame(Activity activity);

}
