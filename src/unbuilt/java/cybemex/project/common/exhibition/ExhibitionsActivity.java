/*
 * Hosts ExhibitionsFragment and gives it the launching intent's extras as its arguments. Each
 * static start helper builds those extras through ExhibitionIntentExtras for one entry point.
 * While alive, the activity listens on RxToolKit for room mode changes that close it, and on
 * EventBus for requests to show recharge or the VIP hint. Listeners are registered in onCreate and
 * removed in onDestroy. Every finish() tells the RN side the gift screen was dismissed.
 */
package cybemex.project.common.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.transport.TransportHelper;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.recharge.RechargeActivity;
import cybemex.project.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.model.UserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitionsActivity extends SafeActivity {

    private ExhibitionsFragment exhibitionsFragment;
    private ExhibitionsVipHintFragment vipHintFragment;
    private ExhibitionsRechargeFragment rechargeFragment;

    private static final String TAG = "ExhibitionsActivity";
    private static final String FRAGMENT_TAG = "ExhibitionsActivity";
    private static final String VIP_HINT_FRAGMENT_TAG = "VIP_HINT_TAG";
    private static final String RECHARGE_FRAGMENT_TAG = "RECHARGE_TAG";

    /**
     * The hashCode suffix gives each activity instance its own listener tag, so one instance
     * unregistering cannot remove another instance's listener.
     */
    private String listenerTag = TAG + hashCode();

    private void initDialogListener() {
        // The callback does not finish directly; it goes through dispatchDialogEventOnUi so that
        // finish() runs inside runOnUiThreadSafely.
        RxToolKit.build(listenerTag, RoomModeEvent.RoomModeChangedEvent.class)
                .action(event -> dispatchDialogEventOnUi(event))
                .register();
    }

    private void initListener() {
        initDialogListener();
    }


    /**
     * Only modes 2 and 3 close the screen, and both do the same thing. Any other mode is ignored.
     */
    private void closeOnDialogEvent(RoomModeEvent.RoomModeChangedEvent event) {
        switch (event.getMode()) {
            case 2: {
                finish();
                break;
            }
            case 3: {
                finish();
                break;
            }
        }
    }


    /**
     * Central list of extra keys. onCreate passes the whole extras bundle to the fragment as
     * arguments, so these keys are what the fragment receives. Changing a key here changes it for
     * every start helper at once.
     */
    public static class ExhibitionIntentExtras {

        private static final String ROOM_ID = "ROOM_ID";
        private static final String PET_CONTAINER_ID = "PET_CONTAINER_ID";
        private static final String USER_POSITION = "USER_POSITION";
        private static final String TO_USER_DATA = "TO_USER_DATA";
        private static final String FROM_TYPE = "FROM_TYPE";
        private static final String ROOM_TYPE = "ROOM_TYPE";
        /**
         * Public, unlike the other keys, and written directly by startForCouple and
         * startFromRelationship.
         */
        public static final String GIFT_TO_COUPLE = "GIFT_TO_COUPLE";
        private static final String FROM_PET_ID = "FROM_PET_ID";

        public static String getRoomType(Intent intent) {
            return intent.getStringExtra(ROOM_TYPE);
        }

        public static void putContainerId(Intent intent, String containerId) {
            intent.putExtra(PET_CONTAINER_ID, containerId);
        }

        public static void putDisplayType(Intent intent, String display_type) {
            // Uses the literal key "display_type" rather than a constant; any code reading it must
            // match this spelling exactly.
            intent.putExtra("display_type", display_type);
        }

        public static void putFromPetId(Intent intent, String petId) {
            intent.putExtra(FROM_PET_ID, petId);
        }

        public static void putFromType(Intent intent, String fromType) {
            intent.putExtra(FROM_TYPE, fromType);
        }

        public static void putRoomId(Intent intent, String roomId) {
            intent.putExtra(ROOM_ID, roomId);
        }

        public static void putRoomType(Intent intent, String roomType) {
            intent.putExtra(ROOM_TYPE, roomType);
        }

        public static void putUserPosition(Intent intent, int position) {
            intent.putExtra(USER_POSITION, position);
        }

        public static void putToUserData(Intent intent, UserData data) {
            intent.putExtra(TO_USER_DATA, data);
        }

    }


    private void dispatchDialogEventOnUi(RoomModeEvent.RoomModeChangedEvent event) {
        // Routes closeOnDialogEvent through runOnUiThreadSafely instead of calling finish()
        // directly from the event callback.
        runOnUiThreadSafely(() -> closeOnDialogEvent(event));
    }

    /**
     * Puts the user data, a fixed position of 100001, the from type, room type, room id and
     * container id. Unlike startWithRoomId, the room id is put even when null.
     */
    public static void startFromRoomWithContainer(String roomId, String roomType, String fromType, Context context, String userId, String containerId, String userName, int sex, String iv) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putUserPosition(intent, 100001);
        ExhibitionIntentExtras.putFromType(intent, fromType);
        ExhibitionIntentExtras.putRoomType(intent, roomType);
        ExhibitionIntentExtras.putRoomId(intent, roomId);
        ExhibitionIntentExtras.putContainerId(intent, containerId);
        context.startActivity(intent);
    }


    public static void startWithRoomId(Context context, String userId, String userName, int sex, String iv, String fromType, String roomId) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putFromType(intent, fromType);
        // A null room id is left out, so the extra is absent rather than present with a null
        // value.
        if (roomId != null) {
            ExhibitionIntentExtras.putRoomId(intent, roomId);
        }
        context.startActivity(intent);
    }


    /**
     * Carries no user data. The from type is fixed to FROM_COUPLE_PAGE, the given type goes under
     * GIFT_TO_COUPLE, and the room type is forced to "couple".
     */
    public static void startForCouple(Context context, String type) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        intent.putExtra(ExhibitionIntentExtras.FROM_TYPE, "FROM_COUPLE_PAGE");
        intent.putExtra(ExhibitionIntentExtras.GIFT_TO_COUPLE, type);
        ExhibitionIntentExtras.putRoomType(intent, "couple");
        context.startActivity(intent);
    }

    /**
     * Fixed from type FROM_GAME, the seat index as the user position, and the caller's
     * display_type. No room type is set, which is what separates it from startFromGameInRoom.
     */
    public static void startFromGameWithDisplay(Context context, String userId, String userName, int sex, String iv, int seatIndex, String display_type) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putUserPosition(intent, seatIndex);
        ExhibitionIntentExtras.putFromType(intent, "FROM_GAME");
        ExhibitionIntentExtras.putDisplayType(intent, display_type);
        context.startActivity(intent);
    }

    public static void startFromGameInRoom(String roomType, Context context, String userId, String userName, int sex, String iv, int seatIndex) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putUserPosition(intent, seatIndex);
        ExhibitionIntentExtras.putFromType(intent, "FROM_GAME");
        ExhibitionIntentExtras.putRoomType(intent, roomType);
        context.startActivity(intent);
    }

    public static void startFromMainPage(Context context, String userId, String userName, int sex, String iv) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putFromType(intent, "FROM_MAIN_PAGE");
        context.startActivity(intent);
    }

    /**
     * Fixed from type FROM_OUT_SIDER, with the container id stored under the same PET_CONTAINER_ID
     * key that startFromRoomWithContainer uses.
     */
    public static void startFromOutsider(Context context, String userId, String userName, int sex, String iv, String container) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putFromType(intent, "FROM_OUT_SIDER");
        ExhibitionIntentExtras.putContainerId(intent, container);
        context.startActivity(intent);
    }

    public static void startFromPet(String roomId, String roomType, String fromType, Context context, String petId, String userId, String userName, int sex, String iv) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putFromType(intent, fromType);
        ExhibitionIntentExtras.putRoomType(intent, roomType);
        ExhibitionIntentExtras.putFromPetId(intent, petId);
        ExhibitionIntentExtras.putRoomId(intent, roomId);
        context.startActivity(intent);
    }

    // Launch data is handed over through TransportHelper instead of the intent extras
    public static void startWithLaunchData(Context context, ExhibitionRNLaunch data) {
        // The from type is still copied from data.type into the extras, so the fragment's
        // arguments carry FROM_TYPE on this path too.
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        intent.putExtra(ExhibitionIntentExtras.FROM_TYPE, data.type);
        TransportHelper.putTransportable("LAUNCH_DATA", data);
        context.startActivity(intent);
    }

    public static void startAnonymously(Context context, String userId, String userName, int sex, String iv, int seatIndex) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        UserData data = UserData.create(userId, userName, sex, iv);
        ExhibitionIntentExtras.putToUserData(intent, data);
        ExhibitionIntentExtras.putUserPosition(intent, seatIndex);
        // The from type here is lowercase, unlike the other fixed values, so any comparison
        // against it must match exactly.
        ExhibitionIntentExtras.putFromType(intent, "from_anonymity");
        context.startActivity(intent);
    }

    /**
     * Same layout as startForCouple, except the from type is FROM_RELATIONSHIP and a gift id is
     * stored under GIFT_TO_COUPLE.
     */
    public static void startFromRelationship(Context context, String giftId) {
        Intent intent = new Intent(context, ExhibitionsActivity.class);
        intent.putExtra(ExhibitionIntentExtras.FROM_TYPE, "FROM_RELATIONSHIP");
        intent.putExtra(ExhibitionIntentExtras.GIFT_TO_COUPLE, giftId);
        ExhibitionIntentExtras.putRoomType(intent, "couple");
        context.startActivity(intent);
    }

    @Override
    protected void onActivityWindowInitFinish() {
        //ignore
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room mode listener is registered before the fragment is attached, so a mode change
        // during setup can still close the screen.
        initListener();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold the fragment under FRAGMENT_TAG.
        // Reusing it avoids attaching a second copy.
        exhibitionsFragment = (ExhibitionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (exhibitionsFragment == null) {
            exhibitionsFragment = new ExhibitionsFragment();
        }
        // Arguments are set on every create, whether the fragment is new or reused, always from
        // the current intent.
        exhibitionsFragment.setArguments(getIntent().getExtras());
        // The fragment is added by tag without a container view. The isAdded guard skips a
        // restored fragment that is already attached, and commitAllowingStateLoss avoids an
        // exception if state has already been saved.
        if (!isFinishing() && exhibitionsFragment != null && !exhibitionsFragment.isAdded()) {
            fm.beginTransaction().add(exhibitionsFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        // Registers for the @Subscribe handlers below; this must be matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy()");
        // finish() already unregisters this tag. Repeating it here covers an activity destroyed
        // without finish(), such as on a configuration change.
        RxToolKit.release(listenerTag);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        Logger.log(TAG, "finish()");
        RxToolKit.release(listenerTag);
        // Sent on every finish(), whatever the reason: a room mode event, the user closing the
        // screen, or a caller.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ROOM_SEND_GIFT_DISMISS");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRechargeEvent(ActivityEvent.PurchaseNotEnoughMoney event) {
        // Runs on the main thread. Launches recharge on top of this screen without closing it.
        RechargeActivity.Launch(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVipHintEvent(ActivityEvent.ExhibitionVipEvent event) {
        // The hint fragment is created once and reused. The isAdded guard stops repeated events
        // from adding it a second time.
        if (vipHintFragment == null) {
            vipHintFragment = (ExhibitionsVipHintFragment) getSupportFragmentManager().findFragmentByTag(VIP_HINT_FRAGMENT_TAG);
        }
        if (vipHintFragment == null) {
            vipHintFragment = new ExhibitionsVipHintFragment();
        }
        if (!isFinishing() && vipHintFragment != null && !vipHintFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(vipHintFragment, VIP_HINT_FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }
}
