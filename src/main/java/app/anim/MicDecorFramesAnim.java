/*
 * Loads mic-decoration frames for BitmapFramesAnim. A frame's bitmap comes from MemoryCache under
 * its local key, or is decoded from the stream GetMicDecorImageInputStream opens for its remote
 * URL and then cached under that key. No bitmap is offered before decoding, so every frame goes
 * through the background decode, and the decoded bitmap is drawn unchanged.
 */
package app.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.utils.BitmapUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;

import app.toolkit.LogUtils;

public class MicDecorFramesAnim extends BitmapFramesAnim<MicDecorAnimData.MicDecorFrame> {

    public static final String LOG_TAG = "MicDecorFramesAnim";

    public MicDecorFramesAnim(ImageView imageView) {
        super(imageView);
    }

    @Override
    public Bitmap onFrameToBitmap(Context context, MicDecorAnimData.MicDecorFrame frame) {
        if (frame != null) {
            String alias = frame.local;
            // The lookup runs on the decode thread, so even a hit reaches the view through a later
            // post.
            Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(alias);
            if (bitmap != null) {
                LogUtils.info(LOG_TAG, "onFrameToBitmap From MemoryCache");
                return bitmap;
            }
            String url = frame.remote;
            if (!TextUtils.isEmpty(url)) {
                InputStream inputStream = null;
                try {
                    inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(url);
                    if (inputStream != null) {
                        bitmap= BitmapUtils.decodeStreamDefault(inputStream);
                        MemoryCache.getInstance().putBitmapToMemoryCache(alias,bitmap);
                        LogUtils.info(LOG_TAG,"onFrameToBitmap From remote");
                        return bitmap;
                    }
                } finally {
                    // Closing in finally also covers a decode that throws; a failed close is only
                    // printed.
                    if (inputStream!=null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Reached for a null frame, an empty URL or a null stream; the draw for this frame is then
        // skipped while the tick loop continues.
        return null;
    }

    @Override
    public Bitmap afterFrameToBitmap(MicDecorAnimData.MicDecorFrame frame, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public Bitmap beforeFrameToBitmap(MicDecorAnimData.MicDecorFrame frame) {
        return null;
    }
}
