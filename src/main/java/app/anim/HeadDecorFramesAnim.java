/*
 * Chains head-decoration frame animations. Each instance is its own listener, and when one reaches
 * its last frame, its onStop starts the next one. A frame's bitmap comes from MemoryCache under
 * the frame's local key. Otherwise it is decoded from the stream that GetHeadDecorImageInputStream
 * opens for the remote URL, then stored with putHeadBytesToMemoryCache under that key. pause,
 * resume, stopAll and releaseAll walk the rest of the chain, while plain stop and release affect
 * only this instance.
 */
package app.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.utils.BitmapUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;

public class HeadDecorFramesAnim extends BitmapFramesAnim<HeadDecorAnimData.HeadDecorFrame> implements BitmapFramesAnim.AnimListener {

    public static final String LOG_TAG = "HeadDecorFramesAnim";

    /**
     * Animation started when this one finishes a non-repeating list; null ends the chain.
     */
    public HeadDecorFramesAnim next = null;

    public HeadDecorFramesAnim(ImageView imageView) {
        super(imageView);
        this.setListener(this);
    }

    @Override
    public Bitmap onFrameToBitmap(Context context, HeadDecorAnimData.HeadDecorFrame frame) {
        if (frame != null) {
            String alias = frame.local;
            // A cache hit skips opening any stream. A miss with an empty remote URL returns null,
            // and that frame is then left undrawn.
            Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(alias);
            if (bitmap != null) {
                return bitmap;
            }
            String url = frame.remote;
            if (!TextUtils.isEmpty(url)) {
                InputStream inputStream = null;
                try {
                    inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(url);
                    if (inputStream != null) {
                        bitmap = BitmapUtils.decodeStreamDefault(inputStream);
                        MemoryCache.getInstance().putHeadBytesToMemoryCache(alias, bitmap);
                        return bitmap;
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    public void releaseAll() {
        this.release();
        if (this.next != null) {
            this.next.releaseAll();
        }
    }

    public void setNext(HeadDecorFramesAnim anim) {
        this.next = anim;
    }

    public void stopAll() {
        this.stop();
        if (this.next != null) {
            this.next.stopAll();
        }
    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Reached only at the natural end of a non-repeating list. An explicit stop ends through
        // release, which calls onRelease instead, so it does not start next.
        if (this.next != null) {
            this.next.start();
        }
    }

    @Override
    public Bitmap beforeFrameToBitmap(HeadDecorAnimData.HeadDecorFrame frame) {
        return null;
    }

    @Override
    public Bitmap afterFrameToBitmap(HeadDecorAnimData.HeadDecorFrame frame, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public synchronized void pause() {
        super.pause();
        // Pauses every later link too. start does not clear mPause, so a link started while paused
        // draws nothing until resume.
        if (this.next != null) {
            this.next.pause();
        }
    }

    public synchronized void release() {
        super.release();
    }

    @Override
    public synchronized void resume() {
        super.resume();
        if (this.next != null) {
            this.next.resume();
        }
    }

    @Override
    public synchronized void stop() {
        super.stop();
    }
}
