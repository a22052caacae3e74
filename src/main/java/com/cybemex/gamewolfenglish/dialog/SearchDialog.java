/*
 * Shows a full-screen dialog where the user picks one of three search scopes on tabs and submits a
 * keyword. The chosen tab index lives in tabType, and submitSearch passes it with the trimmed
 * keyword to the registered OnSearchListener before closing. The constructor inflates the view
 * before wiring listeners because initListener dereferences binding. A tab click clears all three
 * tabs and then highlights the chosen one, which also swaps the input hint to match the scope.
 */
package com.cybemex.gamewolfenglish.dialog;

import app.binding2.DialogSearchBinding;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class SearchDialog extends SafeDialog {

    public interface OnSearchListener {
        void onSearch(int tabType, String keyword);
    }

    public final Context context;
    public DialogSearchBinding binding;
    /**
     * Any value other than 1 or 2 falls back to the room hint in selectTab and the room empty-tip
     * in submitSearch.
     */
    public int tabType = 0;//0:房间，1:好友，2:家族
    public OnSearchListener searchListener;

    public SearchDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        // Must run before initListener, which reads binding to attach every click handler.
        initView();
        initListener();
    }

    public final void resetTabColors() {
        binding.searchTabRoom.setTextColor(context.getResources().getColor(R.color.search_tab_unselect_color));
        binding.searchTabFriends.setTextColor(context.getResources().getColor(R.color.search_tab_unselect_color));
        binding.searchTabFamily.setTextColor(context.getResources().getColor(R.color.search_tab_unselect_color));
        binding.searchTabRoom.setBackgroundDrawable(null);
        binding.searchTabFriends.setBackgroundDrawable(null);
        binding.searchTabFamily.setBackgroundDrawable(null);
    }

    public final void initListener() {
        binding.btnSearchClose.setOnClickListener(v -> dismiss());
        binding.searchTabRoom.setOnClickListener(v -> {
            // tabType is set before selectTab because selectTab reads it to choose the hint text.
            tabType = 0;
            // Clearing all tabs first keeps exactly one tab highlighted after each click.
            resetTabColors();
            selectTab(binding.searchTabRoom);
        });
        binding.searchTabFriends.setOnClickListener(v -> {
            tabType = 1;
            resetTabColors();
            selectTab(binding.searchTabFriends);
        });
        binding.searchTabFamily.setOnClickListener(v -> {
            tabType = 2;
            resetTabColors();
            selectTab(binding.searchTabFamily);
        });
        // Any editor action, whatever its actionId, submits the search, and returning true
        // consumes the event.
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            submitSearch();
            return true;
        });
        binding.btnSearch.setOnClickListener(v -> submitSearch());
    }


    public final void initView() {
        binding = DialogSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the input stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only hideTab == true changes anything: the tab row is hidden and the scope is forced to room
     * (0). The current hint is left as it is.
     */
    public void hideTipAndResetTab(boolean hideTab) {
        if (hideTab) {
            binding.tabContainer.setVisibility(View.GONE);
            tabType = 0;
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    @Override
    public void release() {
        // NOP
    }

    public final void selectTab(TextView view) {
        view.setTextColor(context.getResources().getColor(R.color.search_tab_selected_color));
        view.setBackgroundResource(R.drawable.drawable_tab_selected_bg);
        binding.searchInput.setHint(OnlineStatusFormatter.getLocalizedString(
                tabType == 2 ? R.string.str_search_hint_family :
                tabType == 1 ? R.string.str_search_hint_friends : R.string.str_search_hint_room
        ));
    }

    public final void submitSearch() {
        // The text is trimmed, so whitespace-only input counts as empty: a scope-specific toast is
        // queued and the dialog stays open.
        String key = binding.searchInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.enqueueIfNotEmpty(
                    OnlineStatusFormatter.getLocalizedString(
                            tabType == 2 ? R.string.str_search_empty_tip_family :
                            tabType == 1 ? R.string.str_search_empty_tip_friend : R.string.str_search_empty_tip_room
                    )
            );
            return;
        }
        // The dialog dismisses after a valid keyword even when no listener is registered.
        hideKeyboard(binding.searchInput);
        if (searchListener != null) {
            searchListener.onSearch(tabType, key);
        }
        dismiss();
    }
}
