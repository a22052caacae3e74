/*
 * Dialog that collects the settings for a new room: a player count, a seat option, an optional
 * four-digit password and a country. The constructor inflates the binding before initData and
 * initListener use it, then registers for CountryEvent on the default EventBus; release
 * unregisters. The country row opens CountryCodeActivity, and the pick comes back only through
 * onCountryCodeSelected. The confirm button works only after setOnFlightCreateListener, and
 * onConfirmClick checks just the password before handing the values on.
 */
package com.cybemex.gamewolfenglish.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.popupwindow.OptionPopup;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.country_code.CountryEvent;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.binding2.FlightCreateDialogBinding;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import app.LogicUtils;

import app.view.WindowUtils;

public class FlightCreateDialog extends SafeDialog {

    public final Context context;

    /**
     * Parallel to playerCounts: index 0 is the two-people label with count 2, and index 1 the
     * four-people label with count 4.
     */
    public final List<String> playerCountLabels = new ArrayList<>();

    public final List<Integer> playerCounts = new ArrayList<>();

    /**
     * Shown in the popup and sent as is as roleJson.
     */
    public final List<String> seatOptions = new ArrayList<>();

    public int playerCountIndex = 0;
    public int seatOptionIndex = 0;

    public FlightCreateDialogBinding binding;

    public CountryCode.CodeInfo countryCode;

    public FlightCreateDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the picked country and shows its name; a null event is ignored.
     */
    @Subscribe
    public void onCountryCodeSelected(CountryEvent event) {
        if (event == null) {
            return;
        }
        this.countryCode = event.codeInfo;
        binding.gameCountry.setText(countryCode.getName());
    }

    /**
     * Lookup order is the current user's country code, then the app default. The name is shown
     * only if one of them is found.
     */
    public final void initCountryCode() {
        UserBean currentUser = AppApplication.getAppContext().getCurrentUser();
        if (currentUser != null) {
            countryCode = CountryCodeManager.getInstance().findCodeInfo(currentUser.getCountry_code());
        }
        if (countryCode == null) {
            countryCode = MainApplication.get().getMainContext().getDefaultCountry();
        }
        if (countryCode!=null){
            binding.gameCountry.setText(countryCode.getName());
        }
    }


    /**
     * No range check; the index comes from a popup over the same list.
     */
    public final void selectPlayerCount(int index) {
        binding.gameLevel.setText(playerCountLabels.get(index));
        playerCountIndex = index;
    }

    public final void selectSeatOption(int index) {
        binding.gameMode.setText(seatOptions.get(index));
        seatOptionIndex = index;
    }


    /**
     * Both selections are applied here because the lists do not depend on each other; each starts
     * at index 0 ("2 people", seat "6").
     */
    public final void initData() {
        playerCountLabels.add(OnlineStatusFormatter.getLocalizedString(R.string.people_2));
        playerCountLabels.add(OnlineStatusFormatter.getLocalizedString(R.string.people_4));
        playerCounts.add(2);
        playerCounts.add(4);

        seatOptions.add("6");
        seatOptions.add("5,6");
        seatOptions.add("2,4,6");

        selectPlayerCount(playerCountIndex);
        selectSeatOption(seatOptionIndex);

        initCountryCode();
    }

    public final void initListener() {
        binding.searchClose.setOnClickListener(v -> dismiss());
        binding.gameLevelLayout.setOnClickListener(v -> showPlayerCountPopup(v));
        binding.gameModeLayout.setOnClickListener(v -> showSeatOptionPopup(v));
        binding.passwordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordToggled(buttonView, isChecked));
        binding.passwordContainer.setOnClickListener(v -> onPasswordContainerClick(v));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Caps input at four characters. setText re-enters this watcher, and the cursor is
            // clamped to the new length. Example: "12345" with the cursor at 5 becomes "1234" with
            // the cursor at 4.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String text = s.toString();
                Editable editable = binding.editText.getText();
                int len = text.length();
                if (len > 4) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    text = editable.toString().substring(0, 4);
                    binding.editText.setText(text);
                    editable = binding.editText.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
                setPasswordDigits(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.gameCountryExtend.setOnClickListener(v -> {
            openCountryPicker(v);
        });
    }

