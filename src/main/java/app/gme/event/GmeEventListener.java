package app.gme.event;

import android.content.Intent;

import com.gme.TMG.ITMGContext;

/**
 * Told of each voice engine event of the types it registered for with GmeEventBus.
 */
public interface GmeEventListener {

    void onEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data);
}
