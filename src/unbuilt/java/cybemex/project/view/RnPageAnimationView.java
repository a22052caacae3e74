/*
 * Hosts a user's name decoration, switching between a full-screen page effect and a smaller
 * decoration image. setDecorAnimRn replaces the children on each call. The full_profile type gets
 * a screen-sized PageAnimationView that plays the decor key, and any other type gets a
 * NameDecorateImageView given this view as its host. pauseDecor and resumeDecor reach only the
 * decoration image, and requestLayout forces an exact relayout.
 */
package cybemex.project.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garteria.Logger;
import com.garteria.view.ScreenUtils;

import bridge.WritableMapHelper;

import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.view.NameDecorView;

public class RnPageAnimationView extends FrameLayout {

    private NameDecorView.NameDecorateImageView decorView;
    private UserInfoResult.UserNameDecor decor;

    private PageAnimationView pageView;
    private final String fullProfileType = "full_profile";

    public RnPageAnimationView(Context context) {
        super(context);
    }

    public RnPageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RnPageAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void relayout() {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    }


    public void pauseDecor() {
        if (decorView != null) {
            decorView.pause();
        }
    }

    public void resumeDecor() {
        if (decorView != null) {
            decorView.resume();
        }
    }

    public void sendWidthToRn(int width) {
        Logger.log("RnPageAnimationView", "sendWidthToRN: " + width);
        WritableMapHelper.createMap().putInt("width", width);
        getContext();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(this::relayout);
    }

    public void setDecorAnimRn(UserInfoResult.UserNameDecor decor) {
        this.decor = decor;
        // A null decor is stored but returns before removeAllViews, so whatever was shown stays on
        // screen.
        if (decor == null) {
            return;
        }
        removeAllViews();
        //全屏展示
        if (TextUtils.equals(decor.type, fullProfileType)) {
            // Each call builds a new page view, so the same decor key plays from scratch instead
            // of being skipped by the page view's type check.
            pageView = new PageAnimationView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            addView(pageView, layoutParams);
            pageView.setPageAnimation(decor.decor);
        } else {
            decorView = new NameDecorView.NameDecorateImageView(getContext());
            addView(decorView);
            decorView.setDecorAnimRn(decor, this);
        }
    }

}
