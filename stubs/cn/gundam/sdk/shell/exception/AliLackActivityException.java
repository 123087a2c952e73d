// Stand-in for the 9Game channel SDK (no registry serves it): only what ChannelAdapterJiuyou calls.
package cn.gundam.sdk.shell.exception;

/** No activity was handed to the SDK. */
public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
