/*
 * Lets the user pick a family background in FamilyBackgroundFragment and save it. Launch ignores
 * an empty familyId, so the id extra read in onCreate is always present when the screen is started
 * through Launch, and the same extras become the fragment's arguments. The save button sends the
 * fragment's selection to FamilyManager only when it changed. The result comes back through a
 * static callback as an event or a toast.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.family.model.FamilyBackgroundItem;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.utils.Utils;

import events.FamilyEvents;

public class FamilyBackgroundActivity extends SafeActivity {

    private static final String TAG = "FamilyBackgroundActivity";
    private static final String FRAGMENT_TAG = "FamilyBackgroundActivity";
    private static final String FAMILY_ID = "FAMILY_ID";

    private String familyId;
    private View backButton;
    private View saveButton;
    private FamilyBackgroundFragment fragment;

    public static void Launch(Context context, String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        Intent intent = new Intent(context, FamilyBackgroundActivity.class);
        intent.putExtra(FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
        setContentView(R.layout.layout_activity_family_background);

        familyId = getIntent().getStringExtra(FAMILY_ID);
        initView();
        initListener();
        addFragment();
    }

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Reuses a fragment already registered under FRAGMENT_TAG, for example after recreation,
        // so a second copy is not added on top.
        fragment = (FamilyBackgroundFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new FamilyBackgroundFragment();
        }
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss avoids a crash if state was already saved, and the isFinishing
        // check skips adding to a closing activity.
        if (!isFinishing() && !fragment.isAdded()) {
            manager.beginTransaction().add(R.id.fl_fragment_container, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        saveButton = findViewById(R.id.save);
    }

    private void initListener() {
        backButton.setOnClickListener(v -> {
            finish();
        });
        // The activity finishes right after sending the request, without waiting. The static
        // onSaveResult holds no reference to the activity, so the result is still handled after
        // the activity is gone.
        saveButton.setOnClickListener(v -> {
            if (fragment != null && fragment.isSelectionChanged()) {
                FamilyBackgroundItem item = fragment.getSelectedItem();
                FamilyManager.changeBackground(familyId,item.getId(),FamilyBackgroundActivity::onSaveResult);
            }
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded to the fragment so it can handle requests it started.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    private static void onSaveResult(String familyId,Exception e) {
        if (e == null) {
            // 请求成功
            RxToolKit.post(new FamilyEvents.BackgroundChangedEvent());
        } else {
            ToastUtils.show(e.getMessage());
        }
    }
}
