/*
 * Contract between the approval list page and its presenter. The page renders FamilyEvent messages
 * and gets its Activity through attach and detach. It exposes seven RenderLiveData streams for
 * user actions: two without payload, three per member, one string and one IntPair.
 */
package app.family;

import app.mvp2.ActivityAware;
import app.mvp2.RenderLiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import app.family.event.FamilyEvent;

import family.member.FamilyMemberStatus;
import model.IntPairList.IntPair;

public interface FamilyApproveView extends ActivityAware<FamilyEvent> {

    RenderLiveData<EmptyRenderIntent> getApproveAllEvent();

    RenderLiveData<EmptyRenderIntent> getIgnoreAllEvent();

    RenderLiveData<FamilyMemberStatus> getRejectEvent();

    RenderLiveData<FamilyMemberStatus> getApproveEvent();

    RenderLiveData<FamilyMemberStatus> getIgnoreEvent();

    RenderLiveData<String> getSearchEvent();

    RenderLiveData<IntPair> getResetEvent();
}
