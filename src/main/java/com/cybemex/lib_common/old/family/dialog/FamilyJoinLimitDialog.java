/*
 * A dialog for editing and submitting two join thresholds for a family group: a popularity value
 * and a level, each with a text field and plus/minus buttons. mPop and mLevel are the state shared
 * by every listener. The text watchers, focus listeners and step buttons all write these fields
 * and rewrite the text. A localized no-limit string stands in the field for a pop of 0 or a level
 * of 1 or below. The private constructor inflates the views, attaches the listeners, then shows
 * the starting values. Confirming calls FamilyGroupApi.setJoinPolicy, and on success posts both
 * values on EventBus before dismissing.
 */
package com.cybemex.lib_common.old.family.dialog;

import app.callback.FamilyGroupApi;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.config2.WindowUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import org.greenrobot.eventbus.EventBus;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import app.model3.IndexedValue;

public class FamilyJoinLimitDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyJoinLimitDialog";
    /**
     * Step applied by the level plus and minus buttons; POP_CHANGE_NUM is the matching step for
     * popularity.
     */
    private static final int LEVEL_CHANGE_NUM = 10;
    private static final int POP_CHANGE_NUM = 1000;

    /**
     * Upper bounds that typed values and stepped values are clamped to.
     */
    private static final int LEVEL_MAX_NUM = 9999;
    private static final int POP_MAX_NUM = 9999999;


    private final Context mContext;
    private Button mSure;
    private Button mCancel;

    /**
     * Popularity threshold; 0 means no limit and is shown as the no-limit string rather than a
     * number.
     */
    private long mPop;
    /**
     * Level threshold; 1 or below means no limit, and the watchers settle a no-limit field on
     * exactly 1.
     */
    private int mLevel;

    private EditText mPopEditText;
    private EditText mLevelEditText;
    private View mLevelPlus;
    private View mLevelMinus;
    private View mPopPlus;
    private View mPopMinus;

    public FamilyJoinLimitDialog(@NonNull Context context, long pop, int level) {
        this(context, R.style.DarkDialog, pop, level);
    }


    private void initListeners() {
        mCancel.setOnClickListener(v -> {
            dismiss();
        });
        mSure.setOnClickListener(v -> {
            // Mode 3 is sent only when mLevel <= 1 and mPop == 0. Every other combination sends
            // mode 4. The callbacks read mLevel and mPop when the reply arrives, not when the
            // button is clicked.
            if (mLevel <= 1 && mPop == 0) {
                FamilyGroupApi.setJoinPolicy(3, mLevel, mPop, (result, error) -> runSafely(() -> {
                    if (error != null) {
                        ToastUtils.enqueueIfNotEmpty(error.getMessage());
                    } else {
                        ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.string_action_success));
                        EventBus.getDefault().post(new IndexedValue(mLevel, mPop));
                    }
                    // Dismisses after the toast whether the request failed or succeeded.
                    dismiss();
                }));
            } else {
                FamilyGroupApi.setJoinPolicy(4, mLevel, mPop, (result, error) -> runSafely(() -> {
                    if (error != null) {
                        ToastUtils.enqueueIfNotEmpty(error.getMessage());
                    } else {
                        ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.string_action_success));
                        EventBus.getDefault().post(new IndexedValue(mLevel, mPop));
                    }
                    dismiss();
                }));
            }
        });
        // Focusing a field that shows the no-limit text swaps in "0" so the user can type a
        // number. Leaving it while the value is 0 puts the no-limit text back.
        mPopEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), mPopEditText.getText())) {
                    mPop = 0;
                    updatePopInputText();
                }
            } else {
                if (mPop == 0) {
                    updatePopInputNoLimit();
                }
            }
        });
        mPopEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Clearing the field means no limit. The setText inside updatePopInputNoLimit
                // re-enters this watcher with the no-limit string, and the next branch absorbs
                // that by setting 0 and returning without parsing.
                if (text.equals("")) {
                    mPop = 0;
                    updatePopInputNoLimit();
                    return;
                }
                if (TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), mPopEditText.getText())) {
                    mPop = 0;
                    return;
                } else {
                    try {
                        mPop = Long.parseLong(text);
                        // Strips leading zeros by rewriting the parsed value. For example, "0500"
                        // parses to 500 and the field becomes "500". The rewrite re-enters the
                        // watcher with "500", which changes nothing further.
                        if (!text.equals("0") && '0' == text.charAt(0)) {
                            updatePopInputText();
                        }
                        // For example, typing "12345678" parses to a value above 9999999, so mPop
                        // and the field are reset to 9999999.
                        if (mPop > POP_MAX_NUM) {
                            mPop = POP_MAX_NUM;
                            updatePopInputText();
                        }
                    } catch (NumberFormatException e) {
                        // Any text Long.parseLong rejects, such as a digit string beyond the long
                        // range, is treated as the maximum.
                        mPop = POP_MAX_NUM;
                        updatePopInputText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPopPlus.setOnClickListener(v -> {
            // Reads the field rather than mPop, so a field showing the no-limit text steps up from
            // 0. For example, 9998999 becomes 9999999, while 9999000 is above 9998999 and is
            // clamped to 9999999.
            String popString = mPopEditText.getText().toString();
            if (TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), popString)) {
                mPop = 0;
            } else {
                mPop = Long.valueOf(popString);
            }
            if (mPop <= (POP_MAX_NUM - POP_CHANGE_NUM)) {
                mPop += POP_CHANGE_NUM;
            } else {
                mPop = POP_MAX_NUM;
            }
            updatePopInputText();
        });
        mPopMinus.setOnClickListener(v -> {
            String popString = mPopEditText.getText().toString();
            // Does nothing while the field shows no limit. Values above 1000 drop by 1000 (1500
            // becomes 500). Values of 1000 or less fall to 0 and the no-limit text (800 becomes
            // 0).
            if (!TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), popString)) {
                mPop = Long.valueOf(popString);
                if (mPop > POP_CHANGE_NUM) {
                    mPop = mPop - POP_CHANGE_NUM;
                    updatePopInputText();
                } else {
                    mPop = 0;
                    updatePopInputNoLimit();
                }
            }
        });
        // Same focus handling as the popularity field, except the no-limit value is 1. Leaving the
        // field restores the no-limit text only when mLevel is below 1.
        mLevelEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), mLevelEditText.getText())) {
                    mLevel = 1;
                    updateLevelInputText();
                }
            } else {
                if (mLevel < 1) {
                    updateLevelInputNoLimit();
                }
            }
        });
        mLevelEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // An empty field becomes level 1 and the no-limit text. Typing "0" also sets
                // mLevel to 1 but leaves "0" in the field.
                if (text.equals("")) {
                    mLevel = 1;
                    updateLevelInputNoLimit();
                    return;
                } else if (TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), mLevelEditText.getText()) || text.equals("0")) {
                    mLevel = 1;
                    return;
                }
                try {
                    mLevel = Integer.parseInt(text);
                    // Leading zeros are stripped the same way as for popularity; for example, "07"
                    // becomes "7".
                    if (!text.equals("0") && '0' == text.charAt(0)) {
                        updateLevelInputText();
                    }
                    // For example, typing "12345" is clamped to 9999.
                    if (mLevel > LEVEL_MAX_NUM) {
                        mLevel = LEVEL_MAX_NUM;
                        updateLevelInputText();
                    }
                } catch (NumberFormatException e) {
                    mLevel = LEVEL_MAX_NUM;
                    updateLevelInputText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLevelPlus.setOnClickListener(v -> {
            // A no-limit field steps from 1, so the first press gives 11. Values up to 9989 gain
            // 10; for example, 9995 is clamped to 9999.
            String levelString = mLevelEditText.getText().toString();
            if (TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), levelString)) {
                mLevel = 1;
            } else {
                mLevel = Integer.valueOf(levelString);
            }
            if (mLevel <= (LEVEL_MAX_NUM - LEVEL_CHANGE_NUM)) {
                mLevel += LEVEL_CHANGE_NUM;
            } else {
                mLevel = LEVEL_MAX_NUM;
            }
            updateLevelInputText();
        });
        mLevelMinus.setOnClickListener(v -> {
            String levelString = mLevelEditText.getText().toString();
            // Values above 11 drop by 10 (25 becomes 15). A value of 11 or less goes to 1 and the
            // no-limit text, because one more step would reach 1 or below.
            if (!TextUtils.equals(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit), levelString)) {
                mLevel = Integer.valueOf(levelString);
                if (mLevel > LEVEL_CHANGE_NUM + 1) {
                    mLevel = mLevel - LEVEL_CHANGE_NUM;
                    updateLevelInputText();
                } else {
                    mLevel = 1;
                    updateLevelInputNoLimit();
                }
            }
        });
    }

    private void initView() {
        // Inflated without a parent and then set as the dialog content, so the layout's own root
        // takes the whole dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_join_limit, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mSure = view.findViewById(R.id.btn_sure);
        mCancel = view.findViewById(R.id.cancel);
        mPopEditText = view.findViewById(R.id.input_pop);
        mLevelEditText = view.findViewById(R.id.input_level);
        mLevelPlus = view.findViewById(R.id.family_level_plus);
        mLevelMinus = view.findViewById(R.id.family_level_minus);
        mPopPlus = view.findViewById(R.id.family_pop_plus);
        mPopMinus = view.findViewById(R.id.family_pop_minus);
        setContentView(view);
    }

    /**
     * Shows the no-limit text and drops focus. The setText re-enters the level watcher, which sets
     * mLevel to 1, so a level of 0 or below passed in ends up as 1.
     */
    private void updateLevelInputNoLimit() {
        mLevelEditText.clearFocus();
        mLevelEditText.setText(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit));
    }


    private void updateLevelInputText() {
        // Moving the cursor to the end keeps typing appended after a programmatic rewrite. The
        // setText re-enters the watcher, which parses the same number back.
        mLevelEditText.setText(String.valueOf(mLevel));
        mLevelEditText.setSelection(String.valueOf(mLevel).length());
    }

    private void updatePopInputNoLimit() {
        mPopEditText.clearFocus();
        // Through the watcher, the no-limit text sets mPop to 0, so a negative starting pop ends
        // up as 0.
        mPopEditText.setText(OnlineStatusFormatter.getLocalizedString(R.string.no_level_limit));
    }

    private void updatePopInputText() {
        mPopEditText.setText(String.valueOf(mPop));
        mPopEditText.setSelection(String.valueOf(mPop).length());
    }

    /**
     * Shows pop as a number only above 0 and level only above 1; otherwise the no-limit text is
     * shown and normalizes the field as described above.
     */
    private void updatePopLevelInfo() {
        if (mPop > 0) {
            updatePopInputText();
        } else {
            updatePopInputNoLimit();
        }
        if (mLevel > 1) {
            updateLevelInputText();
        } else {
            updateLevelInputNoLimit();
        }
    }

    private FamilyJoinLimitDialog(@NonNull Context context, int themeResId, long pop, int level) {
        super(context, themeResId);
        this.mContext = context;
        this.mPop = pop;
        this.mLevel = level;
        // The order is required: the views must exist before the listeners reference them. The
        // listeners must be attached before updatePopLevelInfo, so their watchers normalize the
        // starting values.
        initView();
        initListeners();
        updatePopLevelInfo();
        WindowUtils.limitWindowWidth(getWindow());
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {

    }
}
