/*
 * Process-wide registry that maps a target key to a ShareProvider, the interface that draws share
 * bitmaps and carries out each kind of share. Providers are added with addProvider and fetched by
 * key with getProvider; the three string constants are the keys for that. The map is static, so
 * every caller sees the same providers.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;

import java.util.HashMap;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

import cybemex.project.common.utils.GameShareFactory;

public class SharePoolManager implements ActionModel, Destroyable {

    public static final String ShareVoiceActivity = "VoiceShareActivity";
    public static final String ShareGameActivity = "WereWolfShareActivity";
    public static final String ShareUtilsActivity = "ShareUtilsActivity";

    /**
     * A second addProvider with the same key replaces the earlier provider; getProvider returns
     * null for a key never registered.
     */
    public static HashMap<String, ShareProvider> mShareProvider = new HashMap<>();

    public static void addProvider(String target, ShareProvider provider) {
        mShareProvider.put(target, provider);
    }

    public static ShareProvider getProvider(String target) {
        return mShareProvider.get(target);
    }

    /**
     * An instance method that clears the shared static map, so destroying any one instance removes
     * every registered provider for all callers.
     */
    @Override
    public void destroy() {
        mShareProvider.clear();
    }

    /**
     * ShareProvider-Share方式实现提供
     */
    public interface ShareProvider {
        /**
         * The three create* methods return a bitmap, and each share* method performs one kind of
         * share for the given data.
         */
        Bitmap createDeedBitmap(Context context, VoiceDeedShareBean shareBean);

        Bitmap createGameBitmap(Context context, GameShareFactory.Builder builder);

        Bitmap createVoiceBitmap(Context context, VoiceSAFBean safBean);

        void shareFile(Context context, ShareBridgeData bridgeData);

        void shareScreen(Context context, ShareBridgeData bridgeData);

        void shareGame(Context context, ShareBridgeData bridgeData);

        void shareMusic(Context context, ShareBridgeData bridgeData);

        void shareVideo(Context context, ShareBridgeData bridgeData);

        void shareImage(Context context, ShareBridgeData bridgeData);

        void shareText(Context context, ShareBridgeData bridgeData);

        void shareLink(Context context, ShareBridgeData bridgeData);

        void shareView(Context context, ShareBridgeData bridgeData);

        void shareDeed(Context context, VoiceDeedShareBean shareBean);

        void shareCustom(Context context, ShareBridgeData bridgeData);

        void shareRedPacket(Context context,ShareBridgeData shareBridgeData);

        void sharePicture(Context context,ShareBridgeData shareBridgeData);
    }
}
