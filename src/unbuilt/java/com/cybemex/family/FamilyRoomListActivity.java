/*
 * Hosts a family room list built from rooms handed over in the launching intent rather than
 * fetched here. start packs the family id, a serializable room list under the TAG key and a
 * setting flag. onCreate reads them back, builds a FamilyRoomListPresenter from the rooms and id,
 * and wraps the container in a PopWindowDisplayListener. It then binds the two and pushes a
 * RoomListRenderIntent to draw the list. Back press first pushes an empty render intent, and
 * onDestroy unbinds the presenter before detaching the view.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cybemex.family.presenter.FamilyRoomListPresenter;
import com.cybemex.family.view.FamilyRoomListView;
import com.cybemex.family.view.PopWindowDisplayListener;

import java.util.ArrayList;

import intents.RoomListRenderIntent;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.architecture.EmptyRenderIntent;
import cybemex.project.common.family.model.FamilyRoom;
import cybemex.project.common.utils.Utils;

public class FamilyRoomListActivity extends SafeActivity {

    public static final String TAG = "FamilyRoomListActivity";
    public static final String FAMILY_ID_KEY = "familyId";
    public static final String FAMILY_SETTING_KEY = "familySetting";
    private FamilyRoomListView listView;
    private FamilyRoomListPresenter presenter;

    /**
     * Keeps the screen on, lets the window show over the keyguard and wakes the display, then
     * applies the color_C283FF status bar colour.
     */
    private void initWindow() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
    }

    public static void start(Context context, String familyId, ArrayList<FamilyRoom> rooms, boolean setting) {
        Intent intent = new Intent(context, FamilyRoomListActivity.class);
        intent.putExtra(FAMILY_SETTING_KEY, setting);
        intent.putExtra(FAMILY_ID_KEY, familyId);
        // ArrayList is Serializable, so the whole room list travels as one extra keyed by TAG and
        // is cast back in onCreate.
        intent.putExtra(TAG, rooms);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    public void onBackPressed() {
        // An empty render intent is sent before the default back handling finishes the activity.
        listView.renderIntent().setValue(EmptyRenderIntent.EMPTY);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.layout_family_room_activity);
        ArrayList<FamilyRoom> rooms = (ArrayList<FamilyRoom>) getIntent().getSerializableExtra(TAG);
        // A missing setting extra defaults to false.
        boolean setting = getIntent().getBooleanExtra(FAMILY_SETTING_KEY, false);
        presenter = new FamilyRoomListPresenter(rooms, getIntent().getStringExtra(FAMILY_ID_KEY));
        listView = new PopWindowDisplayListener(findViewById(R.id.container));
        listView.attach(this);
        presenter.bindView(listView);
        listView.roomsIntent().setValue(new RoomListRenderIntent(rooms, setting));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unbind();
        listView.detach(this);
    }
}
