/*
 * Contract for a view that renders seat-apply states and reports user actions back through an
 * observable stream of empty intents.
 */
package app.seatview;

import mvp.ModifiableLiveData;
import mvp.RenderView;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import seatstate.SeatApplyState;

public interface SeatApplyRenderer extends RenderView<SeatApplyState> {

    /**
     * Render intent sent by the {@link SeatApplyRenderer}.
     */
    ModifiableLiveData<EmptyRenderIntent> getRenderIntents();
}
