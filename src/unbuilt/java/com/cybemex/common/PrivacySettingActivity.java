/*
 * Shows the user's privacy choices as pairs of radio buttons and keeps them in one bit mask,
 * privacyFlags, which is sent to the server on save. onCreate registers the group listeners first
 * and then checks the buttons from the stored PrivacyBean state, so each setChecked fires its
 * group's listener and the listeners rebuild the field bit by bit. The save button sends the mask
 * through ApiRequestManager.updatePrivacy. On success the result writes the mask into the user
 * state and closes the screen; on failure it shows the error and keeps the screen open.
 */
package com.cybemex.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.nornedex.PrivacyBean;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityPrivacySettingBinding;

import cybemex.flutter.mvp.BaseMvpActivity;
import cybemex.flutter.mvp.BaseView;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.utils.Utils;

import privacy.PrivacyFlags;

/**
 * 隐私设置界面
 */

public class PrivacySettingActivity extends BaseMvpActivity {

    private ActivityPrivacySettingBinding binding;
    private GlobalUserState userState;
    /**
     * Starts at zero, meaning every option is shown, friend requests accepted and messages
     * refused, and changes only through the group listeners below, each of which sets or clears
     * one bit.
     */
    private int privacyFlags = 00000000;


    /**
     * Bit 0 holds room visibility: hide sets it, show clears it, and any other id leaves the mask
     * unchanged; every update method below follows this pattern on its own bit, so the other bits
     * are never touched.
     */
    private void updateRoomVisibility(RadioGroup group, int checkedId) {
        if (checkedId == R.id.room_hide) {
            privacyFlags |= 1;
        } else if (checkedId == R.id.room_show) {
            privacyFlags &= ~1;
        }
    }

    private void updateLocationVisibility(RadioGroup group, int checkedId) {
        if (checkedId == R.id.location_hide) {
            // Bit 5 (value 32) holds location; for example a mask of 0 becomes 32 on hide, and 32
            // & ~32 brings it back to 0 on show.
            privacyFlags |= (1 << 5);
        } else if (checkedId == R.id.location_show) {
            privacyFlags &= ~(1 << 5);
        }
    }

    private void updateGiftVisibility(RadioGroup group, int checkedId) {
        if (checkedId == R.id.gift_hide) {
            // Bit 4 (value 16) holds gift visibility.
            privacyFlags |= (1 << 4);
        } else if (checkedId == R.id.gift_show) {
            privacyFlags &= ~(1 << 4);
        }
    }

    private void updateMessagePolicy(RadioGroup group, int checkedId) {
        if (checkedId == R.id.message_accept) {
            // Bit 6 (value 64) is set when messages are accepted and cleared when they are refused.
            privacyFlags |= (1 << 6);
        } else if (checkedId == R.id.message_refuse) {
            privacyFlags &= ~(1 << 6);
        }
    }

    private void updateFriendRequestPolicy(RadioGroup group, int checkedId) {
        if (checkedId == R.id.friend_refuse) {
            // Bit 7 (value 128) is set when friend requests are refused and cleared when they are
            // accepted.
            privacyFlags |= (1 << 7);
        } else if (checkedId == R.id.friend_accept) {
            privacyFlags &= ~(1 << 7);
        }
    }

    private void updateSendSplashVisibility(RadioGroup group, int checkedId) {
        if (checkedId == R.id.send_splash_hide) {
            // Bit 2 (value 4) holds the sent splash choice.
            privacyFlags |= (1 << 2);
        } else if (checkedId == R.id.send_splash_show) {
            privacyFlags &= ~(1 << 2);
        }
    }

    private void updateReceiveSplashVisibility(RadioGroup group, int checkedId) {
        if (checkedId == R.id.receive_splash_hide) {
            // Bit 3 (value 8) holds the received splash choice.
            privacyFlags |= (1 << 3);
        } else if (checkedId == R.id.receive_splash_show) {
            privacyFlags &= ~(1 << 3);
        }
    }

    /**
     * Runs once per save attempt, and a null exception means success; hideLoading runs first so
     * the spinner from onSaveClick is cleared on both paths.
     */
    private void onPrivacySaved(Exception e) {
        hideLoading();
        if (e == null) {
            // The same mask is written to the userState kept from onCreate and to the state
            // fetched again from getGlobalState, before finish, so later readers see the saved
            // value.
            userState.coverPrivacy(privacyFlags);
            GlobalUserState.getGlobalState().coverPrivacy(privacyFlags);
            finish();
        } else {
            // On failure the activity stays open with the user's unsaved choices, so save can be
            // tapped again.
            ToastUtils.show(e.getMessage());
        }
    }

