/*
 * Edits the current user's privacy settings as a bit mask, shown through seven pairs of radio
 * buttons. Each group's listener sets or clears one bit in privacyState, and applyPrivacyState
 * drives the buttons from a stored mask. Because onCreate attaches the listeners before applying
 * the user's stored state, the programmatic checks reach those listeners and set privacyState's
 * bits. Saving sends the mask to the server; on success it is copied into the current user object,
 * which is handed back to AppApplication, and the screen closes. Without a current user or its
 * privacy data, the screen closes at once.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import app.api2.ServerApi;
import app.binding2.PrivacySettingBinding;
import app.toolkit.ToastUtils;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.FlagUtils;
import com.cybemex.lib_common.bean.PrivacyBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.safedk.android.utils.Logger;

public class PrivacySettingActivity extends BaseMvpActivity {

    // Bit flags: 1 room hidden, 4 send splash hidden, 8 receive splash hidden,
    // 0x10 gift hidden, 0x20 location hidden, 0x40 messages accepted, 0x80 friend requests refused.
    public int privacyState = 0;

    public PrivacySettingBinding binding;

    /**
     * Taken from AppApplication in onCreate and changed in place after a successful save.
     */
    public UserBean currentUser;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        safeStartActivity(context, intent);
    }

    /**
     * Each pair gets one call with the flag test and one with its negation, so each group ends
     * with a single choice checked.
     */
    public final void applyPrivacyState(int state) {
        binding.roomHide.setChecked(FlagUtils.hasFlag1(state));
        binding.roomShow.setChecked(!FlagUtils.hasFlag1(state));
        binding.locationHide.setChecked(FlagUtils.hasFlag32(state));
        binding.locationShow.setChecked(!FlagUtils.hasFlag32(state));
        binding.giftHide.setChecked(FlagUtils.hasFlag16(state));
        binding.giftShow.setChecked(!FlagUtils.hasFlag16(state));
        binding.messageAccept.setChecked(FlagUtils.hasFlag64(state));
        binding.messageRefuse.setChecked(!FlagUtils.hasFlag64(state));
        // In this pair a set bit checks the refuse button, the reverse of the message pair just
        // above.
        binding.friendAccept.setChecked(!FlagUtils.hasFlag128(state));
        binding.friendRefuse.setChecked(FlagUtils.hasFlag128(state));
        binding.sendSplashHide.setChecked(FlagUtils.hasFlag4(state));
        binding.sendSplashShow.setChecked(!FlagUtils.hasFlag4(state));
        binding.receiveSplashHide.setChecked(FlagUtils.hasFlag8(state));
        binding.receiveSplashShow.setChecked(!FlagUtils.hasFlag8(state));
    }

    public final void initListener() {
        binding.groupRoom.setOnCheckedChangeListener(this::onRoomVisibilityChanged);
        binding.groupLocation.setOnCheckedChangeListener(this::onLocationVisibilityChanged);
        binding.groupGift.setOnCheckedChangeListener(this::onGiftVisibilityChanged);
        binding.groupMessage.setOnCheckedChangeListener(this::onMessagePolicyChanged);
        binding.groupFriend.setOnCheckedChangeListener(this::onFriendPolicyChanged);
        binding.groupSendSplash.setOnCheckedChangeListener(this::onSendSplashChanged);
        binding.groupReceiveSplash.setOnCheckedChangeListener(this::onReceiveSplashChanged);
        binding.back.setOnClickListener(v -> finish());
        binding.save.setOnClickListener(this::savePrivacy);
    }

    private void savePrivacy(View view) {
        // The loading view stays up until onPrivacySaved hides it, on both success and error.
        showLoading();
        // Sends the whole mask, not only the bits changed on this visit.
        ServerApi.updatePrivacy(privacyState, (rsp, e) -> onSaveCallback(rsp, e));
        ReportRobot.robot.reportPrivacySet();
    }

    private void onRoomVisibilityChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.room_hide) {
            // Example: a privacyState of 0x40 becomes 0x41 when room hide is chosen, and choosing
            // room show clears it back to 0x40.
            privacyState |= 1;
        } else if (checkedId == R.id.room_show) {
            // The complement mask clears only bit 1 and leaves the other settings as they were.
            privacyState &= ~1;
        }
    }

    private void onGiftVisibilityChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.gift_hide) {
            privacyState |= 0x10;
        } else if (checkedId == R.id.gift_show) {
            privacyState &= ~0x10;
        }
    }

    private void onLocationVisibilityChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.location_hide) {
            privacyState |= 0x20;
        } else if (checkedId == R.id.location_show) {
            privacyState &= ~0x20;
        }
    }

    private void onFriendPolicyChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.friend_refuse) {
            privacyState |= 0x80;
        } else if (checkedId == R.id.friend_accept) {
            privacyState &= ~0x80;
        }
    }

    private void onMessagePolicyChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.message_accept) {
            privacyState |= 0x40;
        } else if (checkedId == R.id.message_refuse) {
            privacyState &= ~0x40;
        }
    }

    private void onSendSplashChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.send_splash_hide) {
            privacyState |= 4;
        } else if (checkedId == R.id.send_splash_show) {
            privacyState &= ~4;
        }
    }

    private void onReceiveSplashChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.receive_splash_hide) {
            privacyState |= 8;
        } else if (checkedId == R.id.receive_splash_show) {
            privacyState &= ~8;
        }
    }

    private void onSaveCallback(String rsp, Exception e) {
        // Switches to the UI thread before touching views or finishing.
        runOnUi(() -> onPrivacySaved(e));
    }

    private void onPrivacySaved(Exception e) {
        hideLoading();
        if (e == null) {
            // The local user gets the same mask the server accepted and is then handed back to
            // AppApplication.
            currentUser.coverPrivacy(privacyState);
            AppApplication.getAppContext().updateCurrentUser(currentUser);
            finish();
        } else {
            // On failure the screen stays open with the edits kept, so saving can be tried again.
            ToastUtils.showError(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PrivacySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are attached first on purpose: a group's listener runs when applyPrivacyState
        // changes its checked button, which is how the stored mask gets into privacyState, which
        // starts at 0.
        initListener();
        currentUser = AppApplication.getAppContext().getCurrentUser();
        if (currentUser != null) {
            PrivacyBean privacy = currentUser.getPrivacy();
            if (privacy != null) {
                // state is the stored mask that the radio buttons are set from.
                applyPrivacyState(privacy.state);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public BaseView createView() {
        return null;
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
