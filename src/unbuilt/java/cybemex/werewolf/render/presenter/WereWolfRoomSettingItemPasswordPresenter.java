/*
 * Shows the room password as the row subtitle and, on click, sends a PasswordIntent with the
 * current value so it can be edited. New text arrives through the view's passwordInput stream; it
 * is stored and the row is redrawn. getPassword returns the latest value.
 */
package cybemex.werewolf.render.presenter;

import android.text.TextUtils;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.PasswordSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemPasswordPresenter extends WereWolfRoomSettingItemBasePresenter<PasswordSettingView> {

    private String password;

    public WereWolfRoomSettingItemPasswordPresenter(WereWolfRoomContext context) {
        super(context);
        this.password = context.getPassword();
    }

    @Override
    protected void onClickAction() {
        sendIntent(new SettingItemIntent.PasswordIntent(password));
    }

    @Override
    protected void onSwitchChanged(boolean value) {

    }

    private void onPasswordChanged(String password) {
        // Null or empty input is stored as an empty string, so once any input has arrived the
        // field is never null.
        if (TextUtils.isEmpty(password)) {
            this.password = "";
        } else {
            this.password = password;
        }
        showPassword(this.password);
    }

    private void showPassword(String password) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.string_werewolf_setting_room_password) , password ,false));
    }

    public String getPassword() {
        return password;
    }

    @Override
    protected void bindView(PasswordSettingView view) {
        super.bindView(view);
        view.passwordInput().observe(this, this::onPasswordChanged);
        showPassword(this.password);
    }
}
