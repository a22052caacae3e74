/*
 * Lets the user pick a background for one family. Launch passes the family id as the FAMILY_ID
 * extra, which onCreate reads before building the title bar and adding a FamilyBackgroundFragment
 * that receives the same extras. The save button sends the fragment's selected item to
 * FamilyGroupApi and closes the screen without waiting for the reply. The static callback then
 * posts LabelHolders.EmptyThree on RxToolKit or toasts the error message.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.family.model.FamilyBackgroundItem;
import com.safedk.android.utils.Logger;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import family.FamilyBackgroundFragment;

import app.model3.LabelHolders;

import app.callback.FamilyGroupApi;

public class FamilyBackgroundActivity extends BaseUIActivity {

    public final static String TAG = "FamilyBackgroundActivity";
    public String familyId;
    public FamilyBackgroundFragment backgroundFragment;

    public static void Launch(Context context, String familyId) {
        // A null or empty id starts nothing.
        if (TextUtils.isEmpty(familyId)) return;
        Intent intent = new Intent(context, FamilyBackgroundActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        startActivityWithLog(context, intent);
    }

    /**
     * Static and bound to no activity instance, so it can still run after the save button has
     * already finished the screen.
     */
    public static void onBackgroundDeleted(String emptyResult, Exception exception) {
        if (null == exception) {
            RxToolKit.register(new LabelHolders.EmptyThree());
        } else {
            ToastUtils.enqueueIfNotEmpty(exception.getMessage());
        }
    }

    public final void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment the manager already holds under TAG, such as one restored after
        // recreation, and builds a new one only otherwise.
        backgroundFragment = (FamilyBackgroundFragment) fm.findFragmentByTag(TAG);
        if (null == backgroundFragment) {
            backgroundFragment = new FamilyBackgroundFragment();
        }
        backgroundFragment.setArguments(getIntent().getExtras());
        // Skips adding while finishing or when the fragment is already attached, so the container
        // never gets a second copy. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        if (isFinishing() || backgroundFragment.isAdded()) {
            return;
        }
        fm.beginTransaction().add(R.id.fl_fragment_container, backgroundFragment, TAG).commitAllowingStateLoss();
    }


    @Override
    public void initView() {
        //init title
        setTitleRes(R.string.string_bg);
        setRightText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_edit_save));
        setRightClickListener(v -> {
            if (null != backgroundFragment && backgroundFragment.hasSelectedItem()) {
                FamilyBackgroundItem item = backgroundFragment.getSelectedItem();
                FamilyGroupApi.selectBackground(familyId, item.getId(), FamilyBackgroundActivity::onBackgroundDeleted);
            }
            // finish runs whether or not an item was selected, so saving with no selection just
            // closes the screen.
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity's result is forwarded by hand to the fragment, when one exists.
        if (null != backgroundFragment) {
            backgroundFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_background);
        familyId = getIntent().getStringExtra("FAMILY_ID");
        initView();
        addFragment();
    }

    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
