/*
 * Loads couple info and manages the fragments shown in R.id.fragment_container. loadCoupleData
 * calls the self or by-id API with this view as callback. onResult posts handleCoupleInfo through
 * the handler and hides the loading placeholder one second later. The first good result stores the
 * info, writes its id into launchData and adds the info fragment. A result requested by
 * RefreshEvent instead broadcasts CoupleInfoEvent. EventBus subscribers open the certificate,
 * relieve, motto and leave-message fragments, reset or remove content, and navigate back. The view
 * stays registered on EventBus from its constructor until releaseResources.
 */
package cybemex.couple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;

import java.util.List;

import app.callback2.ResultCallback;
import app.couple.CoupleApi;
import app.toolkit.ToastUtils;
import couple.ui.CoupleHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.view.NativeDecorView;

import org.greenrobot.eventbus.ThreadMode;

public class MyCoupleView extends NativeDecorView implements FragmentManager.OnBackStackChangedListener, ResultCallback<CoupleInfoResult> {

    public MyCoupleView(@NonNull Context context) {
        super(context);
        // Registration starts here and is undone only in releaseResources.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_couple_view_myself);
        loadingPlaceHolder = findViewById(R.id.loading_place_holder);
        titleBack = findViewById(R.id.title_back);
        titleBack.setOnClickListener(this::onTitleBack);
        // Starts the fetch after the views are looked up, since the result path hides
        // loadingPlaceHolder.
        loadCoupleData();
    }

    private void onTitleBack(View view) {
        finishActivity();
    }

