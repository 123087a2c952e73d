// Stand-in for the 9Game channel SDK (no registry serves it): only what ChannelAdapterJiuyou calls.
package cn.gundam.sdk.shell.exception;

/** The SDK was called before initSdk. */
public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
