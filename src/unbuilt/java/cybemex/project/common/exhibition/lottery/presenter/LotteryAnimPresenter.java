/*
 * Plays lottery results one at a time and queues the rest. While attached, it receives
 * LotteryResult events and posts each one through a SafeHandler. Each result is rendered at once,
 * or appended to pendingResults if one is already playing. The view drives the rest: its schedule
 * signal makes the presenter render AnimEnd three seconds later, and its next signal either
 * renders the oldest queued result or clears playing.
 */
package cybemex.project.common.exhibition.lottery.presenter;

import app.toolkit.RxToolKit;

import java.util.ArrayList;
import java.util.List;

import lottery.LotteryAnimIntent;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderPresenter;
import cybemex.project.common.exhibition.lottery.view.LotteryAnimView;
import com.cybemex.lib_common.old.model.LotteryResult;
import cybemex.project.common.utils.SafeHandler;

public class LotteryAnimPresenter extends RenderPresenter<LotteryAnimView, LotteryAnimIntent> {

    private SafeHandler handler;
    private List<LotteryResult> pendingResults = new ArrayList<>();
    /**
     * True from the first rendered result until a next signal finds the queue empty; while it is
     * true, new results are queued instead of rendered.
     */
    private boolean playing;

    public LotteryAnimPresenter() {
        handler = new SafeHandler();
    }

    @Override
    protected void onAttach(LotteryAnimView view) {
        // on attach 拿到 view 之后需要做的一些事情
        // binding subscription
        RxToolKit.build(this, LotteryResult.class)
                .accept(this::postResult)
                .start();
        // resume here and release in onDetach bracket the attached period for every post and
        // delayed post made through the handler.
        handler.resume();
        view.getScheduleSignal().observe(this, this::scheduleAnimEnd);
        view.getNextSignal().observe(this, this::playNextResult);
    }

    @Override
    protected void onDetach(LotteryAnimView view) {
        // unbinding subscription
        handler.release();
        RxToolKit.release(this);
    }

    /**
     * Does not render directly; the show-or-queue decision is posted to the handler, so it runs
     * under the same handler as the other steps.
     */
    private void postResult(LotteryResult res) {
        handler.postSafely(() -> showOrQueueResult(res));
    }

    /**
     * Example: three results arrive in a row. The first is rendered and sets playing; the second
     * and third go into pendingResults in arrival order.
     */
    private void showOrQueueResult(LotteryResult res) {
        if (!playing) {
            render(new LotteryAnimIntent.ShowResult(res));
            playing = true;
        } else {
            pendingResults.add(res);
        }
    }

    private void showAnimEnd() {
        render(new LotteryAnimIntent.AnimEnd());
    }

    /**
     * Ignores the intent and renders AnimEnd after a fixed 3000 ms delay.
     */
    private void scheduleAnimEnd(EmptyRenderIntent intent) {
        handler.postDelaySafely(this::showAnimEnd, 3000L);
    }

    /**
     * remove(0) takes the oldest queued result, so results play first in, first out;
     * playNextResult only posts this after checking that the queue is not empty.
     */
    private void showNextResult() {
        render(new LotteryAnimIntent.ShowResult(pendingResults.remove(0)));
    }

    /**
     * playing stays true while results remain, so new arrivals keep queuing. In the three-result
     * example, two next signals play the queued results and a third clears playing.
     */
    private void playNextResult(EmptyRenderIntent intent) {
        if (pendingResults.size() > 0) {
            handler.postSafely(this::showNextResult);
        } else {
            playing = false;
        }
    }

}
