/*
 * Dialog that collects the settings for a new room: a difficulty, a sub-mode within that
 * difficulty, an optional four-digit password and a country. The constructor inflates the binding
 * first, because initData and initListener write to it, then registers for CountryEvent on the
 * default EventBus, and release unregisters. Picking a difficulty swaps the sub-mode list, and
 * picking a sub-mode copies its type, child type and level limit into fields. The confirm button
 * works only after setOnCreateListener; onConfirm checks the password and the country before
 * handing every value to the listener.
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
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.country_code.CountryEvent;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.binding2.DialogCreateBinding;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import app.LogicUtils;

import app.view.WindowUtils;

public class CreateDialog extends SafeDialog {

    public final Context context;

    /**
     * Index 0 is easy, 1 normal and 2 hard, in the same order as gameModes.
     */
    public final List<String> difficultyTitles = new ArrayList<>();

    /**
     * Filled only when the config has all three of easy, normal and hard; otherwise it stays empty
     * and selectDifficulty changes only the label.
     */
    public final List<GameModeConfig.GameMode> gameModes = new ArrayList<>();

    /**
     * The sub-modes of the chosen difficulty, taken by reference from gameModes on each difficulty
     * change.
     */
    public List<GameModeConfig.SubMode> subModes = new ArrayList<>();

    public int difficultyIndex = 0;

    public int subModeIndex = 0;

    /**
     * Set from the chosen sub-mode; while it is null or empty, confirm does nothing at all.
     */
    public String roomType;

    public String childType;

    public int roomLevelLimit;

    public DialogCreateBinding binding;

    public CountryCode.CodeInfo countryCode;

    /**
     * Order matters: initView creates the binding, and initData and initListener use it.
     */
    public CreateDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the event's code info as is and shows it in the country view; a null event is
     * ignored.
     */
    @Subscribe
    public void onCountryCodeSelected(CountryEvent event) {
        if (event == null) {
            return;
        }
        this.countryCode = event.codeInfo;
        binding.countrySelectView.setCountryCodeInfo(countryCode);
    }

    /**
     * Lookup order is the current user's country code, then the app default. The view is updated
     * only if one of them is found, so countryCode may stay null.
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
            binding.countrySelectView.setCountryCodeInfo(countryCode);
        }
    }


    /**
     * The index must fit difficultyTitles (0 to 2) or get throws. Picking the same index only sets
     * the label. A new index resets the sub-mode to 0: going from 0 to 2 sets subModes to hard.sub
     * and applies its first sub-mode.
     */
    public final void selectDifficulty(int index) {
        binding.gameLevel.setText(difficultyTitles.get(index));
        if (difficultyIndex != index) {
            difficultyIndex = index;
            if (gameModes.size() > index) {
                subModeIndex = 0;
                subModes = gameModes.get(index).sub;
                selectSubMode(subModeIndex);
            }
        }
    }

    /**
     * An out-of-range index is ignored, leaving roomType and the other fields as they were. An
     * empty subModes therefore leaves roomType null.
     */
    public final void selectSubMode(int index) {
        if (subModes.size() > index) {
            GameModeConfig.SubMode subMode = subModes.get(index);
            binding.gameMode.setText(subMode.name);
            roomType = subMode.type;
            childType = subMode.child_type;
            roomLevelLimit = subMode.room_level_limit;
            if (subModeIndex != index) {
                subModeIndex = index;
            }
        }
    }

    /**
     * Assumes getGameModeConfig returns non-null, since config is dereferenced at once.
     */
    public final void initData() {
        GameModeConfig config = AppApplication.getAppContext().getGameModeConfig();
        difficultyTitles.add(OnlineStatusFormatter.getLocalizedString(R.string.str_home_easy_tip_1));
        difficultyTitles.add(OnlineStatusFormatter.getLocalizedString(R.string.str_home_normal_tip_1));
        difficultyTitles.add(OnlineStatusFormatter.getLocalizedString(R.string.str_home_hard_tip_1));
        if (config.easy != null && config.normal != null && config.hard != null) {
            gameModes.add(config.easy);
            gameModes.add(config.normal);
            gameModes.add(config.hard);

            // Needed because selectDifficulty(0) with difficultyIndex already 0 only sets the
            // label and would not load the sub-modes.
            subModes = gameModes.get(0).sub;
            selectDifficulty(difficultyIndex);
            selectSubMode(subModeIndex);
        }

        // Runs even when the modes failed to load, so the country is still filled in.
        initCountryCode();
    }

    public final void initListener() {
        binding.searchClose.setOnClickListener(v -> dismiss());
        binding.gameLevelLayout.setOnClickListener(v -> showDifficultyPopup(v));
        binding.gameModeLayout.setOnClickListener(v -> showSubModePopup(v));
        binding.passwordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordToggled(buttonView, isChecked));
        binding.passwordContainer.setOnClickListener(v -> onPasswordContainerClick(v));
        // If the lookup finds nothing, countryCode becomes null and confirm will ask for a
        // country.
        binding.countrySelectView.setOnSelectedListener(code -> countryCode = CountryCodeManager.getInstance().findCodeInfo(code));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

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
                // The four digit boxes mirror whatever text is left after capping.
                setPasswordDigits(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * STATE_HIDDEN keeps the keyboard down when the dialog opens; ADJUST_RESIZE shrinks the window
     * when the keyboard shows.
     */
    public final void initView() {
        binding = DialogCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public final void clearPasswordFields() {
        binding.passwordText_1.setText("");
        binding.passwordText_2.setText("");
        binding.passwordText_3.setText("");
        binding.passwordText_4.setText("");
    }

    /**
     * Clearing first leaves the trailing boxes blank when the text is shorter: "12" gives "1",
     * "2", "", "".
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
     * With fewer than four characters, substring throws partway; the catch stops there, so the
     * earlier boxes keep their digits and the rest stay cleared.
     */
    public final void fillPasswordDigits(String password) {
        try {
            binding.passwordText_1.setText(password.substring(0, 1));
            binding.passwordText_2.setText(password.substring(1, 2));
            binding.passwordText_3.setText(password.substring(2, 3));
            binding.passwordText_4.setText(password.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the base dialog's keyboard helpers for the password field.
     */
    private void showKeyboard() {
        showKeyboard(binding.editText);
    }

    private void hideKeyboard() {
        hideKeyboard(binding.editText);
    }

    /**
     * Checks run in order: password length (only when the switch is on), then country, then
     * roomType. An empty roomType makes the click do nothing, with no toast and no dismiss. The
     * field text is passed as the password whether the switch is on or not.
     */
    private void onConfirm(OnCreateListener listener, View v) {
        String password = LogicUtils.toStringSafe(binding.editText.getText());
        if (binding.passwordSwitch.isChecked() && password.length() != 4) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_create_room_password_tip));
            return;
        }
        if (countryCode == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_please_select_country));
            return;
        }
        if (!TextUtils.isEmpty(roomType)) {
            // difficultyIndex goes out as the level.
            listener.onCreate(difficultyIndex, roomLevelLimit, roomType, childType, password,countryCode);
            dismiss();
        }

    }

    /**
     * Toggling either way wipes the field and the digit boxes, then shows or hides the keyboard
     * after a 200 ms delay through the base dialog's runSafely.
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
     * The popup is sized to its anchor's width, and a pick goes through selectDifficulty, which
     * may reset the sub-mode.
     */
    private void showDifficultyPopup(View v) {
        hideKeyboard();
        OptionPopup<String> popup = new OptionPopup<String>(context, difficultyTitles, difficultyIndex, (index, title) -> {
            selectDifficulty(index);
        }, TextView::setText, false);
        popup.setWidth(binding.gameLevelLayout.getWidth());
        popup.showAsDropDown(binding.gameLevelLayout, 0, 0);
    }

    private void showSubModePopup(View v) {
        hideKeyboard();
        OptionPopup<GameModeConfig.SubMode> popup = new OptionPopup<GameModeConfig.SubMode>(context, subModes, subModeIndex, (index, subMode) -> {
            this.selectSubMode(index);
        }, (view, subMode) -> {
            view.setText(subMode.name);
        }, true);
        popup.setWidth(binding.gameModeLayout.getWidth());
        popup.showAsDropDown(binding.gameModeLayout, 0, 0);
    }

    /**
     * The confirm button has no click listener until this runs; calling it again replaces the
     * previous listener.
     */
    public void setOnCreateListener(OnCreateListener listener) {
        binding.search.setOnClickListener(v -> onConfirm(listener, v));
    }

    /**
     * Pairs with the registration in the constructor.
     */
    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public interface OnCreateListener {
        /**
         * crypto_room_id receives the password field text.
         */
        void onCreate(int level, int levelLimit, String type, String childType, String crypto_room_id, CountryCode.CodeInfo countryCode);
    }
}
