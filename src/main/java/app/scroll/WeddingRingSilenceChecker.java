/*
 * Only the exact strings dim_ring_wedding and ring_wedding are checked further; any other input
 * returns false at once.
 */
package app.scroll;

import android.text.TextUtils;

import com.R;

import app.toolkit.ToastUtils;
import validation.InputValidator;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

public class WeddingRingSilenceChecker implements InputValidator {

    @Override
    public boolean isValid(String input) {
        boolean marry = TextUtils.equals(input, "dim_ring_wedding") || TextUtils.equals(input, "ring_wedding");
        if (!marry) {
            return false;
        }
        // When silent it shows the error message as a toast and returns true; otherwise it flags
        // marrying as started, sends the silence timeout and returns false.
        if (LantaRenDataSourceManager.getInstance().isSilence()) {
            //处于静音状态
            ToastUtils.enqueueResId(getErrorMessageResId());
            return true;
        } else {
            LantaRenDataSourceManager.getInstance().setStartMarrying(true);
            LantaRenDataSourceManager.getInstance().sendTimeOutSilence();
            return false;
        }
    }

    @Override
    public int getErrorMessageResId() {
        return R.string.str_silence_press_speak;
    }
}
