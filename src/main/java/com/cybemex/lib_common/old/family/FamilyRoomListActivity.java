/*
 * Shows a family's rooms, which arrive in the launch intent as a serialized ArrayList<FamilyRoom>
 * together with the family id. onCreate connects a FamilyRoomPickerPresenter built with that id to
 * a FamilyRoomListView2 on the layout's container, then pushes the room list into the view's rooms
 * event. finish detaches the presenter before closing, and the back button calls finish.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import family.ui.FamilyRoomPickerPresenter;

import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.safedk.android.utils.Logger;

import app.family.FamilyRoomListView;
import app.family.FamilyRoomListView2;

import java.util.ArrayList;

public class FamilyRoomListActivity extends SafeActivity {
    public static final String EXTRA_ROOM_LIST = "FamilyRoomListActivity";
    public static final String EXTRA_FAMILY_ID = "familyId";
    public FamilyRoomListView roomView;
    public FamilyRoomPickerPresenter presenter;

    public static void launch(Context context, String familyId, ArrayList<FamilyRoom> familyRooms) {
        Intent intent = new Intent(context, FamilyRoomListActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        intent.putExtra(EXTRA_ROOM_LIST, familyRooms);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    @Override
    public void finish() {
        // Relies on onCreate having created the presenter.
        presenter.detachView();
        super.finish();
    }

    @Override
    public void onActivityWindowInitFinish() {
    }

    public final void initWindow() {
        // Keeps the screen on, dismisses the keyguard and turns the screen on while this activity
        // shows, then tints the status bar with the family colour.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        CommonUtils.setActivityStatusBarColor(this, R.color.color_family_primary);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.layout_family_room_activity);
        // Unchecked cast; a missing extra gives null, which is passed on to the view unchanged.
        ArrayList<FamilyRoom> familyRooms = (ArrayList<FamilyRoom>) getIntent().getSerializableExtra(EXTRA_ROOM_LIST);
        presenter = new FamilyRoomPickerPresenter(this, getIntent().getStringExtra(EXTRA_FAMILY_ID));
        FamilyRoomListView2 listView = new FamilyRoomListView2(findViewById(R.id.container));
        roomView = listView;
        // The presenter is attached before the rooms are published to the view.
        presenter.attachView(listView);
        roomView.getFamilyRoomsEvent().setValue(familyRooms);
        roomView.backClickListener((v) -> {
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Logs the call and then starts the activity; a null intent is ignored.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
