/*
 * A Unity-hosted game in a screen of its own (UnityActivity): the Unity player fills the container;
 * the game's package (its zip) is downloaded and unpacked once, then handed to the game to load.
 * Messages for the game go in through UnitySendMessage; the game calls back the activity's public
 * methods (GetInfo, Finish ...), as Unity games call their current activity.
 */
package cybemex.project.hig.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.garteria.Logger;
import com.unity3d.player.UnityPlayer;

import resourceloader.GameResourceLoader;
import resourcelistener.GameResourceCallback;

public class HIGSingleView {

    private static final String TAG = "HIGSingleView";
    /** The game's object that takes the app's messages. */
    private static final String GAME_OBJECT = "HIGGame";

    private final ViewGroup mContainer;
    private UnityPlayer mPlayer;
    private boolean mNeedToken;

    public HIGSingleView(ViewGroup container, Activity activity) {
        mContainer = container;
        mPlayer = new UnityPlayer(activity, null);
        container.addView(mPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The game asks the app for the user's token (GetInfo) before it plays. */
    public void setNeedToken(boolean needToken) {
        mNeedToken = needToken;
    }

    public void loadRoomGameZipUrl(String type, String zipUrl) {
        GameResourceLoader.instance.load(type, zipUrl, new GameResourceCallback() {
            @Override
            public boolean isDestroyed() {
                return mPlayer == null;
            }

            @Override
            public void onSuccess(String resourcePath) {
                JSONObject load = new JSONObject();
                load.put("type", type);
                load.put("path", resourcePath);
                load.put("need_token", mNeedToken);
                UnityPlayer.UnitySendMessage(GAME_OBJECT, "LoadGame", load.toJSONString());
            }

            @Override
            public void onError(String message) {
                Logger.error(TAG, "load " + type + " failed: " + message);
            }
        });
    }

    public void sendMessage(String message) {
        if (mPlayer != null) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnNativeMessage", message);
        }
    }

    public void destroy() {
        if (mPlayer != null) {
            mContainer.removeView(mPlayer);
            mPlayer.destroy();
            mPlayer = null;
        }
    }
}
