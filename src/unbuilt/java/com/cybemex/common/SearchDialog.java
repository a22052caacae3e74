/*
 * Provides a search dialog with three tabs and one text box. The selected tab sets searchType,
 * which picks the input hint, the empty-input tip and the type passed back. A search starts from
 * the search button or the keyboard's editor action. For non-empty text the listener gets the type
 * and the trimmed text, and the dialog closes.
 */
package com.cybemex.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.cybemex.lib_tools.view.WindowUtils;
import com.cybemex.login.R;
import com.cybemex.login.databinding.DialogSearchBinding;

import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class SearchDialog extends SafeDialog {

    private final Context mContext;

    private DialogSearchBinding binding;
    // 0: room, 1: friend, 2: family
    private int searchType = 0;
    private OnSearchListener listener;

    public SearchDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        mContext = context;
        // initView must run first because it creates binding, which initListener uses.
        initView();
        initListener();
    }

    private void clearAllTabColor() {
        binding.tabRoom.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        binding.tabFriend.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        binding.tabFamily.setTextColor(mContext.getResources().getColor(R.color.color_000000));

        binding.tabRoom.setBackgroundDrawable(null);
        binding.tabFriend.setBackgroundDrawable(null);
        binding.tabFamily.setBackgroundDrawable(null);
    }

    private void initListener() {
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        binding.tabRoom.setOnClickListener(v -> {
            // Each tab sets the type before showSelectedTab because the hint is chosen from
            // searchType; clearing first resets all three tabs so only the tapped one stays
            // highlighted.
            searchType = 0;
            clearAllTabColor();
            showSelectedTab((TextView) v);
        });
        binding.tabFriend.setOnClickListener(v -> {
            searchType = 1;
            clearAllTabColor();
            showSelectedTab((TextView) v);

        });
        binding.tabFamily.setOnClickListener(v -> {
            searchType = 2;
            clearAllTabColor();
            showSelectedTab((TextView) v);

        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returns true for every action id, so the editor action is always consumed and always
            // starts a search.
            toSearch();
            return true;
        });
        binding.searchButton.setOnClickListener(v -> {
            toSearch();
        });
    }

    private void initView() {
        binding = DialogSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.applyWindowStyle(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showSelectedTab(TextView view) {
        view.setTextColor(mContext.getResources().getColor(R.color.search_tab_selected_color));
        view.setBackgroundResource(R.drawable.drawable_tab_selected_bg);
        // Type 2 picks the family hint, 1 the friends hint, and any other value, including 0, the
        // room hint.
        binding.searchInput.setHint(MessageUtils.getString(searchType == 2
                ? R.string.str_search_hint_family :
                (searchType == 1
                        ? R.string.str_search_hint_friends : R.string.str_search_hint_room)));
    }

    private void toSearch() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String mSearchContent = binding.searchInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(mSearchContent)) {
            // On empty input a tip for the current type is shown and the dialog stays open.
            ToastUtils.show(MessageUtils.getString(searchType == 2
                    ? R.string.str_search_empty_tip_family :
                    (searchType == 1
                            ? R.string.str_search_empty_tip_friend : R.string.str_search_empty_tip_room)));
            return;
        }
        hideKeyboard(binding.searchInput);
        if (listener != null) {
            listener.onSearch(searchType, mSearchContent);
        }
        // The dialog closes after a search even when no listener is set.
        dismiss();
    }

    /**
     * Passing false changes nothing: it neither shows the tabs again nor resets the type.
     */
    public void setOnlyRoom(boolean isOnlyRoom) {
        if (isOnlyRoom) {
            binding.tabLayout.setVisibility(View.GONE);
            searchType = 0;
        }
    }

    @Override
    protected void release() {

    }

    public void setSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearch(int searchType, String content);
    }
}
