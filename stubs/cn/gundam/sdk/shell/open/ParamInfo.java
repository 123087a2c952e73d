// Stand-in for the 9Game channel SDK (no registry serves it): only what ChannelAdapterJiuyou calls.
package cn.gundam.sdk.shell.open;

/** The game's id and screen orientation, handed to initSdk. */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
