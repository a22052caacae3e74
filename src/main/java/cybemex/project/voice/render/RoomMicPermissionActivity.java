/*
 * Screen where the room owner or a room master chooses who may take a seat on the mic. The room
 * provider arrives through TransportHelper under a fixed key instead of in the intent. It drives
 * the mic list presenter and, when supported, an UpSeatController bound to two radio buttons. The
 * controller sends the chosen rule over the voice socket and follows the room's updates. onDestroy
 * detaches the presenter, removes the controller's observer and unregisters from EventBus.
 */
package cybemex.project.voice.render;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.garteria.transport.TransportHelper;
import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;

import lifecycle.Destroyable;
import app.room.event.RoomEvents;
import app.room2.DefaultRoomEventListener;
import app.room2.RaltaFenObserver;
import app.support2.WerewolfKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import miclist.MicListHolder;

import cybemex.project.voice.render.presenter.RoomMicPermissionPresenter;

import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.VoiceSocketHelper;

import org.greenrobot.eventbus.ThreadMode;

public class RoomMicPermissionActivity extends SafeActivity {

    /**
     * Key shared by start and onCreate; start stores the provider under it before launching.
     */
    public static final String TRANSPORT_KEY = "RoomMicPermission";

    public MicListHolder micListHolder;
    public LantaRenProvider roomProvider;

    public RoomMicPermissionPresenter permissionPresenter;
    public UpSeatController upSeatController;

    public static void start(Context context, LantaRenProvider provider) {
        Intent intent = new Intent(context, RoomMicPermissionActivity.class);
        TransportHelper.putTransportable(TRANSPORT_KEY, provider);
        startActivityWithLog(context, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early-finish check; onDestroy unregisters unconditionally, so the
        // pairing holds even when onCreate returns early.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_room_mic_permission_manage);
        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, android.R.color.white);
        // Without a provider nothing else can be built, so the screen closes at once and the
        // fields stay null, which is why onDestroy checks them.
        roomProvider = (LantaRenProvider) TransportHelper.getTransport(TRANSPORT_KEY);
        if (roomProvider == null) {
            finish();
            return;
        }

        TextView backView = findViewById(R.id.iv_back);
        WerewolfKt.applyLeftBackIcon(backView);
        backView.setOnClickListener(v -> finish());

        View container = findViewById(R.id.container);
        micListHolder = new MicListHolder(container);

        permissionPresenter = new RoomMicPermissionPresenter(roomProvider);
        permissionPresenter.attachView(micListHolder);

        // The controller makes the permission container visible; when the feature is unsupported,
        // no controller is created and the container keeps its layout visibility.
        if (roomProvider.supportUpSeatController()) {
            upSeatController = new UpSeatController(roomProvider, findViewById(R.id.mic_permission_container));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (permissionPresenter != null) {
            permissionPresenter.detachView();
        }
        if (upSeatController != null) {
            upSeatController.destroy();
        }
    }


    /**
     * A room clear event closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ClearEvent event) {
        finish();
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {
    }

    public static class UpSeatController implements Destroyable {

        private final View view;
        private final LantaRenProvider context;
        private final RadioButton mEveryOne;
        private final RadioButton mAdmin;

        /**
         * Keeps the radio buttons in step when the room's up-seat rule changes elsewhere.
         */
        private final RaltaFenObserver mRaltaFenObserver = new DefaultRoomEventListener() {
            @Override
            public void onRoomUpSeatRightUpdate(int type, int uid) {
                setRadioButtonState(type);
            }
        };

        public UpSeatController(LantaRenProvider context, View view) {
            this.view = view;
            this.context = context;
            this.view.setVisibility(View.VISIBLE);
            mEveryOne = view.findViewById(R.id.mic_permission_everyone);
            mAdmin = view.findViewById(R.id.mic_permission_admin);

            // Set before the listeners are attached, so the initial state sends nothing to the
            // server.
            setRadioButtonState(context.getRoomUpSeatRight());

            // Only the owner or a room master sends the rule: 0 for everyone, 2 for admins. A
            // later setChecked from setRadioButtonState also reaches these listeners whenever it
            // changes the checked state.
            mEveryOne.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && (context.selfIsRoomOwner() || context.selfIsRoomMaster())) {
                    VoiceSocketHelper.setUpseatLimiation(0);
                }
            });

            mAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && (context.selfIsRoomOwner() || context.selfIsRoomMaster())) {
                    VoiceSocketHelper.setUpseatLimiation(2);
                }
            });

            context.addFMObserver(mRaltaFenObserver);
        }

        /**
         * 2 means admins only; any other value, such as 0, checks everyone.
         */
        private void setRadioButtonState(int type) {
            if (type == 2) {
                mEveryOne.setChecked(false);
                mAdmin.setChecked(true);
            } else {
                mEveryOne.setChecked(true);
                mAdmin.setChecked(false);
            }
        }

        /**
         * Drops the observer from the provider; onDestroy calls this.
         */
        @Override
        public void destroy() {
            context.removeFMObserver(mRaltaFenObserver);
        }
    }
}
