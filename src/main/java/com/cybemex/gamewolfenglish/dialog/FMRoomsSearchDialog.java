/*
 * Search dialog with two tabs, room number (0) and user id (1). Tapping a tab sets tabIndex,
 * recolors both tabs and changes the input hint to match. A search is sent either by an editor
 * action or by the search button: the keyword is trimmed, an empty one only shows the tab's hint
 * as a toast, and otherwise the keyboard is hidden, the listener gets tabIndex and the keyword,
 * and the dialog closes. It registers for no events, so release has nothing to undo.
 */
package com.cybemex.gamewolfenglish.dialog;

import app.view.WindowUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.binding2.SearchRoomsDialogBinding;

import app.toolkit.ToastUtils;

public class FMRoomsSearchDialog extends SafeDialog {

    public final Context context;

    public OnSearchListener searchListener;

    /**
     * Starts at 0 and is passed to onSearch as the type.
     */
    public int tabIndex = 0;

    public SearchRoomsDialogBinding binding;

    public FMRoomsSearchDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        initView();
        initListener();
    }

    public final void initListener() {
        binding.searchClose.setOnClickListener(v -> dismiss());
        // tabIndex must be set before selectTab, because selectTab reads it to pick the hint.
        binding.searchTabRoomNumber.setOnClickListener(v -> {
            tabIndex = 0;
            resetTabColors();
            selectTab(binding.searchTabRoomNumber);
        });
        binding.searchTabUserId.setOnClickListener(v -> {
            tabIndex = 1;
            resetTabColors();
            selectTab(binding.searchTabUserId);
        });
        // Any editor action submits, and returning true consumes it.
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            submitSearch();
            return true;
        });
        binding.search.setOnClickListener(v -> {
            submitSearch();
        });
    }

    /**
     * Both tabs are reset before one is highlighted, so only one looks selected.
     */
    public final void resetTabColors() {
        binding.searchTabRoomNumber.setTextColor(context.getResources().getColor(R.color.search_tab_unselect_color));
        binding.searchTabUserId.setTextColor(context.getResources().getColor(R.color.search_tab_unselect_color));
        binding.searchTabRoomNumber.setBackgroundDrawable(null);
        binding.searchTabUserId.setBackgroundDrawable(null);
    }

    public final void initView() {
        binding = SearchRoomsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        // Only ADJUST_RESIZE here, so the window shrinks when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * A tabIndex of 1 picks the user id hint; any other value picks the room number hint.
     */
    public final void selectTab(TextView tab) {
        tab.setTextColor(context.getResources().getColor(R.color.search_tab_selected_color));
        tab.setBackgroundResource(R.drawable.drawable_tab_selected_bg);
        binding.searchInput.setHint(
                OnlineStatusFormatter.getLocalizedString(
                        tabIndex == 1 ? R.string.str_search_room_hint_2 : R.string.str_search_room_hint_1
                )
        );
    }

    /**
     * An empty keyword keeps the dialog open. When there is no listener, the dialog still closes
     * and the keyword is dropped.
     */
    public final void submitSearch() {
        Editable text = binding.searchInput.getEditableText();
        String keyword = text.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(
                    tabIndex == 1 ? R.string.str_search_room_hint_2 : R.string.str_search_room_hint_1
            ));
            return;
        }
        hideKeyboard(binding.searchInput);
        if (searchListener != null) {
            searchListener.onSearch(tabIndex, keyword);
        }
        dismiss();
    }

    @Override
    public void release() {

    }

    public interface OnSearchListener {
        void onSearch(int type, String value);
    }

}
