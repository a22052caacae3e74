/*
 * The frames of a ring gift (the gift manifest item's ring_info.animate) on RingDecorView, decoded
 * from the gift manifest's cached files.
 */
package cybemex.project.common.effect.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class RingFrameAnim extends FrameAnimation<HeadDecorAnimData.HeadDecorFrame> {

    public RingFrameAnim(ImageView imageView) {
        super(imageView);
    }

    public void setNextAnimation(RingFrameAnim anim) {
        next = anim;
    }

    public void stopAnimation() {
        stop();
        if (next != null) {
            ((RingFrameAnim) next).stopAnimation();
        }
    }

    public void releaseAnimation() {
        release();
        if (next != null) {
            ((RingFrameAnim) next).releaseAnimation();
        }
    }

    @Override
    public Bitmap onFrameToBitmap(Context context, HeadDecorAnimData.HeadDecorFrame frame) {
        if (frame == null) {
            return null;
        }
        InputStream inputStream = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
        if (inputStream == null) {
            return null;
        }
        try {
            return BitmapUtils.decodeStreamDefault(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
}
