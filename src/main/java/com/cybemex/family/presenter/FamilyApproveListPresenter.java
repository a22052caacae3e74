/*
 * Loads a family's join applicants page by page, lets the current user accept or reject one
 * applicant or all of them, and renders each change to the view as an ApproveListState. Every
 * FamilyManager callback is re-posted through HandlerUtils, and the list and counter are changed
 * only in those posted handlers. The same applicants list builds up across pages, and page 0
 * clears it. pendingCount follows how many listed items are still pending: a page-0 load rebuilds
 * it, bulk actions reset it to 0, and single actions and MembershipChangedEvent lower it by one.
 * onAttach registers with EventBus and wires the view intents, and onDetach unregisters.
 */
package com.cybemex.family.presenter;

import android.text.TextUtils;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.HandlerUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.family.view.ApproveListView;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import mvp.RenderPresenter;
import com.cybemex.lib_common.old.family.model.FamilyApplicantApiResult;
import cybemex.project.common.family.model.ApplicantListRequest;
import cybemex.project.common.family.model.ApproveItem;
import cybemex.project.common.manager.FamilyManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.MessageUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.FamilyEvents;
import s1.MembershipChangedEvent;
import t1.ApproveListState;

public class FamilyApproveListPresenter
    extends RenderPresenter<ApproveListView, ApproveListState> {

    /**
     * Builds up applicants across loaded pages; every ApplicantsLoaded render passes this same
     * list.
     */
    private List<ApproveItem> applicants = new ArrayList<>();
    /**
     * Number of listed items whose isPending() was true when added, adjusted afterwards by the
     * accept and reject paths.
     */
    private int pendingCount = 0;

    /**
     * Only items still pending get the current user's name and status "3", which is the value the
     * single-accept path sets. Items already decided keep their operator and status.
     */
    private void markAllAccepted() {
        for (ApproveItem item : applicants) {
            if (item.isPending()) {
                item.operatorName = GlobalUserState.getGlobalState()
                    .getUserName();
                item.setStatus("3");
            }
        }
    }

    /**
     * Mirrors markAllAccepted but writes status "-6", the value the single-reject path sets.
     */
    private void markAllRejected() {
        for (ApproveItem item : applicants) {
            if (item.isPending()) {
                item.operatorName = GlobalUserState.getGlobalState()
                    .getUserName();
                item.setStatus("-6");
            }
        }
    }

    /**
     * Acts only on success; a failed bulk reject leaves the list and count as they were and shows
     * no message. The count is reset to 0 because every pending item was just changed.
     */
    private void onRejectAllResult(
        Exception e) {
        if (e == null) {
            markAllRejected();
            renderData(new ApproveListState.ApplicantsChanged());
            pendingCount = 0;
            renderData(new ApproveListState.PendingCountChanged(0));
        }
    }

    /**
     * The result string is not used; only the exception decides the outcome once posted.
     */
    private void onRejectAllCallback(
        String result,
        Exception e) {
        HandlerUtils.post(() -> onRejectAllResult(e));
    }

    /**
     * Hands the same item instance to the result handler, so the update lands on the object the
     * view already holds.
     */
    private void onAcceptSingleCallback(
        ApproveItem item, String result,
        Exception e) {
        HandlerUtils.post(() -> onAcceptSingleResult(e, item));
    }

    private void acceptSingleApplicant(
        ApproveItem item) {
        FamilyManager.approveApplicant(
            item.id,
            (result, e) -> onAcceptSingleCallback(item, result, e));
    }

    private void showApplicantDetail(
        ApproveItem item) {
        renderData(new ApproveListState.ApplicantDetailShown(item));
    }

    private void showMessage(
        String message) {
        renderData(new ApproveListState.MessageShown(message));
    }

    /**
     * Example: a page-0 load returning three users, two of them pending, clears the list, adds
     * three items, sets pendingCount to 2, then renders ApplicantsLoaded(list, true) and
     * PendingCountChanged(2).
     */
    private void onApplicantListLoaded(
        Exception e,
        ApplicantListRequest request, String result) {
        // Becomes false only when a successful response carries no entries; an error keeps it
        // true.
        boolean hasMore = true;
        if (e == null) {
            // Page 0 is a fresh load, so earlier pages and their pending count are dropped before
            // adding.
            if (request.page == 0) {
                pendingCount = 0;
                applicants.clear();
            }
            FamilyApplicantApiResult parsed = GsonUtils
                .getGson()
                .fromJson(
                    result,
                    FamilyApplicantApiResult.class);
            if (parsed != null && parsed.datas != null
                && parsed.datas.size() > 0) {
                for (UserInfoResult user : parsed.datas) {
                    ApproveItem item = new ApproveItem();
                    item.id = user.id;
                    item.image = user.image;
                    item.name = user.name;
                    // A missing avatar_box leaves ApproveItem's default avatarBox in place.
                    if (user.avatar_box != null) {
                        item.avatarBox = user.avatar_box;
                    }
                    item.vipInfo = user.vipInfo;
                    item.nameEffect = user.name_effect;
                    item.groupName = parsed.group_name;
                    // A blank join reason is shown as the default reason string resource.
                    item.joinReason = TextUtils
                        .isEmpty(user.join_reason)
                        ? MessageUtils
                        .getString(
                            R.string.string_family_apply_in_reason_default)
                        : user.join_reason;
                    item.operatorName = user.oper_user_name;
                    item.setStatus(user.group_status);
                    // Checked after setStatus because isPending() reads the status just set.
                    if (item.isPending()) {
                        pendingCount++;
                    }
                    applicants.add(item);
                }
            } else {
                hasMore = false;
            }
        } else {
            // Steps the request's page back on failure so the same request retries that page; page
            // 0 is never made negative.
            if (request.page > 0) {
                request.page--;
            }
            ToastUtils.showToast(e.getMessage());
        }
        // Both states are rendered on every path, including errors and empty pages.
        renderData(new ApproveListState.ApplicantsLoaded(
            applicants, hasMore));
        renderData(new ApproveListState.PendingCountChanged(pendingCount));
    }

    private void onApplicantListCallback(
        ApplicantListRequest request, String result,
        Exception e) {
        HandlerUtils.post(() -> onApplicantListLoaded(
            e, request, result));
    }

    private void loadApplicantList(
        ApplicantListRequest request) {
        // The request object goes through the callback so the result handler can read and roll
        // back its page.
        FamilyManager.getApplicants(
            request.page, request.size,
            (result, e) -> onApplicantListCallback(
                request, result, e));
    }

    /**
     * The intent carries nothing needed; the bulk reject call takes no ids.
     */
    private void rejectAllApplicants(
        EmptyRenderIntent intent) {
        FamilyManager.rejectAllApplicants(
            (result, e) -> onRejectAllCallback(result, e));
    }

    /**
     * Same flow as onRejectAllResult, but it also posts FamilyMembersChangedEvent on the default
     * EventBus, which bulk reject does not.
     */
    private void onAcceptAllResult(
        Exception e) {
        if (e == null) {
            markAllAccepted();
            renderData(new ApproveListState.ApplicantsChanged());
            pendingCount = 0;
            renderData(new ApproveListState.PendingCountChanged(0));
            EventBus
                .getDefault()
                .post(new FamilyEvents.FamilyMembersChangedEvent());
        }
    }

    private void onAcceptAllCallback(
        String result,
        Exception e) {
        HandlerUtils.post(() -> onAcceptAllResult(e));
    }

    private void acceptAllApplicants(
        EmptyRenderIntent intent) {
        FamilyManager.approveAllApplicants(
            (result, e) -> onAcceptAllCallback(
                result, e));
    }

    /**
     * The prefix decrement makes the rendered value the count after this item is removed from the
     * pending ones.
     */
    private void onRejectSingleResult(Exception e,
                                      ApproveItem item) {
        if (e == null) {
            item.operatorName = GlobalUserState.getGlobalState()
                .getUserName();
            item.setStatus("-6");
            renderData(new ApproveListState.ApplicantsChanged());
            renderData(new ApproveListState.PendingCountChanged(--pendingCount));
        }
    }

    private void onRejectSingleCallback(
        ApproveItem item, String result,
        Exception e) {
        HandlerUtils.post(() -> onRejectSingleResult(e, item));
    }

    private void rejectSingleApplicant(
        ApproveItem item) {
        FamilyManager.rejectApplicant(
            item.id, (result, e) -> onRejectSingleCallback(
                item, result, e));
    }

    /**
     * Like onRejectSingleResult with status "3", and it also posts FamilyMembersChangedEvent.
     */
    private void onAcceptSingleResult(Exception e,
                                      ApproveItem item) {
        if (e == null) {
            item.operatorName = GlobalUserState.getGlobalState()
                .getUserName();
            item.setStatus("3");
            renderData(new ApproveListState.ApplicantsChanged());
            renderData(new ApproveListState.PendingCountChanged(--pendingCount));
            EventBus
                .getDefault()
                .post(new FamilyEvents.FamilyMembersChangedEvent());
        }
    }

    @Override
    public void onAttachView(ApproveListView view) {
        // Registration must happen here for onEvent to receive MembershipChangedEvent; onDetach
        // undoes it.
        EventBus.getDefault().register(this);
        view.rejectAllIntent().observe(this, intent -> this.rejectAllApplicants(intent));
        view.approveAllIntent().observe(this, intent -> this.acceptAllApplicants(intent));
        view.rejectIntent().observe(this, item -> this.rejectSingleApplicant(item));
        view.approveIntent().observe(this, item -> this.acceptSingleApplicant(item));
        view.detailIntent().observe(this, item -> this.showApplicantDetail(item));
        view.messageIntent().observe(this, s -> this.showMessage(s));
        view.loadIntent().observe(this, request -> this.loadApplicantList(request));
    }

    @Override
    public void onDetachView(ApproveListView view) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread. Each event re-renders and lowers pendingCount
     * by one without touching any item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MembershipChangedEvent e) {
        renderData(new ApproveListState.ApplicantsChanged());
        renderData(new ApproveListState.PendingCountChanged(--pendingCount));
    }
}