    @Override
    public void releaseResources() {
        handler.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResult(CoupleInfoResult result, Exception e) {
        // Both success and error go through handleCoupleInfo. The placeholder is hidden 1000 ms
        // later either way.
        handler.postSafely(() -> handleCoupleInfo(e, result));
        handler.postDelaySafely(this::hideLoading, 1000L);
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onPause() {
        // Invoked by the activity's onBackPressed, so it performs back navigation rather than
        // lifecycle work.
        goBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BackPressEvent event) {
        goBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(CloseEvent event) {
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(ResetEvent event) {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                // Each fragment is removed in its own transaction. commit only schedules the
                // change, so the list is not altered while it is being iterated.
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
        CoupleHelper.ignore(R.color.color_F3596E);
        loadingPlaceHolder.setVisibility(View.VISIBLE);
        // Reloads after the fragments are cleared. When no refresh is pending, a successful result
        // stores the new info and re-adds the info fragment.
        loadCoupleData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCertificate(ShowCertificateEvent event) {
        showCertificate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRelieve(ShowRelieveEvent event) {
        showRelieve();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMotto(ShowMottoEditEvent event) {
        showMottoEdit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLeaveMessage(ShowLeaveMessageEvent event) {
        showLeaveMessageEdit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveInfo(RemoveInfoEvent event) {
        if (fragmentManager != null) {
            Fragment f = fragmentManager.findFragmentByTag(infoTag);
            if (f != null && f.isAdded()) {
                // The info fragment is not on the back stack, so it has to be removed with an
                // explicit transaction.
                fragmentManager.beginTransaction().remove(f).commit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Makes the next successful result broadcast CoupleInfoEvent instead of re-adding the info
        // fragment.
        this.pendingInfoRefresh = true;
        loadCoupleData();
    }

    public void setLaunchData(CoupleLaunchData launchData) {
        this.launchData = launchData;
    }

    public final void loadCoupleData() {
        if (launchData != null) {
            // A self launch carries an empty coupleId; the real id is filled in by
            // handleCoupleInfo.
            if (launchData.isSelf()) {
                CoupleApi.getSelfCoupleInfo(this);
            } else {
                CoupleApi.getCoupleInfo(launchData.coupleId, this);
            }
        }
    }

    public final void showCertificate() {
        if (fragmentManager != null) {
            // An existing fragment with this tag is reused as is and keeps the coupleInfo it was
            // created with. A new one gets the current coupleInfo.
            Fragment f = fragmentManager.findFragmentByTag(certificateTag);
            if (f == null) {
                CoupleCertificateFragment fragment = new CoupleCertificateFragment();
                fragment.setCoupleInfo(coupleInfo);
                f = fragment;
            }
            if (!f.isAdded()) {
                // Uses commit, unlike the edit and info screens, which use
                // commitAllowingStateLoss.
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, f, certificateTag)
                        .addToBackStack(certificateTag).commit();
            }
        }
    }

    public final void showRelieve() {
        if (fragmentManager != null) {
            Fragment f = fragmentManager.findFragmentByTag(relieveTag);
            if (f == null) {
                CoupleRelieveFragment fragment = new CoupleRelieveFragment();
                fragment.setCoupleInfo(coupleInfo);
                f = fragment;
            }
            if (!f.isAdded()) {
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, f, relieveTag)
                        .addToBackStack(relieveTag).commit();
            }
        }
    }

    public final void showMottoEdit() {
        if (fragmentManager != null) {
            // Motto and leave-message share leaveMessageTag. While either is added, asking for the
            // other finds the added fragment and does nothing.
            Fragment f = fragmentManager.findFragmentByTag(leaveMessageTag);
            if (f == null) {
                f = new LeaveMessageFragment();
            }
            if (!f.isAdded()) {
                if (launchData != null) {
                    Bundle bundle = new Bundle();
                    // Selects motto mode in LeaveMessageFragment, which also reads launchData from
                    // the same Bundle.
                    bundle.putString(LeaveMessageFragment.EDIT_TYPE_KEY, LeaveMessageFragment.TYPE_EDIT_MOTTO);
                    bundle.putParcelable("COUPLE_LAUNCH", launchData);
                    f.setArguments(bundle);
                }
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, f, leaveMessageTag)
                        .addToBackStack(leaveMessageTag).commitAllowingStateLoss();
            }
        }
    }

    public final void showLeaveMessageEdit() {
        if (fragmentManager != null) {
            Fragment f = fragmentManager.findFragmentByTag(leaveMessageTag);
            if (f == null) {
                f = new LeaveMessageFragment();
            }
            if (!f.isAdded()) {
                if (launchData != null) {
                    Bundle bundle = new Bundle();
                    // Selects leave-message mode, which has the 200-character cap.
                    bundle.putString(LeaveMessageFragment.EDIT_TYPE_KEY, LeaveMessageFragment.TYPE_LEAVE_MESSAGE);
                    bundle.putParcelable("COUPLE_LAUNCH", launchData);
                    f.setArguments(bundle);
                }
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, f, leaveMessageTag)
                        .addToBackStack(leaveMessageTag).commitAllowingStateLoss();
            }
        }
    }

    public final void showCoupleInfo() {
        if (fragmentManager != null) {
            Fragment f = fragmentManager.findFragmentByTag(infoTag);
            if (f == null) {
                CoupleInfoFragment coupleInfoFragment = new CoupleInfoFragment();
                coupleInfoFragment.setCoupleInfo(coupleInfo);
                f = coupleInfoFragment;
            }
            if (!f.isAdded()) {
                if (launchData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("COUPLE_LAUNCH", launchData);
                    f.setArguments(bundle);
                }
                // The info screen is added without a back-stack entry. With nothing stacked above
                // it, goBack finishes the activity.
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, f, infoTag)
                        .commitAllowingStateLoss();
            }
        }
    }

    public final void goBack() {
        // Pops the topmost stacked screen, such as certificate, relieve or an edit. When none
        // remain, it closes the activity.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finishActivity();
        }
    }

    private void handleCoupleInfo(Exception e, CoupleInfoResult coupleInfo) {
        if (e == null) {
            // A null result closes the screen only before the first load. After that it is
            // ignored.
            if (coupleInfo == null) {
                if (!infoLoaded) {
                    finishActivity();
                    ToastUtils.enqueueResId(R.string.couple_relieved);
                }
            } else if (coupleInfo.status == -2) {
                finishActivity();
                ToastUtils.enqueueResId(R.string.couple_relieved);
            } else {
                if (pendingInfoRefresh) {
                    pendingInfoRefresh = false;
                    this.coupleInfo = coupleInfo;
                    // Refresh path: listeners receive the new info, and launchData and the
                    // fragments are left alone.
                    EventBus.getDefault().post(new CoupleInfoEvent(this.coupleInfo));
                } else {
                    this.coupleInfo = coupleInfo;
                    // The server id replaces the launch id, so a self launch starting with ""
                    // carries the real id into later fragments.
                    launchData.coupleId = coupleInfo._id;
                    showCoupleInfo();
                    infoLoaded = true;
                }
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
            if (e instanceof ApiFailedException) {
                int code = ((ApiFailedException) e).getCode();
                // Error code 1001 closes the screen even when info is already showing.
                if (1001 == code) {
                    finishActivity();
                    return;
                }
            }
            // Other errors only show the toast once the screen has content, and close it if
            // nothing has loaded yet.
            if (!infoLoaded) {
                finishActivity();
            }
        }
    }

    private void hideLoading() {
        loadingPlaceHolder.setVisibility(View.GONE);
    }

    /**
     * Set by RefreshEvent and cleared by the next successful non-null result that is not status
     * -2.
     */
    public boolean pendingInfoRefresh = false;
    /**
     * True after the first good result has added the info fragment. It decides whether null
     * results and errors close the screen.
     */
    public boolean infoLoaded = false;
    public CoupleInfoResult coupleInfo;
    public CoupleLaunchData launchData;

    public View titleBack;
    public View loadingPlaceHolder;
    /**
     * Each screen is identified by its fragment tag and back-stack name.
     */
    public final String infoTag = "couple_info";
    public final String relieveTag = "couple_relieve";
    public final String leaveMessageTag = "couple_leave_message";
    public final String certificateTag = "couple_certificate";

    /**
     * Consumed by MyCoupleActivity, which applies the value to the status bar.
     */
    public static class StatusBarColorEvent {
        public StatusBarColorEvent(int color) {
            this.color = color;
        }

        public final int color;

        public int getColor() {
            return color;
        }
    }

    /**
     * Posted on EventBus after a refresh triggered by RefreshEvent.
     */
    public static class CoupleInfoEvent {

        public CoupleInfoEvent(CoupleInfoResult info) {
            this.info = info;
        }

        public final CoupleInfoResult info;

        public CoupleInfoResult getInfo() {
            return info;
        }
    }

    /**
     * Emitted on EventDispatcher by LeaveMessageFragment after a motto save, with the server
     * message and the couple id.
     */
    public static class CoupleMessageEvent {
        public final String message;
        public final String coupleId;

        public CoupleMessageEvent(String message, String coupleId) {
            this.message = message;
            this.coupleId = coupleId;
        }

        public String getCoupleId() {
            return coupleId;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class StatusMessageEvent {
        public final int code;
        public final String message;

        public StatusMessageEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the code field.
         */
        public int getCode2() {
            return code;
        }
    }

    public static class RemoveInfoEvent {

    }

    public static class ShowCertificateEvent {
    }

    public static class ShowRelieveEvent {
    }

    public static class ShowLeaveMessageEvent {
    }

    public static class BackPressEvent {
    }

    public static class CloseEvent {
    }

    public static class ResetEvent {
    }

    public static class ShowMottoEditEvent {
    }

    /**
     * Posted on EventBus by LeaveMessageFragment after a comment is saved.
     */
    public static class MessageSavedEvent {
    }

    public static class RefreshCoupleEvent {
    }

    public static class RefreshEvent {
    }

}
