/*
 * Glide decoder that accepts every Drawable source and wraps it as a Resource without changing it.
 */
package app.drawable;

import yf.e_2;
import yf.f_2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple decoder that converts Drawables to Resource<Drawable>.
 */
public class DrawableDecoder implements f_2<Drawable, Drawable> {
  @Nullable
  @Override
  public Resource<Drawable> b(
      @NonNull Drawable drawable, int width, int height, @NonNull e_2 options) {
    // Width, height and options are ignored, and the result is null only when wrap receives a null
    // drawable.
    return DrawableResourceWrapper.wrap(drawable);
  }

  @Override
  public boolean a(@NonNull Drawable source, @NonNull e_2 options) {
    // Accepting every source means this decoder is never skipped for a Drawable.
    return true;
  }
}
