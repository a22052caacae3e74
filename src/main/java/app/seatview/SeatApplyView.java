/*
 * Shows and hides a floating "applying for a seat" badge inside a given container, driven by
 * SeatApplyState values passed to render. An Applying state lazily inflates the badge, fills in
 * its position text and icon, slides it in from the right and attaches it; a Hidden state detaches
 * it. Tapping the badge's cancel button sends a cancel request over the room socket for the
 * current user and then emits an EMPTY intent on renderIntents. The single badge view is kept
 * between renders, so repeated Applying states update and re-animate the same view.
 */
package app.seatview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_datasource.GlobalUserState;

import de.hdodenhof.circleimageview.CircleImageView;

import mvp.ModifiableLiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.utils.MessageUtils;

import seatstate.SeatApplyState;

public class SeatApplyView implements SeatApplyRenderer {

    public final ViewGroup container;
    /**
     * Null until the first Applying render; after that it is reused and never cleared, even when
     * removed from the container.
     */
    public View seatApplyView;

    /**
     * Receives EMPTY after each cancel tap so observers can react to the user cancelling.
     */
    public final ModifiableLiveData<EmptyRenderIntent> renderIntents = new ModifiableLiveData<>();

    public SeatApplyView(ViewGroup container) {
        this.container = container;
    }

    @Override
    public ModifiableLiveData<EmptyRenderIntent> getRenderIntents() {
        return renderIntents;
    }

    /**
     * Sends the cancel request without success or error callbacks, so the EMPTY intent is posted
     * right away whether or not the request succeeds.
     */
    private void onCancelClicked(View self) {
        int position = -1;
        String userId = GlobalUserState.getGlobalState().getUserId();
        RoomSocketEngineHelper.sendUpSeatApplyCancel(position, userId, null, null);
        renderIntents.setValue(EmptyRenderIntent.EMPTY);
    }

    public final void removeSeatApplyView() {
        // The parent check lets this be called repeatedly, or before anything was shown, without
        // touching the container.
        if (seatApplyView != null && seatApplyView.getParent() != null) {
            container.removeView(seatApplyView);
        }
    }

    @Override
    public void render(SeatApplyState intent) {
        // Any state other than Applying or Hidden is ignored and leaves the badge as it is.
        if (intent instanceof SeatApplyState.Applying) {
            SeatApplyState.Applying applying = ((SeatApplyState.Applying) intent);
            showApplying(applying.getPosition(), applying.getIcon());
        } else if (intent instanceof SeatApplyState.Hidden) {
            removeSeatApplyView();
        }
    }

    public final void showApplying(int position, String icon) {
        // Inflated with no root, so the container supplies its layout params when the view is
        // added below.
        if (seatApplyView == null) {
            seatApplyView = View.inflate(container.getContext(), R.layout.layout_seat_applying, null);
        }
        TextView tvPosition = seatApplyView.findViewById(R.id.position);
        CircleImageView ivIcon = seatApplyView.findViewById(R.id.icon);
        tvPosition.setText(MessageUtils.getString(R.string.string_seat_apply_position, position));
        ImageUtils.loadThumbnailWithFallback(null, icon, ivIcon, R.drawable.drawable_seat_apply);
        // The badge starts at x equal to the screen width and slides over one second until its
        // translationX is the screen width minus 170dp; on a 1080px-wide screen at density 3 that
        // target is 1080 - 510 = 570px.
        seatApplyView.setX(DensityUtils.getScreenWidth());
        seatApplyView.setY(DensityUtils.getScreenWidth());
        seatApplyView.animate()
                .translationX(DensityUtils.getScreenWidth() - DensityUtils.dp2px(170.0f))
                .setDuration(1000)
                .start();
        // A re-render while the badge is attached only updates and re-animates it instead of
        // adding it a second time.
        if (seatApplyView.getParent() == null) {
            container.addView(seatApplyView);
        }
        seatApplyView.<TextView>findViewById(R.id.cancel).setOnClickListener(this::onCancelClicked);
    }
}
