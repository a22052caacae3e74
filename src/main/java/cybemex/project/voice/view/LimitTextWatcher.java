/*
 * Limits an EditText to a weighted length of 14 and strips out every character that matches a
 * regex after each edit, then trims the result. A character weighs 1 when it survives a cast to
 * byte and back, which holds for 0–127, and weighs 2 otherwise. The default regex removes anything
 * outside U+4E00–U+9FA5.
 */
package cybemex.project.voice.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class LimitTextWatcher implements TextWatcher {

    private final int mMaxLength = 14;
    private int mCurrentLength = 0;
    /**
     * Matches any character outside U+4E00–U+9FA5, so afterTextChanged keeps only characters in
     * that range.
     */
    private final String DEFAULT_REGEX = "[^\u4E00-\u9FA5]";
    private EditText et = null;
    private final String regex;

    public LimitTextWatcher(EditText et) {
        this.et = et;
        this.regex = DEFAULT_REGEX;
    }

    private String clearLimitStr(String regex, String text) {
        return text.replaceAll(regex, "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null == et) {
            return;
        }
        // mCurrentLength still holds the total from the previous call, so only the inserted chars
        // are added. With a total of 13 and "ab" inserted, "a" makes 14 and "b" makes 15, so only
        // "a" is kept.
        if (count != 0) {
            for (int i = start; i < start + count; i++) {
                if ((char) (byte) s.charAt(i) != s.charAt(i)) {
                    mCurrentLength += 2;
                } else {
                    mCurrentLength += 1;
                }
                if (mCurrentLength > mMaxLength) {
                    // The listener is removed around setText so the rewrite does not call this
                    // method again.
                    et.removeTextChangedListener(this);
                    String msg = s.subSequence(0, i).toString()
                            + s.subSequence(start + count, s.length()).toString();
                    et.setText(msg);
                    et.setSelection(i);
                    et.addTextChangedListener(this);

                    // The dropped char's weight is taken back, so the total matches the text that
                    // remains, and the early return skips the recount.
                    if ((char) (byte) s.charAt(i) != s.charAt(i)) {
                        mCurrentLength -= 2;
                    } else {
                        mCurrentLength -= 1;
                    }
                    return;
                }
            }
        }
        // A full recount after deletions or inserts that fit keeps the total in step with the
        // text.
        mCurrentLength = 0;
        char[] array = s.toString().toCharArray();
        for (int i = 0; i < array.length; i++) {
            if ((char) (byte) array[i] != array[i]) {
                mCurrentLength += 2;
            } else {
                mCurrentLength += 1;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String latest = clearLimitStr(regex, text);
        // Detached during replace so the edit does not fire this watcher again. The length is not
        // recounted after stripping.
        et.removeTextChangedListener(this);
        s.replace(0, s.length(), latest.trim());
        et.addTextChangedListener(this);
    }

    public LimitTextWatcher(EditText editText, String regex) {
        this.et = editText;
        this.regex = regex;
    }
}