    private void onSaveResult(String result, Exception e) {
        // The result string is ignored and only the exception decides the outcome; the work goes
        // through runOnUiThreadSafely because it touches views and finishes the activity.
        runOnUiThreadSafely(() -> onPrivacySaved(e));
    }

    private void onSaveClick(View v) {
        showLoading();
        // The mask is read at click time, so choices changed while this request is pending are not
        // part of it.
        ApiRequestManager.updatePrivacy(privacyFlags, (rst, ex) -> {
            onSaveResult(rst, ex);
        });
    }

    private void initListener() {
        binding.groupRoom.setOnCheckedChangeListener((group, checkedId) -> {
            updateRoomVisibility(group, checkedId);
        });
        binding.groupLocation.setOnCheckedChangeListener((group, checkedId) -> {
            updateLocationVisibility(group, checkedId);
        });
        binding.groupGift.setOnCheckedChangeListener((group, checkedId) -> {
            updateGiftVisibility(group, checkedId);
        });
        binding.groupMessage.setOnCheckedChangeListener((group, checkedId) -> {
            updateMessagePolicy(group, checkedId);
        });
        binding.groupFriend.setOnCheckedChangeListener((group, checkedId) -> {
            updateFriendRequestPolicy(group, checkedId);
        });
        binding.groupSendSplash.setOnCheckedChangeListener((group, checkedId) -> {
            updateSendSplashVisibility(group, checkedId);
        });
        binding.groupReceiveSplash.setOnCheckedChangeListener((group, checkedId) -> {
            updateReceiveSplashVisibility(group, checkedId);
        });
        binding.backView.setOnClickListener(v -> {
            finish();
        });
        binding.saveTextView.setOnClickListener(v -> {
            onSaveClick(v);
        });
    }

    /**
     * The intent carries no extras; the screen reads its starting state from GlobalUserState in
     * onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * The parameter shadows the field, so this method never assigns privacyFlags itself; the field
     * follows only because the listeners from initListener fire as each button is checked. Each
     * hide and show button takes opposite values of the same test, so exactly one of each pair
     * ends up checked.
     */
    private void applyPrivacyState(int privacyFlags) {
        binding.roomHideButton.setChecked(PrivacyFlags.isRoomHidden(privacyFlags));
        binding.roomShowButton.setChecked(!PrivacyFlags.isRoomHidden(privacyFlags));
        binding.locationHideButton.setChecked(PrivacyFlags.isLocationHidden(privacyFlags));
        binding.locationShowButton.setChecked(!PrivacyFlags.isLocationHidden(privacyFlags));
        binding.giftHideButton.setChecked(PrivacyFlags.isGiftHidden(privacyFlags));
        binding.giftShowButton.setChecked(!PrivacyFlags.isGiftHidden(privacyFlags));
        binding.messageAcceptButton.setChecked(PrivacyFlags.isMessageAccepted(privacyFlags));
        binding.messageRefuseButton.setChecked(!PrivacyFlags.isMessageAccepted(privacyFlags));
        binding.friendAcceptButton.setChecked(!PrivacyFlags.isFriendRefused(privacyFlags));
        binding.friendRefuseButton.setChecked(PrivacyFlags.isFriendRefused(privacyFlags));
        binding.sendSplashHideButton.setChecked(PrivacyFlags.isSendSplashHidden(privacyFlags));
        binding.sendSplashShowButton.setChecked(!PrivacyFlags.isSendSplashHidden(privacyFlags));
        binding.receiveSplashHideButton.setChecked(PrivacyFlags.isReceiveSplashHidden(privacyFlags));
        binding.receiveSplashShowButton.setChecked(!PrivacyFlags.isReceiveSplashHidden(privacyFlags));
    }

    @Override
    protected BaseView createContentView() {
        // The content view is instead set from the view binding in onCreate.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding = ActivityPrivacySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before applyPrivacyState below, otherwise the checked buttons would not reach
        // the listeners and privacyFlags would stay zero, so a later save would clear every stored
        // option.
        initListener();
        userState = GlobalUserState.getGlobalState();
        // With no user state or no privacy bean there is nothing to show, so the screen closes at
        // once, and the return keeps the rest of onCreate from using null.
        if (userState == null) {
            finish();
            return;
        }

        PrivacyBean privacy = userState.getPrivacy();
        if (privacy == null) {
            finish();
            return;
        }

        applyPrivacyState(privacy.state);
    }
}
