/*
 * Abstract FrameLayout that renders its own content into an ARGB_8888 bitmap without being
 * attached to a window. make wraps createBitmap in the ShareCallback sequence and keeps the last
 * bitmap, and destroy drops that bitmap along with the child views.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.rank.ShareCallback;

public abstract class ShareableView extends FrameLayout implements Shareable<Bitmap> {

    private static final String TAG = "ShareableView";
    private Bitmap mBitmap;

    public ShareableView(@NonNull Context context) {
        this(context, null);
    }

    public ShareableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures and lays out without a parent, so the view's layout params must be set beforehand.
     * A pixel size is taken exactly; wrap-content and match-parent wrap the content.
     */
    public Bitmap createBitmap() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(getChildMeasureSpec(unspecified, 0, getLayoutParams().width),
                getChildMeasureSpec(unspecified, 0, getLayoutParams().height));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // A measured width or height of zero makes Bitmap.createBitmap throw
        // IllegalArgumentException; when called through make, that exception reaches
        // callback.onError.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public Bitmap createBitmap(int width, int height) {
        // Both sides are forced to the exact size, ignoring layout params; 1080x1920 gives an
        // ARGB_8888 bitmap of 1080*1920*4 = 8,294,400 bytes.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    @Override
    public void destroy() {
        removeAllViews();
        mBitmap = null;
        Log.i(TAG, "destroy: ");
    }

    @Override
    public void make(ShareCallback<Bitmap> callback) {
        // A null callback returns before onStart, so no bitmap is made. Otherwise onStart comes
        // first, then exactly one of onSuccess or onError, all on the calling thread.
        if (callback == null) {
            return;
        }
        callback.onStart();
        try {
            Bitmap bitmap = createBitmap();
            mBitmap = bitmap;
            callback.onSuccess(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }
}
