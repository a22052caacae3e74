package game.dialog;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import keyboard.KeyboardUtils;
import werewolf.WereWolfRoomContext;
import werewolf.ui.ViewPanel;

/**
 * The game half of the room settings: the room's game type, levels, player count and modes are
 * those of its current config, and the password can be typed. Its values are what the settings
 * send with update_config.
 */
public class GameSettingsPanel implements ViewPanel {

    public final WereWolfRoomContext roomContext;
    public final RoomSettingDialog dialog;
    public LinearLayout root;
    public EditText passwordInput;
    public NestedScrollView scrollView;

    public GameSettingsPanel(WereWolfRoomContext roomContext, RoomSettingDialog dialog) {
        this.roomContext = roomContext;
        this.dialog = dialog;
    }

    @Override
    public View show() {
        if (root == null) {
            root = new LinearLayout(roomContext.getAndroidContext());
            root.setOrientation(LinearLayout.VERTICAL);
            TextView label = new TextView(roomContext.getAndroidContext());
            label.setText(R.string.string_werewolf_setting_room_password);
            // the panel sits on the settings dialog's dark box
            label.setTextColor(Color.WHITE);
            root.addView(label);
            passwordInput = new EditText(roomContext.getAndroidContext());
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            passwordInput.setText(roomContext.getPassword());
            passwordInput.setTextColor(Color.WHITE);
            root.addView(passwordInput);
        }
        return root;
    }

    public void attachScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void hideKeyboard() {
        if (passwordInput != null) {
            KeyboardUtils.hideSoftInput(passwordInput);
            passwordInput.clearFocus();
        }
    }

    @Override
    public void release() {
        scrollView = null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    private EnterRoomResult.RoomConfig config() {
        return roomContext.getRoomConfig();
    }

    public String getGameType() {
        return roomContext.getGameType();
    }

    public String getChildType() {
        return roomContext.getChildType();
    }

    public int getMinLevel() {
        return config().min_level;
    }

    public String getPassword() {
        return passwordInput == null ? roomContext.getPassword() : passwordInput.getText().toString();
    }

    public boolean getSpeakTime() {
        return config().can_cut_speaker;
    }

    public int getMaxPlayers() {
        return config().max_user;
    }

    public String getVoiceMode() {
        return config().cut_type;
    }

    public boolean getObserverMode() {
        return config().enable_guest;
    }

    public String getAutoStart() {
        return config().start_type;
    }

    /**
     * The room's role set (its config type).
     */
    public String getTemplate() {
        return config().type;
    }
}
