/*
 * Base Glide Resource that holds a drawable. get hands each caller a new drawable built from the
 * drawable's ConstantState when it has one, and otherwise returns the held instance itself.
 * initialize calls prepareToDraw on the underlying bitmap.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import app.decode.gif.b_2;

import u2.k_2;

/**
 * A base class for Drawable based Resource implementations.
 */
public abstract class BaseDrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  public final T drawable;

  public BaseDrawableResource(T drawable) {
    this.drawable = k_2.d(drawable);
  }

  @Override
  @NonNull
  public final T get() {

    // Constant state may be null.
    Drawable.ConstantState state = drawable.getConstantState();
    if(state == null)
    {
      return drawable;
    }
    // newDrawable gives a separate instance that shares the constant state, so changing its bounds
    // or alpha does not affect the held drawable.
    return (T) state.newDrawable();
  }

  @Override
  public void initialize() {
    // Calls prepareToDraw on a BitmapDrawable's bitmap, or on the e() result for a b_2; any other
    // drawable type is left alone.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof b_2) {
      ((b_2) drawable).e().prepareToDraw();
    }
  }

}
