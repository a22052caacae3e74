/*
 * Shows a lottery result as a card that slides in from the right edge of the screen over one
 * second and slides back out when a placeholder event arrives. render routes each event: a result
 * event goes to showResult, a placeholder to hideResult. The card view is inflated once and
 * reused, and it is added to the container only while it has no parent. Observers learn when a
 * slide finishes through shownStream and dismissedStream.
 */
package app.lottery2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.model.LotteryResult;

import de.hdodenhof.circleimageview.CircleImageView;

import app.lottery.LotteryEvent;
import app.mvp2.RenderLiveData;

public class LotteryAnimView implements LotteryUi {
    public final ViewGroup container;
    /**
     * Null until the first non-null result, then kept and reused for every later result.
     */
    public View itemView;

    public final RenderLiveData<EmptyRenderIntent> shownStream = new RenderLiveData<>();
    public final RenderLiveData<EmptyRenderIntent> dismissedStream = new RenderLiveData<>();

    public LotteryAnimView(ViewGroup container) {
        this.container = container;
    }

    /**
     * A null item skips the card and signals dismissedStream at once.
     */
    public final void showResult(LotteryResult item) {
        if (item != null) {
            if (this.itemView == null) {
                this.itemView = View.inflate(container.getContext(), R.layout.layout_lottery_anim_item, null);
            }
            CircleImageView head = this.itemView.findViewById(R.id.head);
            TextView userName = this.itemView.findViewById(R.id.user_name);
            ImageView icon = this.itemView.findViewById(R.id.image);
            TextView imageName = this.itemView.findViewById(R.id.image_name);
            ImageUtils.loadUrlWithFallback(null, item.userIcon,  150, 150, head, R.drawable.default_head);
            ImageUtils.loadUrl(null, item.lotteryIcon,  icon);
            userName.setText(item.userName);
            imageName.setText(item.lotteryName);
            // Places the card just past the right screen edge at 70% of screen height, e.g. y =
            // 1920 × 0.7 = 1344 on a 1920-pixel-tall screen, then animates translationX to 0 over
            // 1000 ms.
            this.itemView.setX(DensityUtils.screenWidth());
            this.itemView.setY(DensityUtils.screenHeight() * 0.7f);
            this.itemView.animate().translationX(0).setDuration(1000).start();
            // Signals shownStream when the slide-in ends.
            this.itemView.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shownStream.setValue(EmptyRenderIntent.EMPTY);
                }
            });
            if (this.itemView.getParent() == null) {
                this.container.addView(itemView);
            }
        } else {
            dismissedStream.setValue(EmptyRenderIntent.EMPTY);
        }
    }

    @Override
    public RenderLiveData<EmptyRenderIntent> getShownStream() {
        return shownStream;
    }

    @Override
    public RenderLiveData<EmptyRenderIntent> getDismissedStream() {
        return dismissedStream;
    }

    public final void hideResult() {
        if (itemView != null) {
            // Slides the card right by the container's width over 1000 ms and leaves it attached
            // to the container, so the next showResult reuses it in place; dismissedStream fires
            // when this slide ends.
            itemView.animate().translationX(container.getWidth()).setDuration(1000);
            itemView.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissedStream.setValue(EmptyRenderIntent.EMPTY);
                }
            });
        }
    }

    @Override
    public void render(LotteryEvent event) {
        if (event instanceof LotteryEvent.LotteryResultEvent) {
            this.showResult(((LotteryEvent.LotteryResultEvent) event).getResult());
        } else if (event instanceof LotteryEvent.LotteryPlaceholder) {
            this.hideResult();
        }
    }
}
