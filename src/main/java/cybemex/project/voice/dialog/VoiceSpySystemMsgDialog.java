/*
 * One non-cancelable dialog is reused for several spy-mode system messages: a tie that needs a PK
 * round, a player voted out, a give-up result, and a word guess with an input field. Each show
 * method first sets which of the confirm button, guess field and notice line are visible, then
 * writes the title and texts, then shows the dialog. startCount can attach a countdown that
 * dismisses the dialog by default, and destroy cancels it. Dismiss always tries to hide the
 * keyboard first.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;

public class VoiceSpySystemMsgDialog extends BasicFormatDialog implements Destroyable {

    private TextView tvTitle;
    private TextView tvCount;
    private TextView tvNotifyMsg;
    private TextView tvMsg;
    private EditText txtGuessContent;

    private CountDownView countDownView;
    private View btnSure;

    public VoiceSpySystemMsgDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public VoiceSpySystemMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_dialog_spy_system);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvNotifyMsg = (TextView) findViewById(R.id.tv_notify_msg);
        txtGuessContent = (EditText) findViewById(R.id.txt_guess_content);
        btnSure = (View) findViewById(R.id.btn_sure);
        // These default texts stay until a show method overwrites them. showGiveUp leaves the
        // notice line as it was last set, which is this PK text if nothing else has set it.
        tvMsg.setText(Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_identity, MessageUtils.getString(R.string.str_voice_role_spy))));
        tvNotifyMsg.setText(Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk, "PK")));
    }

    public void showPK(List<Integer> playerList) {
        // A null list or fewer than two players shows nothing. The caller's list is sorted in
        // place, so seats appear in ascending order.
        if (playerList == null || playerList.size() < 2) return;
        showButton(false);
        showEditTxt(false);
        showNotifyMsg(true);
        setTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        setNotifyMsg(Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk, "PK")));
        Collections.sort(playerList);
        if (playerList.size() == 2) {
            setTvMsg(MessageUtils.getString(R.string.str_voice_vote_msg_deuce, playerList.get(0), playerList.get(1)));
        } else {
            // Three or more seats are joined with "、" and the trailing separator is removed: [7,
            // 2, 5] sorts to [2, 5, 7], builds "2、5、7、" and ends as "2、5、7".
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer integer : playerList) {
                stringBuilder.append(integer).append("、");
            }
            String togetherReVotePlayers = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
            setTvMsg(MessageUtils.getString(R.string.system_vote_equal, togetherReVotePlayers));
        }
        show();
    }

    /**
     * roleName is inserted into the identity string and rendered through Html.fromHtml, so any
     * markup in it is interpreted.
     */
    public void showOut(int seatNumber, String roleName) {
        showButton(false);
        showEditTxt(false);
        showNotifyMsg(true);
        setTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        setTvMsg(MessageUtils.getString(R.string.str_voice_vote_msg_out, seatNumber));
        setNotifyMsg(Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_identity, roleName)));
        show();
    }

    public void showGiveUp() {
        showButton(false);
        showEditTxt(false);
        showNotifyMsg(true);
        setTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        setTvMsg(MessageUtils.getString(R.string.str_voice_vote_msg_give_up));
        show();
    }

    /**
     * This is the only mode that shows the confirm button and the guess field, so it is the only
     * one in which a guess can be sent.
     */
    public void showGuessWord() {
        showButton(true);
        showEditTxt(true);
        showNotifyMsg(false);
        setTitle(MessageUtils.getString(R.string.str_voice_spy_bomb_word));
        setTvMsg(MessageUtils.getString(R.string.str_voice_guess_good_word));
        show();
    }

    private void guessWord() {
        CharSequence charSequence = txtGuessContent.getText();
        // Emptiness is checked on the trimmed text, which is also what gets sent. An
        // empty field only shows a toast and keeps the dialog open.
        String guess = charSequence.toString().trim();
        if (!TextUtils.isEmpty(guess)) {
            VoiceSocketHelper.sendSpyGuessWord(guess);
            dismiss();
        } else {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_tip_guess_word_empty));
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void release() {

    }

    @Override
    public void initListener() {
        btnSure.setOnClickListener(v -> guessWord());
    }

    @Override
    public void initData() {

    }

    /**
     * Writes into the layout's title view rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * With a null callback the countdown dismisses the dialog when it finishes; otherwise only the
     * given callback runs. The field holds only the latest countdown, which is the one destroy
     * cancels.
     */
    public void startCount(int time, CountDownView.CountDownFinish countDownFinish) {
        if (countDownFinish == null) {
            countDownView = new CountDownView(tvCount, time, () -> {
                dismiss();
            });
        } else {
            countDownView = new CountDownView(tvCount, time, countDownFinish);
        }
        countDownView.setCountDownRule(R.string.str_voice_second_with_wrap_s);
        countDownView.start();
    }

    public void showButton(boolean isShow) {
        if (isShow) {
            btnSure.setVisibility(View.VISIBLE);
        } else {
            btnSure.setVisibility(View.GONE);
        }
    }

    public void showEditTxt(boolean isShow) {
        if (isShow) {
            txtGuessContent.setVisibility(View.VISIBLE);
        } else {
            txtGuessContent.setVisibility(View.GONE);
        }
    }

    public void showNotifyMsg(boolean isShow) {
        if (isShow) {
            tvNotifyMsg.setVisibility(View.VISIBLE);
        } else {
            tvNotifyMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Callers may pass HTML-formatted text, as the show methods do for the notice line.
     */
    public void setNotifyMsg(CharSequence msg) {
        tvNotifyMsg.setText(msg);
    }

    public void setTvMsg(CharSequence msg) {
        tvMsg.setText(msg);
    }

    /**
     * The keyboard is hidden before dismiss because guess mode shows an input field. Errors are
     * logged, not thrown.
     */
    @Override
    public void dismiss() {
        hideKeyBoard();
        super.dismiss();
    }

    /**
     * Uses the guess field's window token to find the keyboard to hide; a null manager is skipped.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(txtGuessContent.getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtils.error("hidekeyboard:", "error:" + e.getMessage());
        }
    }

    /**
     * Stops a running countdown so it cannot fire after teardown; nothing happens if startCount
     * was never called.
     */
    @Override
    public void destroy() {
        if (countDownView != null)
            countDownView.cancel();
    }
}
