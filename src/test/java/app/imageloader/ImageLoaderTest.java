package app.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_tools.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = ApplicationProvider.getApplicationContext();

    private File writePng(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile("image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ImageView sizedView() {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        view.layout(0, 0, 40, 20);
        return view;
    }

    /** Runs the main looper until the view shows a drawable that the predicate accepts. */
    private Drawable awaitDrawable(ImageView view, java.util.function.Predicate<Drawable> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d != null && done.test(d)) {
                return d;
            }
            Thread.sleep(20);
        }
        return view.getDrawable();
    }

    @Test
    public void loadFile_showsTheDecodedImageInTheView() throws Exception {
        File file = writePng(40, 20, Color.RED);
        ImageView view = sizedView();

        ImageLoader.loadFile(context, file, view);

        Drawable drawable = awaitDrawable(view, d -> d instanceof BitmapDrawable);
        assertTrue(drawable instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void loadUrlWithPlaceholder_failingSourceLeavesThePlaceholderAsErrorImage() throws Exception {
        ImageView view = sizedView();
        String missing = new File(folder.getRoot(), "missing.png").getAbsolutePath();

        ImageLoader.loadUrlWithPlaceholder(context, missing, view, R.drawable.default_head);

        Drawable drawable = awaitDrawable(view, d -> true);
        assertNotNull(drawable);
        assertEquals(context.getDrawable(R.drawable.default_head).getClass(), drawable.getClass());
    }

    private void awaitLatch(CountDownLatch latch) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void loadUrlBitmapAsync_reportsTheDrawableOrTheError() throws Exception {
        File file = writePng(8, 8, Color.BLUE);
        AtomicReference<Drawable> loaded = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        CountDownLatch first = new CountDownLatch(1);

        ImageLoader.loadUrlBitmapAsync(context, file.getAbsolutePath(), 8, 8, (d, e) -> {
            loaded.set(d);
            failed.set(e);
            first.countDown();
        });
        awaitLatch(first);
        assertNotNull(loaded.get());
        assertNull(failed.get());

        CountDownLatch second = new CountDownLatch(1);
        ImageLoader.loadUrlBitmapAsync(context, file.getAbsolutePath() + ".gone", 8, 8, (d, e) -> {
            loaded.set(d);
            failed.set(e);
            second.countDown();
        });
        awaitLatch(second);
        assertNull(loaded.get());
        assertNotNull(failed.get());
    }
}
