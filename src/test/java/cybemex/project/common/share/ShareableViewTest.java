package cybemex.project.common.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** createBitmap() sizes the view from its layout params, as a parent would without a size. */
@RunWith(RobolectricTestRunner.class)
public class ShareableViewTest {

    @Test
    public void bitmapTakesPixelSizesAndWrapsContentForWrapOrMatchParent() {
        ShareableView view = new ShareableView(RuntimeEnvironment.getApplication()) { };
        view.addView(new View(view.getContext()), new ViewGroup.LayoutParams(40, 30));
        view.setLayoutParams(new ViewGroup.LayoutParams(60, 50));
        Bitmap fixed = view.createBitmap();
        assertEquals(60, fixed.getWidth());
        assertEquals(50, fixed.getHeight());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Bitmap wrapped = view.createBitmap();
        assertEquals(40, wrapped.getWidth());
        assertEquals(30, wrapped.getHeight());
    }
}
