/*
 * Shows one friend request passed in the launch intent and lets the user accept or refuse it. The
 * buttons call FriendApi, and each reply is handed through post to onAcceptDone or onRefuseDone.
 * On success these update the request's status, redraw through initData and post a TextFlag
 * carrying the request id and whether it was accepted. The activity also listens for TextFlag on
 * the main thread and applies the same status change, so it stays registered with EventBus from
 * onCreate until onDestroy.
 */
package com.gavin.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gavin.friends.bean.NewFriend;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.safedk.android.utils.Logger;

import databinding.ActivityFriendApplyDetailBinding;
import app.session.TextFlag;
import friendapi.FriendApi;
import app.imageloader.ImageLoader;
import profile.ProfileNavigator;
import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendApplyDetailActivity extends BaseMvpActivity {

    public ActivityFriendApplyDetailBinding binding;
    public static final String EXTRA_DATA = "data";
    /**
     * Deserialized from the intent extra and read by every other method, which is why onCreate
     * finishes before they can run if it is missing.
     */
    public NewFriend friend;

    private void onAcceptDone(Exception err) {
        if (err == null){
            friend.setStatusToAccept();
            initData();
            // This activity is itself registered, so the event also reaches its own
            // onFriendStatusEvent, which sets the same status and redraws again.
            EventBus.getDefault().post(new TextFlag(friend.id, true));
        } else {
            // On failure the error message is shown and the status is left as it was, so the
            // buttons stay usable.
            ToastUtils.enqueueIfNotEmpty(err.getMessage());
        }
    }

    private void postAcceptResult(String result, Exception err) {
        post(() -> onAcceptDone(err));
    }

    private void onRefuseDone(Exception err) {
        if (err == null){
            friend.setStatusToRefuse();
            initData();
            EventBus.getDefault().post(new TextFlag(friend.id, false));
        } else {
            ToastUtils.enqueueIfNotEmpty(err.getMessage());
        }
    }

    private void postRefuseResult(String result, Exception err) {
        post(() -> onRefuseDone(err));
    }

    @Override
    public BaseView createView() {
        // Returns no view; this screen drives its layout directly through the binding.
        return null;
    }

    public static void start(Context context, NewFriend friend){
        Intent intent = new Intent(context, FriendApplyDetailActivity.class);
        // NewFriend travels as a Serializable extra, matching getSerializableExtra in onCreate.
        intent.putExtra(EXTRA_DATA, friend);
        startActivityLogged(context, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStatusEvent(TextFlag event){
        // enabled true means accepted and false means refused, matching what onAcceptDone and
        // onRefuseDone post.
        if (event.enabled) {
            friend.setStatusToAccept();
        } else {
            friend.setStatusToRefuse();
        }
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the null check, so a screen that finishes at once still
        // unregisters in onDestroy.
        EventBus.getDefault().register(this);
        binding = ActivityFriendApplyDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        friend = (NewFriend) getIntent().getSerializableExtra(EXTRA_DATA);
        if (friend != null) {
            initListener();
            initData();
        } else {
            finish();
        }
    }

    public final void initData() {
        ImageLoader.loadAvatar(this, friend.image, binding.userHeadView.getRealUserHeadView());
        binding.userHeadView.setUserSex(friend.sex);
        binding.nameText.setText(friend.name);
        binding.applyMessageText.setText(friend.applyMsg);
        binding.statusText.setText(OnlineStatusFormatter
                .getLocalizedString(friend.isRefuse() ? R.string.str_refuse : R.string.str_added));
        // The status line and the action buttons never show together: when isOpt() is true the
        // buttons show, otherwise the status shows.
        binding.statusText.setVisibility(friend.isOpt() ? View.GONE : View.VISIBLE);
        binding.actionLayout.setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
    }

    public final void initListener() {
        binding.back.setOnClickListener((v)->finish());
        binding.userHeadView.setOnClickListener((v)-> ProfileNavigator.openProfile(friend.id));
        binding.acceptButton.setOnClickListener((v)-> FriendApi.acceptFriend(friend.id, this::postAcceptResult));
        binding.refuseButton.setOnClickListener((v)->FriendApi.rejectFriend(friend.id, this::postRefuseResult));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
