// Stand-in for Unity's player (the engine, the host of this code, isn't here): a message to the
// game is logged under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This only logs the message; Unity's own UnitySendMessage calls the named method on the
        // named GameObject.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
