/*
 * A dialog for entering a music list name, with a live counter that caps the name at ten
 * characters. In create mode it proposes the given name, adding a rising number until the name
 * clashes with none of the known names. On confirm it rejects blank or duplicate names before
 * running the caller's action. isEdit must be called before setName, because setName reads mEdit
 * to choose between showing the name as is and deduplicating it. release resets the counter and
 * the known names.
 */
package cybemex.project.music.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class MusicListDialog extends SafeDialog {

    private TextView mTitle;
    private EditText mListName;
    private TextView mNumber;
    private Button mConfirm;
    private Button mCancel;

    /**
     * Names the new name must not clash with; filled by setName and cleared by release.
     */
    private List<String> mAllLists = new ArrayList<>();
    /**
     * Suffix counter for deduplication; it keeps counting across setName calls until release.
     */
    private int mMusicListNameNum = 0;
    private String mName = "";
    private boolean mEdit;
    private static final int MAX_SIZE = 10;

    public MusicListDialog(@NonNull Context context) {
        // Views are bound here, so the chained setters can be used right after construction.
        super(context, R.style.DarkDialog);
        init();
    }

    private void init() {
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.layout_music_list_dialog);
        mTitle = findViewById(R.id.tv_title);
        mListName = findViewById(R.id.music_list_name);
        mNumber = findViewById(R.id.music_list_num);
        mConfirm = findViewById(R.id.btn_sure);
        mCancel = findViewById(R.id.btn_cancel);
        mListName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString();
                int musicListNameNum = name.length();
                // Truncating calls setText, which fires onTextChanged again with exactly ten
                // characters, and that pass shows the count. Pasting twelve characters keeps the
                // first ten and puts the cursor at the end.
                if (musicListNameNum > MAX_SIZE) {
                    mNumber.setText(MessageUtils.getString(R.string.str_new_music_list_num, MAX_SIZE, MAX_SIZE));
                    mListName.setText(name.substring(0, MAX_SIZE));
                    mListName.setSelection(MAX_SIZE);
                } else {
                    mNumber.setText(MessageUtils.getString(R.string.str_new_music_list_num, musicListNameNum, MAX_SIZE));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initWindow() {
        // Uses a fixed 380dp width when that leaves more than a quarter of the screen spare,
        // otherwise 95% of the screen. On a 1080px screen where 380dp is 1140px, diff is negative,
        // so the width becomes 1026px.
        int widthFixed = ScreenUtils.dp2px(380f);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        int marginWidthRec = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        int diff = ScreenUtils.getScreenWidth() - widthFixed;
        if (diff > marginWidthRec) {
            attributes.width = widthFixed;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(attributes);
    }

    // 名称已存在时追加递增序号，直到不重复
    private void setListNameInner(String name) {
        // Each new candidate is mName, shortened if needed to fit MAX_SIZE, plus the counter, not
        // the last candidate plus the counter, so suffixes never stack. If "Mix" and "Mix1" exist,
        // the result is "Mix2".
        if (name.length() > MAX_SIZE) {
            name = name.substring(0, MAX_SIZE);
        }
        if (!mAllLists.contains(name)) {
            mListName.setText(name);
        } else {
            mMusicListNameNum++;
            String suffix = String.valueOf(mMusicListNameNum);
            String base = mName.substring(0, Math.min(mName.length(), Math.max(0, MAX_SIZE - suffix.length())));
            setListNameInner(base + suffix);
        }
    }

    public String getListName() {
        return mListName.getText().toString();
    }

    public MusicListDialog isEdit(boolean edit) {
        mEdit = edit;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        // Selecting all lets typing replace the suggested name; the keyboard is shown after 100
        // ms.
        mListName.requestFocus();
        mListName.selectAll();
        runSafely(() -> showKeyBoard(mListName), 100L);
    }

    @Override
    public void release() {
        mMusicListNameNum = 0;
        mAllLists.clear();
    }

    public MusicListDialog setCancel(@StringRes int i, Runnable runnable) {
        // With a null action the button keeps its layout visibility and gets no listener.
        if (runnable == null) {
            return this;
        }
        mCancel.setVisibility(View.VISIBLE);
        mCancel.setText(i);
        mCancel.setOnClickListener(v -> runnable.run());
        return this;
    }

    public MusicListDialog setConfirm(@StringRes int i, Runnable runnable) {
        if (runnable == null) {
            return this;
        }
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(i);
        mConfirm.setOnClickListener(v -> {
            // A name made only of whitespace counts as empty, but the duplicate checks compare the
            // untrimmed text. When editing, an existing name is accepted only if it equals the
            // original name.
            if (TextUtils.isEmpty(mListName.getText().toString().trim())) {
                ToastUtils.show(R.string.str_music_empty_list_name);
            } else if (mAllLists.contains(mListName.getText().toString()) && !mEdit) {
                ToastUtils.show(R.string.str_music_exist_list_name);
            } else if (mAllLists.contains(mListName.getText().toString()) && mEdit && !TextUtils.equals(mListName.getText().toString(), mName)) {
                ToastUtils.show(R.string.str_music_exist_list_name);
            } else {
                runnable.run();
            }
        });
        return this;
    }

    public MusicListDialog setName(String name, List<String> lists) {
        mName = name;
        if (mAllLists == null) {
            mAllLists = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(lists)) {
            // Names are appended, so calling setName twice without release keeps both lists.
            mAllLists.addAll(lists);
        }
        // Edit mode shows the original name unchanged, even though it is among the known names.
        if (mEdit) {
            mListName.setText(mName);
        } else {
            setListNameInner(mName);
        }
        return this;
    }

    public MusicListDialog setTitles(@StringRes int i) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(i);
        return this;
    }

    protected void showKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the keyboard's state rather than forcing it open; any
            // exception is caught and only logged.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
