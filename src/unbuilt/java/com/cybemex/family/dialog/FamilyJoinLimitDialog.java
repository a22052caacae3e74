/*
 * Dialog for editing a family's join requirements: a minimum pop and a minimum level, each edited
 * in an EditText with plus and minus buttons. The mPop and mLevel fields track the text fields.
 * The text watchers, focus listeners and buttons keep both values in range and show the shared
 * no_level_limit string when a value means no requirement. The constructor fills the fields only
 * after attaching listeners, so even the first setText calls pass through the watchers. Confirm
 * sends the current values to FamilyManager.updateJoinLimit and, on success, posts a
 * FamilyJoinLimitEvent.
 */
package com.cybemex.family.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.cybemex.family.R;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;

import event.FamilyJoinLimitEvent;

public class FamilyJoinLimitDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyJoinLimitDialog";

    /**
     * Step sizes for the plus and minus buttons, and caps enforced by both typing and the buttons.
     */
    private static final int POP_CHANGE_NUM = 1000;
    private static final int LEVEL_CHANGE_NUM = 10;
    private static final int POP_MAX_NUM = 9999999;
    private static final int LEVEL_MAX_NUM = 9999;

    private Context mContext;

    private TextView mSure;
    private View mLevelPlus;
    private View mLevelMinus;
    private EditText mPopEditText;
    private EditText mLevelEditText;
    private View mPopPlus;
    private View mPopMinus;

    /**
     * Pop requirement; 0 is shown as no limit.
     */
    private long mPop;
    /**
     * Level requirement; 1 or less is shown as no limit.
     */
    private int mLevel;

    public FamilyJoinLimitDialog(@NonNull Context context, long pop, int level) {
        this(context, R.style.DarkDialog, pop, level);
    }

    private FamilyJoinLimitDialog(@NonNull Context context, int themeResId, long pop, int level) {
        super(context, themeResId);
        this.mContext = context;
        this.mPop = pop;
        this.mLevel = level;
        initView();
        initListeners();

        // Must follow initListeners: the setText calls here go through the text watchers, which
        // parse the values back into mPop and mLevel.
        updatePopLevelInfo();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.layout_dialog_family_join_limit, null);

        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        mSure = (TextView) root.findViewById(R.id.btn_sure);
        mPopEditText = (EditText) root.findViewById(R.id.input_pop);
        mLevelEditText = (EditText) root.findViewById(R.id.input_level);
        mLevelPlus = root.findViewById(R.id.family_level_plus);
        mLevelMinus = root.findViewById(R.id.family_level_minus);
        mPopPlus = root.findViewById(R.id.family_pop_plus);
        mPopMinus = root.findViewById(R.id.family_pop_minus);
        setContentView(root);
    }

    private void initListeners() {
        mSure.setOnClickListener((v) -> {
            // Passes 3 as the first argument only when mLevel is at most 1 and mPop is 0,
            // otherwise 4. Both branches share the same toast, event and dismiss handling. The
            // event reads mLevel and mPop when the callback runs.
            if (mLevel <= 1 && mPop == 0) {
                FamilyManager.updateJoinLimit(3, mLevel, mPop, (id, e) -> runSafely(() -> {
                    if (e != null) {
                        ToastUtils.showToast(e.getMessage());
                    } else {
                        ToastUtils.showToast(MessageUtils.getString(R.string.string_action_success));
                        EventBus.getDefault().post(new FamilyJoinLimitEvent(mLevel, mPop));
                    }
                    dismiss();
                }));
            } else {
                FamilyManager.updateJoinLimit(
                        4, mLevel, mPop,
                        (id, e) -> runSafely(() -> {
                            if (e != null) {
                                ToastUtils.showToast(e.getMessage());
                            } else {
                                ToastUtils.showToast(MessageUtils.getString(R.string.string_action_success));
                                EventBus.getDefault().post(new FamilyJoinLimitEvent(mLevel, mPop));
                            }
                            dismiss();
                        })
                );
            }
        });

        mPopEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // On focus, no-limit text is replaced with 0 so a number can be typed. On blur, a
                // pop of 0 shows the no-limit text again.
                if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mPopEditText.getText())) {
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
                // Clearing the field means no limit. Writing the no-limit string re-enters this
                // watcher, and that second call takes the next branch, which keeps mPop at 0.
                if (text.equals("")) {
                    mPop = 0;
                    updatePopInputNoLimit();
                } else if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mPopEditText.getText())) {
                    mPop = 0;
                } else {
                    try {
                        mPop = Long.parseLong(text);
                        // Leading zeros are removed by rewriting the parsed value; for example
                        // "007" sets mPop to 7 and the field to "7". The rewrite re-enters this
                        // watcher with the clean text.
                        if (!text.equals("0") && text.charAt(0) == '0') {
                            updatePopInputText();
                        }
                        // Clamps to the cap; for example 12345678 becomes 9999999.
                        if (mPop > POP_MAX_NUM) {
                            mPop = POP_MAX_NUM;
                            updatePopInputText();
                        }
                    } catch (NumberFormatException e) {
                        // Any text that Long.parseLong rejects, such as digits beyond the long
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

        mPopPlus.setOnClickListener((v) -> {
            String str = mPopEditText.getText().toString();
            if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), str)) {
                mPop = 0;
            } else {
                mPop = Long.valueOf(str);
            }
            // From no limit the base is 0, so the first press gives 1000. A value of 9999000 is
            // above 9998999, so it becomes 9999999 rather than 10000000.
            if (mPop <= POP_MAX_NUM - POP_CHANGE_NUM) {
                mPop += POP_CHANGE_NUM;
            } else {
                mPop = POP_MAX_NUM;
            }
            updatePopInputText();
        });

        mPopMinus.setOnClickListener((v) -> {
            String str = mPopEditText.getText().toString();
            if (!TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), str)) {
                mPop = Long.valueOf(str);
                // Does nothing while the field shows no limit. A value of 1000 or less drops to no
                // limit; for example 1500 becomes 500, and 500 then becomes no limit.
                if (mPop > POP_CHANGE_NUM) {
                    mPop -= POP_CHANGE_NUM;
                    updatePopInputText();
                } else {
                    mPop = 0;
                    updatePopInputNoLimit();
                }
            }
        });

        mLevelEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // On focus, no-limit text becomes 1 as the starting level. On blur, a level below
                // 1 is shown as no limit.
                if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mLevelEditText.getText())) {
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
                // Empty text and "0" both set level 1, but only empty text is replaced by the
                // no-limit string; as with pop, that rewrite re-enters this watcher and lands in
                // the next branch.
                if (text.equals("")) {
                    mLevel = 1;
                    updateLevelInputNoLimit();
                } else if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), mLevelEditText.getText()) || text.equals("0")) {
                    mLevel = 1;
                } else {
                    try {
                        mLevel = Integer.parseInt(text);
                        // Same leading-zero and clamping handling as pop, with a cap of 9999; for
                        // example "05" becomes 5 and 12000 becomes 9999.
                        if (!text.equals("0") && text.charAt(0) == '0') {
                            updateLevelInputText();
                        }
                        if (mLevel > LEVEL_MAX_NUM) {
                            mLevel = LEVEL_MAX_NUM;
                            updateLevelInputText();
                        }
                    } catch (NumberFormatException e) {
                        mLevel = LEVEL_MAX_NUM;
                        updateLevelInputText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLevelPlus.setOnClickListener((v) -> {
            String str = mLevelEditText.getText().toString();
            if (TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), str)) {
                mLevel = 1;
            } else {
                mLevel = Integer.valueOf(str);
            }
            // From no limit the base is 1, so the first press gives 11. Any level of 9990 or more
            // jumps straight to 9999.
            if (mLevel <= LEVEL_MAX_NUM - LEVEL_CHANGE_NUM) {
                mLevel += LEVEL_CHANGE_NUM;
            } else {
                mLevel = LEVEL_MAX_NUM;
            }
            updateLevelInputText();
        });

        mLevelMinus.setOnClickListener((v) -> {
            String str = mLevelEditText.getText().toString();
            if (!TextUtils.equals(MessageUtils.getString(R.string.no_level_limit), str)) {
                mLevel = Integer.valueOf(str);
                // Levels of 11 or less fall back to no limit, because subtracting 10 would reach 1
                // or below. For example, 25 goes to 15, then 5, then no limit.
                if (mLevel > LEVEL_CHANGE_NUM + 1) {
                    mLevel -= LEVEL_CHANGE_NUM;
                    updateLevelInputText();
                } else {
                    mLevel = 1;
                    updateLevelInputNoLimit();
                }

            }
        });

    }

    private void updateLevelInputNoLimit() {
        // Clearing focus first means the next focus gain sees the no-limit text and swaps in a
        // starting number.
        mLevelEditText.clearFocus();
        mLevelEditText.setText(MessageUtils.getString(R.string.no_level_limit));
    }

    private void updateLevelInputText() {
        mLevelEditText.setText(String.valueOf(mLevel));
        // Moves the cursor to the end, since replacing the text otherwise leaves it at the start
        // while the user keeps typing.
        mLevelEditText.setSelection(String.valueOf(mLevel).length());
    }

    private void updatePopInputNoLimit() {
        mPopEditText.clearFocus();
        mPopEditText.setText(MessageUtils.getString(R.string.no_level_limit));
    }

    private void updatePopInputText() {
        mPopEditText.setText(String.valueOf(mPop));
        mPopEditText.setSelection(String.valueOf(mPop).length());
    }

    private void updatePopLevelInfo() {
        // A pop of 0 or less and a level of 1 or less start out as no limit.
        if (mPop > 0)
            updatePopInputText();
        else
            updatePopInputNoLimit();
        if (mLevel > 1)
            updateLevelInputText();
        else
            updateLevelInputNoLimit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, after the constructor has set the content view.
        WindowUtils.setupDialogWindow(this.getWindow());
    }

    @Override
    protected void release() {

    }

    @Override
    public void destroy() {

    }


}
