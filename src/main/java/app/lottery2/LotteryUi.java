/*
 * Renderer of lottery events that also exposes two streams, which observers watch to learn when a
 * result has finished showing and when it has been dismissed.
 */
package app.lottery2;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import app.lottery.LotteryEvent;
import app.mvp2.RenderLiveData;
import app.mvp2.Renderer;

public interface LotteryUi extends Renderer<LotteryEvent> {
    RenderLiveData<EmptyRenderIntent> getShownStream();

    RenderLiveData<EmptyRenderIntent> getDismissedStream();
}
