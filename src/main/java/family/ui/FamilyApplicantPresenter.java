/*
 * Presenter for a family's list of join applicants: view events become FamilyGroupApi calls, and
 * each API callback is handed off through UiThread2.postSafely before it touches state or renders.
 * The applicants list and applicantCount are shared state. Paged loads fill them, and a successful
 * load at offset.first 0 resets them. Single and bulk decisions change member status in place,
 * then render an EmptyEvent followed by a CodeEvent with the new count. Event-bus registration
 * lasts from onViewAttached to onViewDetached, and during that time each FamilyChangedEvent lowers
 * the count on the main thread.
 */
package family.ui;

import app.callback.FamilyGroupApi;

import android.text.TextUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.family.model.FamilyApplicantApiResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

import app.family.event.FamilyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.mvp2.Presenter;

import app.family.FamilyApproveView;

import family.member.FamilyMemberStatus;
import model.IntPairList.IntPair;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import org.greenrobot.eventbus.ThreadMode;

import app.model3.FamilyChangedEvent;
import app.model3.LabelHolders;

import app.util4.JsonUtils;

public class FamilyApplicantPresenter extends Presenter<FamilyApproveView, FamilyEvent> {

    /**
     * Members shown in the list; pages are appended here, and the list is cleared only when a load
     * for offset.first 0 succeeds.
     */
    public final List<FamilyMemberStatus> applicants = new ArrayList<>();
    /**
     * Count of loaded members for which isAccepted() held. It drops by one per single decision or
     * FamilyChangedEvent and is set to 0 after bulk actions; nothing clamps it at zero.
     */
    public int applicantCount = 0;

    @Override
    public void onViewAttached(FamilyApproveView view) {
        // Registers for bus events; onViewDetached unregisters, so each bind must be paired with an
        // unbind.
        EventBus.getDefault().register(this);
        // Observers use this presenter as their lifecycle owner. Ignore-all triggers the server
        // reject-all, approve-all the accept-all, ignore renders one member, search renders the
        // keyword, and reset loads a page.
        view.getIgnoreAllEvent().observe(this, this::clearApplicants);
        view.getApproveAllEvent().observe(this, this::acceptAll);
        view.getApproveEvent().observe(this, this::rejectApplicant);
        view.getRejectEvent().observe(this, this::approveApplicant);
        view.getIgnoreEvent().observe(this, this::postApplicantItem);
        view.getSearchEvent().observe(this, this::postKeywordSearch);
        view.getResetEvent().observe(this, this::loadApplicants);
    }

    @Override
    public void onViewDetached(FamilyApproveView view) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can change applicantCount and render directly without
     * posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyRoomChanged(FamilyChangedEvent event) {
        FamilyEvent stateChanged = new FamilyEvent.EmptyEvent();
        render(stateChanged);
        // Pre-decrement, so the CodeEvent carries the new value; for example, a count of 5 renders
        // as 4.
        FamilyEvent.CodeEvent codeEvent = new FamilyEvent.CodeEvent(--applicantCount);
        render(codeEvent);
    }

    private void postApplicantItem(FamilyMemberStatus member) {
        FamilyEvent event = new FamilyEvent.MemberEvent(member);
        render(event);
    }

    private void postKeywordSearch(String keyword) {
        FamilyEvent event = new FamilyEvent.NoticeEvent(keyword);
        render(event);
    }

    private void loadApplicants(IntPair offset) {
        // offset.first and offset.second are passed as the two paging arguments. The same IntPair
        // object is handed on, so a failure can step offset.first back in place.
        FamilyGroupApi.getRequireList(offset.first, offset.second, (s, e) ->
                onApplicantsFetched(offset, s, e));
    }

    private void onApplicantsFetched(final IntPair offset, final String s,
                                     final Exception e) {
        UiThread2.postSafely(() -> onApplicantsLoaded(e, offset, s));
    }

    private void onApplicantsLoaded(Exception e, IntPair offset, String s) {
        // hasMore stays true on error, so the view can still ask for more. It becomes false only
        // when a successful response has no datas.
        boolean hasMore = true;
        if (e == null) {
            // The first page replaces the list: an offset of (0, 20) clears it, while (1, 20)
            // appends.
            if (offset.first == 0) {
                applicantCount = 0;
                applicants.clear();
            }
            // A null parse result or an empty datas list is treated the same as the end of the
            // data.
            FamilyApplicantApiResult response = JsonUtils.getGson().fromJson(s, FamilyApplicantApiResult.class);
            if (response != null && response.datas != null && response.datas.size() > 0) {
                for (UserInfoResult userInfo : response.datas) {
                    final FamilyMemberStatus memberStatus = new FamilyMemberStatus();
                    // Response fields land in FamilyMemberStatus slots with different names: id
                    // goes into avatar, image into description, name into countryCode and
                    // oper_user_name into groupName. Code that reads members must follow this
                    // mapping; for example, accept and ignore calls send member.avatar as the
                    // member id.
                    memberStatus.avatar = userInfo.id;
                    memberStatus.description = userInfo.image;
                    memberStatus.countryCode = userInfo.name;
                    if (userInfo.avatar_box != null) {
                        memberStatus.image = userInfo.avatar_box.avatar_box_type;
                    }
                    memberStatus.vipInfo = userInfo.vipInfo;
                    memberStatus.ownerName = response.group_name;
                    // An empty or null join_reason falls back to the localized default reason
                    // text.
                    if (!TextUtils.isEmpty(userInfo.join_reason)) {
                        memberStatus.ownerId = userInfo.join_reason;
                    } else {
                        memberStatus.ownerId = OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_in_reason_default);
                    }
                    memberStatus.groupName = userInfo.oper_user_name;
                    memberStatus.setStatus(userInfo.group_status);
                    // The check runs after setStatus, so the count reflects the status the server
                    // sent.
                    if (memberStatus.isAccepted()) {
                        applicantCount++;
                    }
                    applicants.add(memberStatus);
                }
            } else {
                hasMore = false;
            }
        } else {
            // Step back so the failed page is requested again
            if (offset.first > 0) {
                offset.first = offset.first - 1;
            }
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
        // Both outcomes render. On error, the existing list is shown again with hasMore true, then
        // the unchanged count.
        render(new FamilyEvent.MembersUpdateEvent(applicants, hasMore));
        FamilyEvent.CodeEvent codeEvent = new FamilyEvent.CodeEvent(applicantCount);
        render(codeEvent);
    }

