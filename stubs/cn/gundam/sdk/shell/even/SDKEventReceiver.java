// Stand-in for the 9Game channel SDK (no registry serves it): only what ChannelAdapterJiuyou calls.
package cn.gundam.sdk.shell.even;

/** The game's receiver: UCGameSdk calls its methods marked with {@link Subscribe}. */
public abstract class SDKEventReceiver {
}
