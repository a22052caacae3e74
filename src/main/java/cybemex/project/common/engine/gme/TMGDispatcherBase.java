/*
 * Callback contract that receives ITMGContext main events, one OnEvent call per event, each with
 * its Intent payload.
 */
package cybemex.project.common.engine.gme;

import android.content.Intent;

import com.gme.TMG.ITMGContext;

import bean.BaseBean2;

public interface TMGDispatcherBase extends BaseBean2 {
    void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE mainEventType, Intent data);
}
