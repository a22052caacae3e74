package lottery;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.model.LotteryResult;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.MainThreadPoster;
import app.lottery.LotteryEvent;
import app.lottery2.LotteryUi;
import app.mvp2.Presenter;
import app.toolkit.RxToolKit;

/**
 * Plays the room's lottery results one at a time: a result published while attached is shown at
 * once, or queued while another is up; a shown result is taken away after three seconds, and the
 * next queued one follows when it is gone.
 */
public class LotteryPresenter extends Presenter<LotteryUi, LotteryEvent> {

    public static final long SHOW_MS = 3000L;

    private final MainThreadPoster handler = new MainThreadPoster();
    private final List<LotteryResult> pendingResults = new ArrayList<>();
    private boolean playing = false;

    @Override
    public void onViewAttached(LotteryUi view) {
        RxToolKit.createFromObject(this, LotteryResult.class).action(result -> handler.post(() -> showOrQueue(result))).build();
        view.getShownStream().observe(this, this::scheduleHide);
        view.getDismissedStream().observe(this, this::playNext);
    }

    @Override
    public void onViewDetached(LotteryUi view) {
        handler.removeAll();
        RxToolKit.publish(this);
    }

    private void showOrQueue(LotteryResult result) {
        if (!playing) {
            playing = true;
            render(new LotteryEvent.LotteryResultEvent(result));
        } else {
            pendingResults.add(result);
        }
    }

    private void scheduleHide(EmptyRenderIntent intent) {
        handler.postDelayed(() -> render(new LotteryEvent.LotteryPlaceholder()), SHOW_MS);
    }

    private void playNext(EmptyRenderIntent intent) {
        if (pendingResults.isEmpty()) {
            playing = false;
        } else {
            render(new LotteryEvent.LotteryResultEvent(pendingResults.remove(0)));
        }
    }
}
