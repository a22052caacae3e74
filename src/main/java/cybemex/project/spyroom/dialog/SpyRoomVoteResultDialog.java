/*
 * Shows the outcome of a vote round in one reusable dialog: a player voted out with their role, a
 * tie between positions, a give-up notice, or a prompt for the spy to guess the word. Each show
 * method sets which of the button row, guess field and notify message are visible, fills the title
 * and message, then calls show(). startCount runs a countdown in tvCount that dismisses the dialog
 * by default, and destroy cancels it. Positions arrive zero-based and are displayed one higher.
 */
package cybemex.project.spyroom.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.Logger;
import com.garteria.ToastUtils;

import cybemex.project.spyroom.data.SpyRoomHelper;

import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.dialog.BasicFormatDialog;

public class SpyRoomVoteResultDialog extends BasicFormatDialog implements Destroyable {

    private TextView tvTitle;
    private TextView tvCount;
    private TextView tvMsg;
    private TextView tvNotifyMsg;
    private EditText txtGuessContent;
    private CountDownView countDownView;
    private View btnSure;
    private View btnCancel;
    private View llBtnContainer;

    /**
     * Both constructors block cancelling by touching outside or pressing back.
     */
    public SpyRoomVoteResultDialog(@NonNull Context context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public SpyRoomVoteResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * An empty field shows a toast and keeps the dialog open; otherwise the trimmed word goes to
     * SpyRoomHelper and the dialog closes.
     */
    private void guessWord() {
        CharSequence editable = txtGuessContent.getText();
        String word = editable.toString().trim();
        if (!TextUtils.isEmpty(word)) {
            SpyRoomHelper.INSTANCE.guessWord(word);
            hideKeyBoard();
            this.dismiss();
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_tip_guess_word_empty));
        }
    }

    /**
     * mContext comes from the base dialog; failures are only logged, since dismiss calls this on
     * every close.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(txtGuessContent.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.e("hidekeyboard:", "error:" + e.getMessage());
        }
    }

    @Override
    public void destroy() {
        if (countDownView != null) {
            countDownView.cancel();
        }
    }

    /**
     * Hides the keyboard after every dismissal, including the cancel button and the default
     * countdown finish, not only after a guess.
     */
    @Override
    public void dismiss() {
        hideKeyBoard();
        super.dismiss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initListener() {
        btnSure.setOnClickListener((v) -> {
            guessWord();
        });
        btnCancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_spy_dialog_room_vote_result);

        tvTitle = findViewById(R.id.tv_title);
        tvCount = findViewById(R.id.tv_count);
        tvMsg = findViewById(R.id.tv_msg);
        tvNotifyMsg = findViewById(R.id.tv_notify_msg);
        txtGuessContent = findViewById(R.id.txt_guess_content);
        btnSure = findViewById(R.id.btn_sure);
        btnCancel = findViewById(R.id.btn_cancel);
        llBtnContainer = findViewById(R.id.ll_spy_room_vote_btn_container);

        // Default texts. Every show method replaces the title and message, and showOut and showPK
        // also replace the notify message.
        tvMsg.setText(Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_identity, MessageUtils.getString(R.string.str_voice_role_spy))));
        tvNotifyMsg.setText(Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk, "PK")));
    }

    @Override
    public void release() {

    }

    public void setNotifyMsg(CharSequence msg) {
        tvNotifyMsg.setText(msg);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTvMsg(CharSequence msg) {
        tvMsg.setText(msg);
    }

    public void showButton(boolean show) {
        if (show) {
            llBtnContainer.setVisibility(View.VISIBLE);
        } else {
            llBtnContainer.setVisibility(View.GONE);
        }
    }

    public void showEditTxt(boolean show) {
        if (show) {
            txtGuessContent.setVisibility(View.VISIBLE);
        } else {
            txtGuessContent.setVisibility(View.GONE);
        }
    }

    public void showGiveUp() {
        showButton(false);
        showEditTxt(false);
        showNotifyMsg(true);
        setTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        setTvMsg(MessageUtils.getString(R.string.str_voice_vote_msg_give_up));
        show();
    }

    public void showGuessWord() {
        showButton(true);
        showEditTxt(true);
        showNotifyMsg(false);
        setTitle(MessageUtils.getString(R.string.str_voice_spy_bomb_word));
        setTvMsg(MessageUtils.getString(R.string.str_spy_room_boom_title));
        show();
    }

    public void showNotifyMsg(boolean show) {
        if (show) {
            tvNotifyMsg.setVisibility(View.VISIBLE);
        } else {
            tvNotifyMsg.setVisibility(View.GONE);
        }
    }

    /**
     * position is zero-based, so index 2 is shown as 3; role is rendered through Html.fromHtml.
     */
    public void showOut(int position, String role) {
        showButton(false);
        showEditTxt(false);
        showNotifyMsg(true);
        setTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        setTvMsg(MessageUtils.getString(R.string.str_voice_vote_msg_out, position + 1));
        setNotifyMsg(Html.fromHtml(MessageUtils.getString(R.string.str_spy_room_vote_msg_identity, role)));
        show();
    }

    /**
     * Needs at least two tied positions, or it returns without showing. The list is sorted in
     * place, so the caller's list changes too. With two, [4, 1] becomes [1, 4] and shows 2 and 5.
     * With more, [0, 2, 5] builds "1、3、6、" and the trailing separator is dropped to give "1、3、6".
     */
    public void showPK(List<Integer> results) {
        if (results == null || results.size() < 2) {
            return;
        }
        showButton(false);
        showEditTxt(false);
        showNotifyMsg(true);
        setTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        setNotifyMsg(Html.fromHtml(MessageUtils.getString(R.string.str_spy_room_vote_msg_pk)));
        Collections.sort(results);
        if (results.size() == 2) {
            setTvMsg(MessageUtils.getString(R.string.str_voice_vote_msg_deuce, results.get(0) + 1, results.get(1) + 1));
        } else {
            StringBuilder sb = new StringBuilder();
            for (Integer index : results) {
                sb.append(index + 1)
                        .append("、");
            }
            String result = sb.deleteCharAt(sb.length() - 1).toString();
            setTvMsg(MessageUtils.getString(R.string.system_vote_equal, result));
        }
        show();
    }

    /**
     * A null finish falls back to dismissing the dialog when the count ends; the remaining time is
     * formatted with the seconds string resource.
     */
    public void startCount(int countTime, CountDownView.CountDownFinish finish) {
        if (countDownView != null) {
            countDownView.cancel();
        }
        if (finish == null) {
            countDownView = new CountDownView(tvCount, countTime, () -> {
                dismiss();
            });
        } else {
            countDownView = new CountDownView(tvCount, countTime, finish);
        }
        countDownView.setCountDownRule(R.string.str_voice_second_with_wrap_s);
        countDownView.start();
    }
}
