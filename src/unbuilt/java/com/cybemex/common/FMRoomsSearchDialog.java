/*
 * A dialog for searching FM rooms by one of two keys, chosen with two tabs. searchType holds the
 * selected tab: 0 for the room-number tab and 1 for the user-id tab. Each tab tap resets both
 * tabs' styles, highlights the chosen one and swaps the input hint. Searching, either from the
 * keyboard action or from the button, trims the input and rejects it if empty. Otherwise it hides
 * the keyboard, passes the type and text to the listener and dismisses the dialog.
 */
package com.cybemex.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.cybemex.lib_tools.view.WindowStyler;
import com.cybemex.login.R;
import com.cybemex.login.databinding.DialogSearchFmRoomsBinding;

import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class FMRoomsSearchDialog extends SafeDialog {

    public interface SearchListener {
        void onSearch(int type, String roomId);
    }

    /**
     * Starts at 0, so a search with no tab tapped uses the room-number type and hint.
     */
    private int searchType = 0;
    private SearchListener listener;
    private final Context mContext;
    private DialogSearchFmRoomsBinding binding;

    public FMRoomsSearchDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        mContext = context;
        // initView must run first, because initListener and every handler use the binding that it
        // inflates.
        initView();
        initListener();
    }

    /**
     * Resets both tabs to black text with no background, so only the tab styled afterwards by
     * showSelectedTab appears selected.
     */
    private void clearAllTabColor() {
        binding.searchTabRoomNumber.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        binding.searchTabUserId.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        binding.searchTabRoomNumber.setBackgroundDrawable(null);
        binding.searchTabUserId.setBackgroundDrawable(null);
    }


    private void initListener() {
        binding.searchCloseButton.setOnClickListener(v -> dismiss());
        binding.searchTabRoomNumber.setOnClickListener(v -> {
            searchType = 0;
            clearAllTabColor();
            showSelectedTab(binding.searchTabRoomNumber);
        });
        binding.searchTabUserId.setOnClickListener(v -> {
            searchType = 1;
            clearAllTabColor();
            showSelectedTab(binding.searchTabUserId);
        });
        // Any editor action, not only search or done, starts a search. Returning true consumes the
        // event.
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            toSearch();
            return true;
        });
        binding.searchButton.setOnClickListener(v -> toSearch());
    }


    private void initView() {
        binding = DialogSearchFmRoomsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowStyler.applyTransparentStatusBar(getWindow());
        // Resizes the window when the soft keyboard opens, so the input and buttons stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showSelectedTab(TextView tab) {
        tab.setTextColor(mContext.getResources().getColor(R.color.search_tab_selected_color));
        tab.setBackgroundResource(R.drawable.drawable_tab_selected_bg);
        // searchType must already be updated when this runs, which both tab handlers do before
        // calling it.
        String inputHint = MessageUtils.getString((searchType == 1) ? R.string.str_search_room_hint_2 :
                R.string.str_search_room_hint_1);
        binding.searchInput.setHint(inputHint);
    }

    private void toSearch() {
        String roomId = binding.searchInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(roomId)) {
            // An empty query shows the current tab's hint as a toast, so the user is told what to
            // enter.
            String message = MessageUtils.getString((searchType == 1) ? R.string.str_search_room_hint_2 :
                    R.string.str_search_room_hint_1);
            ToastUtils.showMessage(message);
            return;
        }
        hideKeyboard(binding.searchInput);
        if (listener != null) {
            listener.onSearch(searchType, roomId);
        }
        dismiss();
    }

    @Override
    protected void release() {
    }

    /**
     * Optional. If no listener is set, a valid search still hides the keyboard and closes the
     * dialog.
     */
    public void setSearchListener(SearchListener searchListener) {
        this.listener = searchListener;
    }

}