    private void clearApplicants(EmptyRenderIntent empty) {
        // On success, every member passing isAccepted() is marked "-6" locally and the count drops
        // to 0.
        FamilyGroupApi.rejectAllMembers(this::onClearFetchResult);
    }

    private void onClearFetchResult(final String s, final Exception e) {
        UiThread2.postSafely(() -> onRejectAllDone(e));
    }

    private void acceptAll(EmptyRenderIntent empty) {
        FamilyGroupApi.acceptAllMembers(this::onAcceptAllResult);
    }

    private void approveApplicant(FamilyMemberStatus member) {
        FamilyGroupApi.acceptMember(member.avatar,
                (s, exception) -> onApproveResult(member, s, exception));
    }

    private void onApproveResult(FamilyMemberStatus member, final String s,
                                 final Exception e) {
        UiThread2.postSafely(() -> onApproveDone(e, member));
    }

    private void rejectApplicant(FamilyMemberStatus member) {
        FamilyGroupApi.ignoreMember(member.avatar, (s, e) -> onRejectFetched(member, s, e));
    }

    private void onRejectFetched(final FamilyMemberStatus member,
                                 final String s, final Exception e) {
        UiThread2.postSafely(() -> onRejectResult(e, member));
    }

    private void onRejectResult(Exception e, FamilyMemberStatus member) {
        if (e == null) {
            // The member object is changed in place, so the entry already in applicants shows the
            // new status. The current user's name is stored in the slot that loading fills from
            // oper_user_name.
            member.groupName = GlobalUserState.getGlobalState().getUserName();
            member.setStatus("-6");
            FamilyEvent event = new FamilyEvent.EmptyEvent();
            render(event);
            // A single decision lowers the count by one; for example, 3 becomes 2.
            FamilyEvent.CodeEvent codeEvent = new FamilyEvent.CodeEvent(--applicantCount);
            render(codeEvent);
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onAcceptAllResult(final String s, final Exception e) {
        UiThread2.postSafely(() -> onAcceptAllDone(e));
    }

    private void onAcceptAllDone(Exception e) {
        if (e == null) {
            // Statuses are updated before the EmptyEvent, so the redraw sees them.
            acceptPendingApplicants();
            FamilyEvent event = new FamilyEvent.EmptyEvent();
            render(event);
            // All members counted as pending were handled, so the count goes straight to 0 instead
            // of being decremented.
            applicantCount = 0;
            FamilyEvent.CodeEvent codeEvent = new FamilyEvent.CodeEvent(0);
            render(codeEvent);
            // LabelHolders.EmptyOne is posted only after accept-all and single approvals succeed,
            // not after reject paths.
            EventBus.getDefault().post(new LabelHolders.EmptyOne());
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onApproveDone(Exception e, FamilyMemberStatus member) {
        if (e == null) {
            member.groupName = GlobalUserState.getGlobalState().getUserName();
            member.setStatus("3");
            FamilyEvent event = new FamilyEvent.EmptyEvent();
            render(event);
            FamilyEvent.CodeEvent codeEvent = new FamilyEvent.CodeEvent(--applicantCount);
            render(codeEvent);
            EventBus.getDefault().post(new LabelHolders.EmptyOne());
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onRejectAllDone(Exception e) {
        if (e == null) {
            rejectPendingApplicants();
            FamilyEvent event = new FamilyEvent.EmptyEvent();
            render(event);
            applicantCount = 0;
            FamilyEvent.CodeEvent codeEvent = new FamilyEvent.CodeEvent(0);
            render(codeEvent);
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    /**
     * Marks each member for which isAccepted() holds with status "3" and stamps the current user's
     * name. It renders nothing, so callers must render afterwards.
     */
    public final void acceptPendingApplicants() {
        for (FamilyMemberStatus member : applicants) {
            if (member.isAccepted()) {
                member.groupName = GlobalUserState.getGlobalState().getUserName();
                member.setStatus("3");
            }
        }
    }

    /**
     * Same walk as acceptPendingApplicants, but it sets status "-6"; it also leaves rendering to
     * the caller.
     */
    public final void rejectPendingApplicants() {
        for (FamilyMemberStatus member : applicants) {
            if (member.isAccepted()) {
                member.groupName = GlobalUserState.getGlobalState().getUserName();
                member.setStatus("-6");
            }
        }
    }
}
