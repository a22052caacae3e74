package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A resource implementation for Drawables.
 *
 */
public final class DrawableResourceWrapper extends BaseDrawableResource<Drawable> {
  public DrawableResourceWrapper(Drawable drawable) {
    super(drawable);
  }

  /**
   * Returns a new Drawable wrapped in a Resource, or null if the drawable is null.
   */
   @Nullable
  public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
    if (drawable != null) {
      return new DrawableResourceWrapper(drawable);
    } else {
      return null;
    }
  }

  @Override
  @NonNull
  public Class<Drawable> getResourceClass() {
    // Reports the runtime class of the wrapped drawable, not Drawable.
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // Estimates 4 bytes per pixel, so 100x50 gives 20000. Intrinsic sizes can be -1, giving 0 or
    // negative products such as -200; max keeps the size at least 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  /**
   * A no-op, so the drawable stays usable after release.
   */
  @Override
  public void recycle() {
    // Do nothing.
  }
}
