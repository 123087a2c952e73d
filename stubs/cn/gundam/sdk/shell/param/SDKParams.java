// Stand-in for the 9Game channel SDK (no registry serves it): only what ChannelAdapterJiuyou calls.
package cn.gundam.sdk.shell.param;

import java.util.LinkedHashMap;

/** Named parameters of an SDK call, listed in the order they were put. */
public class SDKParams extends LinkedHashMap<String, Object> {
}
