/*
 * ID-and-password login screen built on the base login view. It fills the ID field from a saved
 * list of recent IDs and offers that list in a dropdown popup, where entries can be picked or
 * deleted. Login is refused until the protocol box is checked. A normal login sends the typed ID
 * and password, while a fast login reuses the pair saved by the last successful login. initView2
 * must run before the dropdown or onDestroy is used, because both rely on binding.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import storage.MmkvStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cybemex.login.R;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.model.LoginResponse;
import com.qiniu.android.utils.Json;

import app.login.binding.LoginByIdBinding;

import app.login2.LoginRequest;

import java.util.ArrayList;
import java.util.List;

import app.login3.LoginCallbacks;
import app.login3.LoginPresenter;

import app.toolkit.ToastUtils;

import app.LogicUtils;

public class LoginIDView extends LoginBaseView {
    public LoginByIdBinding binding;
    public PopupWindow dropdownPopup;
    /**
     * True from opening the popup until its dismiss listener runs. It decides whether the arrow
     * opens or closes the dropdown.
     */
    public Boolean dropdownShowing = false;
    /**
     * setupDropdown loads this list and the adapter edits it in place. getCount and getView read
     * it on every call, so it must be set before the list is shown.
     */
    public ArrayList<String> recentNames;
    public ListView suggestionList;

    public LoginIDView(Context context) {
        super(context);

    }

    public LoginIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginIDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public class ItemViewHolder {
        public TextView itemText;
        public ImageView deleteButton;
    }

    public class RecentNameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recentNames.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private void deleteRecentName(final int pos, View view) {
            // Removes by index, rewrites the stored list so the next setupDropdown sees the
            // change, then redraws. Example: ["a","b","c"] with pos 1 stores ["a","c"].
            recentNames.remove(pos);
            String jsonStr = Json.encodeList(recentNames);
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_NAME_LIST, jsonStr);
            notifyDataSetChanged();
        }

        private void selectRecentName(int pos, View view) {
            binding.etId.setText(recentNames.get(pos));
            // Dismissing fires resetDropdownArrow, which clears dropdownShowing. Nulling the field
            // means the next toggle builds a fresh popup.
            dropdownPopup.dismiss();
            dropdownPopup = null;
            binding.ligNextOldId.setImageResource(R.drawable.ic_log_in_next_on);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ItemViewHolder item;
            // A recycled row already carries its holder in its tag, so findViewById runs only for
            // new rows.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.list_item, null);
                item = new ItemViewHolder();
                item.itemText = view.findViewById(R.id.tv_list_item);
                item.deleteButton = view.findViewById(R.id.delete);
                view.setTag(item);
            } else {
                item = (ItemViewHolder) view.getTag();
            }
            item.itemText.setText(recentNames.get(position));
            // The listeners are reattached on each bind because a recycled row may now show a
            // different position.
            item.deleteButton.setOnClickListener(view1 -> deleteRecentName(position, view1));
            view.setOnClickListener(view12 -> selectRecentName(position, view12));
            return view;
        }
    }

    private void onClearClick(View view) {
        goBack();
    }

    private void onLoginClick(View view) {
        login();
    }

    private void resetDropdownArrow() {
        dropdownShowing = false;
        binding.ligNextOldId.setImageResource(R.drawable.ic_log_in_next_on);
    }

    private void toggleDropdown(Context context, View view) {
        if (!dropdownShowing) {
            dropdownShowing = true;
            // A new popup is built on every open, as wide as the ID field and shown 10 pixels
            // below it.
            dropdownPopup = new PopupWindow(getContext());
            dropdownPopup.setWidth(binding.etId.getWidth());
            dropdownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            dropdownPopup.setContentView(suggestionList);
            dropdownPopup.setOutsideTouchable(false);
            dropdownPopup.setBackgroundDrawable(context.getDrawable(R.drawable.selector_popup_bg));
            dropdownPopup.showAsDropDown(binding.etId, 0, 10);
            // This listener resets the flag and icon after any dismissal, including the one in
            // selectRecentName. Without it, the next tap would only try to dismiss.
            dropdownPopup.setOnDismissListener(this::resetDropdownArrow);
            binding.ligNextOldId.setImageResource(R.drawable.ic_log_in_next_yes);
        } else if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }
    }

    public final void setupDropdown() {
        recentNames = new ArrayList<>();
        String listStr = MmkvStore.getInstance().getString(LoginEvent.LOGIN_NAME_LIST);
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(listStr)) {
            List<String> arrayList = gson.fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());
            // Only the first five stored IDs are loaded. onLoginResponse saves the current ID at
            // index 0.
            for (int i = 0; i < arrayList.size(); i++) {
                if (i < 5) {
                    recentNames.add(arrayList.get(i));
                }
            }
        }
        // With no saved IDs the dropdown arrow is hidden. Otherwise the field is prefilled with
        // the most recent ID.
        if (recentNames.size() == 0) {
            binding.ligNextOldId.setVisibility(View.GONE);
        } else {
            binding.etId.setText(recentNames.get(0));
        }
        suggestionList = new ListView(getContext());
        suggestionList.setDivider(null);
        suggestionList.setVerticalScrollBarEnabled(false);
        suggestionList.setAdapter(new RecentNameAdapter());
    }

    public final String getAccountInput() {
        return LogicUtils.toStringSafe(binding.etId.getText());
    }

    public final String getPasswordInput() {
        return LogicUtils.toStringSafe(binding.etPsw.getText());
    }

    @Override
    public void initView2(Context context) {
        // The binding must exist before setupDropdown, which writes to etId and ligNextOldId.
        binding = LoginByIdBinding.inflate(getActivity().getLayoutInflater(), this, true);
        binding.loginOtherView.updateButtonStyles();
        binding.ivBack.setOnClickListener(this::onClearClick);
        binding.btnLogin.setOnClickListener(this::onLoginClick);
        setupDropdown();
        binding.ligNextOldId.setOnClickListener(v -> toggleDropdown(context, v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is null before the first open and after a selection.
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }
        binding.loginOtherView.onDestroy();
    }

    @Override
    public void login() {
        // Returning before super.login means no request is sent and no loading is shown while the
        // protocol box is unchecked.
        if (!binding.loginOtherView.isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        super.login();
    }

    @Override
    public LoginRequest getFastLoginRequest() {
        // Reads the pair stored by the last successful onLoginResponse. The password is absent
        // after a failed login, because that branch removes it.
        loginId = MmkvStore.getInstance().getString(LoginEvent.LOGIN_ID);
        password = MmkvStore.getInstance().getString(LoginEvent.LOGIN_PASSWORD);
        return new LoginRequest(loginId, password);
    }

    @Override
    public LoginRequest getLoginRequest() {
        // Keeping the inputs in the fields lets onLoginResponse save exactly what was sent.
        loginId = getAccountInput();
        password = getPasswordInput();
        return new LoginRequest(loginId, password);
    }

    @Override
    public LoginCallbacks.LoginResponseCallback getContract() {
        // Same as the base callback but bound to this subclass. The reply is posted to the view
        // before onLoginResponse runs.
        return new LoginCallbacks.LoginResponseCallback() {
            @Override
            public void onLoginResponse(LoginResponse response) {
                runOnView(LoginIDView.this, () -> applyResponse(response));
            }

            private void applyResponse(LoginResponse response) {
                LoginIDView.this.onLoginResponse(response);
            }

        };
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    private static void runOnView(final LoginIDView view, Runnable task) {
        view.postTask(task);
    }

}
