/*
 * An image view that plays a rotate animation on each click before it runs the caller's listener.
 * The animation is dropped on detach and loaded again on the next click.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.R;

public class PassView extends AppCompatImageView {

    private static final String TAG = "PassView";

    private Animation animation;

    public PassView(Context context) {
        super(context);
        init();
    }

    public PassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_pass_view);
    }

    private void onClick() {
        // onDetachedFromWindow clears the field, so a click after reattaching reloads the
        // animation.
        if (animation == null) {
            init();
        }
        startAnimation(animation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
        animation = null;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The caller's listener is wrapped, so the view spins on click even when l is null.
        super.setOnClickListener(v -> {
            onClick();
            if (l != null) {
                l.onClick(v);
            }
        });
    }
}
