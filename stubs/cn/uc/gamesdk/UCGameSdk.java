// Stand-in for the 9Game channel SDK (no registry serves it): only what ChannelAdapterJiuyou calls.
// Sign-in and payment are not rebuilt: login makes a session id, and pay answers unpaid unless a
// test has called setAnswerPaid(true). Events reach the receiver at once, on the caller's thread.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.UUID;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

public class UCGameSdk {
    private static UCGameSdk sdk;

    private SDKEventReceiver receiver;
    private boolean initialized;
    private boolean answerPaid;

    public static UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    /** For tests only: pay then answers paid (event 7) instead of unpaid (event 8). */
    public void setAnswerPaid(boolean answerPaid) {
        this.answerPaid = answerPaid;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        initialized = true;
        send(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        send(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        send(13, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        send(15, "exit confirmed");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        Object orderId = params.get("cp_order_id");
        if (orderId == null || orderId.toString().isEmpty()) {
            throw new IllegalArgumentException("cp_order_id is required");
        }
        Object amount = params.get("order_amount");
        if (answerPaid) {
            Bundle order = new Bundle();
            order.putString("cp_order_id", orderId.toString());
            order.putString("order_amount", String.valueOf(amount));
            send(7, order);
        } else {
            send(8, "order " + orderId + " of amount " + amount + " was not paid");
        }
    }

    private void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void requireReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        if (!initialized) {
            throw new AliNotInitException("initSdk has not been called");
        }
    }

    /** Calls the receiver's methods whose @Subscribe has this event, with the argument if they take one. */
    private void send(int event, Object argument) {
        if (receiver == null) {
            return;
        }
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            try {
                method.setAccessible(true);
                if (method.getParameterTypes().length == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, argument);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("event " + event + " could not be delivered", e);
            }
        }
    }
}