    /**
     * Opens the picker with the current country.
     */
    private void openCountryPicker(View v) {
        CountryCodeActivity.launchWithInfo(getContext(),countryCode);
    }

    public final void initView() {
        binding = FlightCreateDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        // STATE_HIDDEN keeps the keyboard down when the dialog opens; ADJUST_RESIZE shrinks the
        // window when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public final void clearPasswordFields() {
        binding.passwordText1.setText("");
        binding.passwordText2.setText("");
        binding.passwordText3.setText("");
        binding.passwordText4.setText("");
    }

    /**
     * Clearing first leaves the trailing boxes blank when the text is shorter than four
     * characters.
     */
    public final void setPasswordDigits(String password) {
        clearPasswordFields();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (password.length() > 4) {
            String sub = password.substring(0, 4);
            fillPasswordDigits(sub);
        } else {
            fillPasswordDigits(password);
        }
    }

    /**
     * With fewer than four characters, substring throws partway; the catch keeps the boxes already
     * filled and leaves the rest cleared.
     */
    public final void fillPasswordDigits(String password) {
        try {
            binding.passwordText1.setText(password.substring(0, 1));
            binding.passwordText2.setText(password.substring(1, 2));
            binding.passwordText3.setText(password.substring(2, 3));
            binding.passwordText4.setText(password.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboard() {
        showKeyboard(binding.editText);
    }

    private void hideKeyboard() {
        hideKeyboard(binding.editText);
    }

    /**
     * Only the password is checked; countryCode is passed as is, even when null. The dialog closes
     * after a valid password even if there is no listener.
     */
    private void onConfirmClick(OnFlightCreateListener listener, View v) {
        String password = LogicUtils.toStringSafe(binding.editText.getText());
        if (binding.passwordSwitch.isChecked() && password.length() != 4) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_create_room_password_tip));
            return;
        }
        if (listener != null) {
            // Maps indices to values: player index 1 with seat index 2 sends 4 and "2,4,6".
            listener.onCreate(playerCounts.get(playerCountIndex), seatOptions.get(seatOptionIndex), password, countryCode);
        }
        dismiss();
    }

    /**
     * Toggling either way wipes the field and the digit boxes, then shows or hides the keyboard
     * after a 200 ms delay through runSafely.
     */
    private void onPasswordToggled(CompoundButton buttonView, boolean isChecked) {
        binding.passwordContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        setPasswordDigits("");
        binding.editText.setText("");
        if (isChecked) {
            runSafely(() -> this.showKeyboard(), 200L);
        } else {
            runSafely(() -> this.hideKeyboard(), 200L);
        }
    }

    private void onPasswordContainerClick(View v) {
        showKeyboard();
    }

    /**
     * The popup is sized to its anchor's width, and a pick sets the player count index and label.
     */
    private void showPlayerCountPopup(View v) {
        hideKeyboard();
        OptionPopup<String> popup = new OptionPopup<>(context, playerCountLabels, playerCountIndex, (index, title) -> {
            selectPlayerCount(index);
        }, TextView::setText, false);
        popup.setWidth(binding.gameLevelLayout.getWidth());
        popup.showAsDropDown(binding.gameLevelLayout, 0, 0);
    }

    /**
     * Uses the seat strings directly as both the items and their labels.
     */
    private void showSeatOptionPopup(View v) {
        hideKeyboard();
        OptionPopup<String> popup = new OptionPopup<>(context, seatOptions, seatOptionIndex, (index, title) -> {
            this.selectSeatOption(index);
        }, TextView::setText, false);
        popup.setWidth(binding.gameModeLayout.getWidth());
        popup.showAsDropDown(binding.gameModeLayout, 0, 0);
    }

    /**
     * The confirm button has no click listener until this runs; calling it again replaces the
     * previous listener.
     */
    public void setOnFlightCreateListener(OnFlightCreateListener listener) {
        binding.search.setOnClickListener(v -> onConfirmClick(listener, v));
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public interface OnFlightCreateListener {
        /**
         * level receives the player count, roleJson the seat string, and crypto_room_id the
         * password field text.
         */
        void onCreate(int level, String roleJson, String crypto_room_id, CountryCode.CodeInfo countryCode);
    }
}
