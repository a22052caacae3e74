/*
 * Decodes FrameLabel frames for BitmapFramesAnim through ImageUtils. It never supplies a bitmap
 * before decoding and draws each decoded bitmap unchanged.
 */
package app.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import app.frame.FrameLabel;
import com.garteria.ImageUtils;

public class PngFramesAnim extends BitmapFramesAnim<FrameLabel> {

    public static final String LOG_TAG = "PngFramesAnim";

    public PngFramesAnim(ImageView imageView) {
        super(imageView);

    }

    @Override
    public Bitmap onFrameToBitmap(Context context, FrameLabel frame) {
        Bitmap bitmap = null;
        // Source priority: an index other than -1 wins, then a non-empty name, then a non-empty
        // alias read as a file path. A label with index 3 and a name set loads from index 3. A
        // failed load is printed and yields null, so that frame is not drawn.
        if (frame.index != -1) {
            try {
                bitmap = ImageUtils.fetchResourceBitmap(context, frame.index);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(frame.name)) {
            try {
                bitmap = ImageUtils.fetchUrlBitmap(context, frame.name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(frame.alias)) {
            try {
                bitmap = ImageUtils.fetchFileBitmap(context, new File(frame.alias));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap beforeFrameToBitmap(FrameLabel frame) {
        return null;
    }

    @Override
    public Bitmap afterFrameToBitmap(FrameLabel frame, Bitmap bitmap) {
        return bitmap;
    }
}
