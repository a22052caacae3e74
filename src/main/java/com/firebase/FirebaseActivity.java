package com.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import org.greenrobot.eventbus.EventBus;

import app.bridge.ReactCallbackHolder;

/**
 * Opened by an app_goto "enterRoom" (a push, a link): asks the main screen for the room page with
 * the link's room id, password and room type, as React asks for a room, and closes.
 */
public class FirebaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedBridgeModel.RNShowNativePage page = new UnifiedBridgeModel.RNShowNativePage();
        page.pageName = "room";
        page.room_id = getIntent().getStringExtra("room_id");
        page.room_password = getIntent().getStringExtra("password");
        page.room_type = getIntent().getStringExtra("room_type");
        EventBus.getDefault().post(new ReactCallbackHolder.ShowPageParams(page));
        finish();
    }
}
