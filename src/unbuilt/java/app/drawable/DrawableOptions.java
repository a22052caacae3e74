/*
 * Transition options for Drawable loads in Glide. Each static factory creates a new instance and
 * applies one setter. The cross-fade helpers build a c_2.a_2 builder, pass builder.a() to
 * setTransitionFactory, and that method hands the factory to the inherited transition, so every
 * path ends in transition.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

import yf.c_2;
import com.garteria.logger.g_2;

public final class DrawableOptions extends TransitionOptions<DrawableOptions, Drawable> {
  @NonNull
  public static DrawableOptions withTransition(@NonNull g_2<Drawable> transition) {
    return new DrawableOptions().transition(transition);
  }

  @NonNull
  public static DrawableOptions withCrossFade() {
    return new DrawableOptions().crossFade();
  }

  @NonNull
  public static DrawableOptions withCrossFadeDuration(int duration) {
    return new DrawableOptions().crossFadeDuration(duration);
  }

  @NonNull
  public static DrawableOptions withCrossFadeBuilder(
      @NonNull c_2.a_2 builder) {
    return new DrawableOptions().crossFadeWith(builder);
  }

  @NonNull
  public static DrawableOptions withTransitionFactory(
      @NonNull c_2 factory) {
    return new DrawableOptions().setTransitionFactory(factory);
  }

  @NonNull
  public DrawableOptions crossFade() {
    // Uses the builder's default settings, since no duration is passed.
    return crossFadeWith(new c_2.a_2());
  }

  @NonNull
  public DrawableOptions crossFadeDuration(int duration) {
    // The duration goes to the builder's constructor, not to the instance.
    return crossFadeWith(new c_2.a_2(duration));
  }

  @NonNull
  public DrawableOptions crossFadeWith(@NonNull c_2.a_2 builder) {
    // Builds the factory from the builder at call time, so changing the builder afterwards has no
    // effect on these options.
    return setTransitionFactory(builder.a());
  }

  @NonNull
  public DrawableOptions setTransitionFactory(@NonNull c_2 factory) {
    return transition(factory);
  }
}
