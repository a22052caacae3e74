/*
 * Puts a SeatApplyView, built around this FrameLayout, under a SeatApplyPresenter that is created
 * with the field. All constructors funnel into the three-argument one, so the view is always
 * attached to the presenter. Teardown goes through destroy, which onDetachedFromWindow also calls.
 */
package cybemex.project.common.seatapply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.Destroyable;
import app.seatview.SeatApplyView;
import seat.apply2.SeatApplyPresenter;

public class SeatApplyViewGroup extends FrameLayout implements Destroyable {

    private SeatApplyView mSeatApplyView;

    private SeatApplyPresenter mSeatApplyViewPresenter = new SeatApplyPresenter();

    public SeatApplyViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public SeatApplyViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatApplyViewGroup(@NonNull Context context, @Nullable AttributeSet attrs,
                              @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSeatApplyView = new SeatApplyView(this);
        mSeatApplyViewPresenter.attachView(mSeatApplyView);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run more than once. After the first call the presenter is
        // null, so a later call, such as from onDetachedFromWindow after an explicit destroy, does
        // nothing.
        if (mSeatApplyViewPresenter != null) {
            mSeatApplyViewPresenter.detachView();
            mSeatApplyViewPresenter = null;
            mSeatApplyView = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }
}
