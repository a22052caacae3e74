/*
 * Hosts the exhibition screen. Static start helpers pack caller context (user data, seat position,
 * source type, room type or id, pet id) into Intent extras, and onCreate hands all the extras to
 * an ExhibitionsFragment as its arguments. While alive, the activity listens on an RxToolKit
 * channel named after this instance: kinds 2 and 3 finish it. It also listens on EventBus, where
 * one event adds a VIP-hint fragment and another opens recharge. EventBus is registered at the end
 * of onCreate and unregistered in onDestroy; finish and onDestroy both post the instance tag.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.event.Lifecycle2;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.old.common.RechargeActivity;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.UserData;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitionsActivity extends SafeActivity {
    /**
     * Used both as the fragment tag in onCreate and as the prefix of instanceTag.
     */
    public static final String TAG = "ExhibitionsActivity";
    public ExhibitionsFragment fragment;
    public ExhibitionsVipHintFragment vipHintFragment;
    public ExhibitionsRechargeFragment rechargeFragment;

    public static final String LOG_TAG = "ExhibitionsActivity";
    /**
     * Fragment tag that lets onShowVipHintEvent find an existing hint fragment after the activity
     * is recreated instead of adding a second one.
     */
    public static final String VIP_HINT_TAG_NAME = "VIP_HINT_TAG";
    public static final String RECHARGE_TAG_NAME = "RECHARGE_TAG";


    /**
     * Extra keys shared by the start helpers; the fragment receives these extras unchanged as its
     * arguments, so renaming a key here changes what it sees.
     */
    public static class IntentExtras {
        public static void putUserData(Intent intent, UserData data) {
            intent.putExtra("TO_USER_DATA", data);
        }

        public static void putUserPosition(Intent intent, int userPosition) {
            intent.putExtra("USER_POSITION", userPosition);
        }

        public static void putFromType(Intent intent, String fromType) {
            intent.putExtra("FROM_TYPE", fromType);
        }

        public static void putRoomType(Intent intent, String roomType) {
            intent.putExtra("ROOM_TYPE", roomType);
        }

        public static void putRoomId(Intent intent, String roomId) {
            intent.putExtra("ROOM_ID", roomId);
        }

        public static void putPetId(Intent intent, String petId) {
            intent.putExtra("FROM_PET_ID", petId);
        }

        /**
         * The only lowercase key here; readers must use "display_type" exactly.
         */
        public static void putDisplayType(Intent it, String displayType) {
            it.putExtra("display_type", displayType);
        }

        public static String getRoomType(Intent intent) {
            return intent.getStringExtra("ROOM_TYPE");
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    /**
     * Writes FROM_TYPE and GIFT_TO_COUPLE directly rather than through IntentExtras, and sets no
     * user data or position, only room type "couple".
     */
    public static void startFromCouplePage(Context activity, String toUserId) {
        Intent intent = new Intent(activity, ExhibitionsActivity.class);
        intent.putExtra("FROM_TYPE", "FROM_COUPLE_PAGE");
        intent.putExtra("GIFT_TO_COUPLE" ,toUserId);
        IntentExtras.putRoomType(intent, "couple");
        startActivitySafely(activity, intent);
    }

    /**
     * Sets FROM_GAME with user data and position but no room type; startGameRoom adds ROOM_TYPE to
     * the same set.
     */
    public static void startFromGame(Context context, String userId, String name, int sex, String sortDesc, int position) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(userId, name, sex, sortDesc));
        IntentExtras.putUserPosition(intent, position);
        IntentExtras.putFromType(intent, "FROM_GAME");
        startActivitySafely(context, intent);
    }

    /**
     * Same extras as startFromGame plus display_type.
     */
    public static void startFromGameWithDisplay(Context context, String userId, String name, int sex, String sortDesc, int position, String displayType) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(userId, name, sex, sortDesc));
        IntentExtras.putUserPosition(intent, position);
        IntentExtras.putFromType(intent, "FROM_GAME");
        IntentExtras.putDisplayType(intent, displayType);
        startActivitySafely(context, intent);
    }

    public static void startAudio(Context context, String userId, String name, int sex, String sortDesc, int position) {
        startGameRoom("audio", context, userId, name, sex, sortDesc, position);
    }

    public static void startFm(Context context, String userId, String name, int sex, String sortDesc, int position) {
        startGameRoom("fm", context, userId, name, sex, sortDesc, position);
    }

    /**
     * 狼人杀
     */
    public static void startWerewolf(Context context, String userId, String name, int sex, String sortDesc, int position) {
        startGameRoom("werewolf", context, userId, name, sex, sortDesc, position);
    }

    /**
     * Shared by startAudio, startFm and startWerewolf, which differ only in the roomType string
     * ("audio", "fm", "werewolf").
     */
    public static void startGameRoom(String roomType, Context context, String userId, String name, int sex, String sortDesc, int position) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(userId, name, sex, sortDesc));
        IntentExtras.putUserPosition(intent, position);
        IntentExtras.putFromType(intent, "FROM_GAME");
        IntentExtras.putRoomType(intent, roomType);
        startActivitySafely(context, intent);
    }

    /**
     * 主页面跳入
     */
    public static void startFromMainPage(Context context, String userId, String name, int sex, String sortDesc) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(userId, name, sex, sortDesc));
        IntentExtras.putFromType(intent, "FROM_MAIN_PAGE");
        startActivitySafely(context, intent);
    }


    /**
     * 外部直接打开
     */
    public static void startFromOutsider(Context context, String userId, String name, int sex, String sortDesc) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(userId, name, sex, sortDesc));
        IntentExtras.putFromType(intent, "FROM_OUT_SIDER");
        startActivitySafely(context, intent);
    }

    /**
     * Like startFromMainPage, but the caller picks FROM_TYPE; no position is set.
     */
    public static void startWithFromType(Context context, String userId, String name, int sex, String sortDesc, String fromType) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(userId, name, sex, sortDesc));
        IntentExtras.putFromType(intent, fromType);
        startActivitySafely(context, intent);
    }

    /**
     * The seat number is stored as USER_POSITION, and the source type is the lowercase
     * "from_anonymity".
     */
    public static void startAnonymous(Context context, String sendId, String myName, int mySex, String myDesc, int
            seatNumber) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(sendId, myName, mySex, myDesc));
        IntentExtras.putUserPosition(intent, seatNumber);
        IntentExtras.putFromType(intent, "from_anonymity");
        startActivitySafely(context, intent);
    }

    /**
     * Carries room id, room type and pet id but no position; type goes into FROM_TYPE unchanged.
     */
    public static void startWithPet(String roomId, String roomType, String type, Context context, String petId, String sendId, String myName, int mySex, String myDesc) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(sendId, myName, mySex, myDesc));
        IntentExtras.putFromType(intent, type);
        IntentExtras.putRoomType(intent, roomType);
        IntentExtras.putPetId(intent, petId);
        IntentExtras.putRoomId(intent, roomId);
        startActivitySafely(context, intent);
    }

    /**
     * @param type         从哪个page跳转来
     */
    public static void startWithUserData(String roomId, String roomType, String type, Context context, String sendId, String myName, int mySex, String myDesc) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        IntentExtras.putUserData(intent, UserData.createUserData(sendId, myName, mySex, myDesc));
        // The position is always 101 here rather than a seat number from the caller.
        IntentExtras.putUserPosition(intent, 101);
        IntentExtras.putFromType(intent, type);
        IntentExtras.putRoomType(intent, roomType);
        IntentExtras.putRoomId(intent, roomId);
        startActivitySafely(context, intent);
    }

    /**
     * Only launch.type travels in the Intent; the launch object itself is handed over through
     * TransportHelper under "LAUNCH_DATA".
     */
    public static void startWithLaunch(Context activity, ExhibitionRNLaunch launch) {
        Intent it = new Intent(activity, ExhibitionsActivity.class);
        it.putExtra("FROM_TYPE", launch.type);
        TransportHelper.putTransportable("LAUNCH_DATA", launch);
        startActivitySafely(activity, it);
    }

    /**
     * Triggered by a Lifecycle2.PausedState posted on EventBus. It reuses a fragment found by tag,
     * else creates one, and adds it only if it is not already added and the activity is not
     * finishing; commitAllowingStateLoss avoids an exception when this runs after state has been
     * saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVipHintEvent(Lifecycle2.PausedState event) {
        if (this.vipHintFragment == null) {
            this.vipHintFragment = (ExhibitionsVipHintFragment) getSupportFragmentManager().findFragmentByTag(VIP_HINT_TAG_NAME);
        }
        if (this.vipHintFragment == null) {
            this.vipHintFragment = new ExhibitionsVipHintFragment();
        }
        if (!isFinishing() && vipHintFragment != null) {
            if (!vipHintFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(vipHintFragment, VIP_HINT_TAG_NAME).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Triggered by a Lifecycle2.CreatedState on EventBus; opens RechargeActivity from this
     * activity each time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(Lifecycle2.CreatedState event) {
        RechargeActivity.Launch(this);
    }

    /**
     * Besides closing, it logs, posts instanceTag through RxToolKit and tells the RN side that the
     * screen was dismissed; onDestroy posts the same tag again.
     */
    @Override
    public void finish() {
        super.finish();
        LogUtils.info(LOG_TAG, "finish()");
        RxToolKit.postTag(instanceTag);
        UnifiedBridgeRouter.getBridge().sendToRN("ACTION_ROOM_SEND_GIFT_DISMISS");
    }

    /**
     * Per-instance channel name: TAG plus this object's hash code, for example
     * "ExhibitionsActivity" with hash 12345 gives "ExhibitionsActivity12345". It is set at
     * construction, before onCreate calls initListener.
     */
    public final String instanceTag = TAG + hashCode();

    /**
     * Subscribes to ExhibitionKind events on the channel named instanceTag and sends each one to
     * dispatchExhibitionEvent.
     */
    public final void initDialogListener() {
        RxToolKit.createFromName(instanceTag, ExhibitionEvents.ExhibitionKind.class)
                .onNext(this::dispatchExhibitionEvent)
                .subscribe();
    }

    public final void initListener() {
        initDialogListener();
    }

    private void dispatchExhibitionEvent(final ExhibitionEvents.ExhibitionKind kind) {
        // Hands each event to runOnUiThreadSafely so that handling, which may call finish, goes
        // through the activity's UI-thread helper instead of running on the emitting thread.
        runOnUiThreadSafely(() -> handleExhibitionEvent(kind));
    }

    // Kinds 2 and 3 close this screen
    private void handleExhibitionEvent(ExhibitionEvents.ExhibitionKind kind) {
        // Any kind other than 2 or 3 matches no case and is ignored.
        switch (kind.getKind()) {
            case 2:
            case 3: {
                ExhibitionsActivity.this.finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set up before the fragment is added, so events from the fragment's start
        // can already close the activity.
        initListener();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment is found by TAG and reused; only a new one gets
        // touchOutDismiss(true).
        fragment = (ExhibitionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ExhibitionsFragment();
            fragment.touchOutDismiss(true);
        }
        // The arguments are replaced with the current Intent extras every time, including on a
        // reused fragment; with no extras, the arguments become null.
        fragment.setArguments(getIntent().getExtras());
        if (!isFinishing() && fragment != null) {
            if (!fragment.isAdded()) {
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        }
        // Registered last and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passes a new LifecycleEvent named "onResume" to RxToolKit.register on every resume.
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onResume"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(LOG_TAG, "onDestroy()");
        RxToolKit.postTag(instanceTag);
        EventBus.getDefault().unregister(this);
    }

    /**
     * All start helpers use this. It logs a fixed debug line, returns without starting anything
     * when intent is null, and does not check context for null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
