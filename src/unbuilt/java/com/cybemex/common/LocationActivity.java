/*
 * Lets the user set their neighbourhood address, either from the device's current location or by
 * picking a keyword search result, and then either saves it with a privacy choice or hands it back
 * to the square screen. On creation it asks for location permission, reads a Location,
 * reverse-geocodes it through ApiRequestManager and shows the result as a tappable located
 * address. Every network callback is posted back through runOnUiThreadSafely before touching views
 * or fields. The "from" intent extra picks the mode: "square" hides the privacy controls and
 * returns the first selection at once, while any other value keeps the screen open until the save
 * button submits the address.
 */
package com.cybemex.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.cybemex.common.adapter.AddressAdapter;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityLocationBinding;

import java.util.ArrayList;
import java.util.List;

import cybemex.flutter.mvp.BaseMvpActivity;
import cybemex.flutter.mvp.BaseView;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.base.AddressBean;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.LocationUtil;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

import privacy.PrivacyUtils;

public class LocationActivity extends BaseMvpActivity implements AddressAdapter.OnAddressClickListener {

    private final List<AddressBean> addressList = new ArrayList<>();//小区地址列表
    private String searchKeyword;//用户输入的补充地址文字
    private AddressBean locatedAddress;//用户定位到的小区地址
    private AddressBean selectedAddress;//用户选择好的小区地址

    private AddressAdapter adapter;
    private LocationUtil locationUtil;

    private GlobalUserState userState;
    private int privacyState;

    /**
     * Pick type of the current selection, set in onAddressSelected and sent with the address in
     * submitAddress; it stays 0 until the user picks something.
     */
    private int pickType = 0;
    private String fromSource;

    private ActivityLocationBinding binding;

    /**
     * Starts without a "from" extra, so onCreate takes the full mode with the privacy switch and
     * save button.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LocationActivity.class));
    }

    @Override
    protected BaseView createContentView() {
        // Returns no MVP view; the layout comes from the view binding inflated in onCreate
        // instead.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding = ActivityLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initAdapter();
        requestLocationPermission();
        // Only the exact string "square" selects the reduced listener set; a missing extra gives
        // null, which goes to the full mode.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "square")) {
            hideViews();
            bindSquareListeners();
        } else {
            initPrivacySwitch();
            initListener();
        }
        // Read after the listeners are bound, which still works because it is only checked in
        // onAddressSelected on a later tap.
        fromSource = getIntent().getStringExtra("from");
    }

    private void hideViews() {
        binding.privacyLayout.setVisibility(View.GONE);
        binding.privacySwitch.setVisibility(View.GONE);
    }

    private void requestLocationPermission() {
        // Shows the "locating" text first, so the label has content while the permission dialog
        // and lookup are pending; the error handlers overwrite it on failure.
        showLocating();
        ChatShareUtils.requestPermissions(
                this, new ChatShareUtils.PermissionCallback() {
                    @Override
                    public void onResult(Boolean isGranted) {
                        if (isGranted) {
                            // locationUtil is assigned only on this branch, which is why onDestroy
                            // checks it for null before removing its listener.
                            locationUtil = LocationUtil.getInstance(LocationActivity.this);
                            locationUtil.getLocation();
                            Location location = locationUtil.showLocation();
                            onLocationReceived(location);
                        } else {
                            showLocationError();
                            ToastUtils.showResToast(R.string.permission_location_error);
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * A null Location ends in the error text and no request; otherwise its latitude and longitude
     * go to the reverse-geocode call.
     */
    private void onLocationReceived(Location location) {
        if (location != null) {
            reverseGeocode(location.getLatitude(),location.getLongitude());
        } else {
            showLocationError();
        }
    }

    private void reverseGeocode(double latitude, double longitude) {
        ApiRequestManager.getAddressByLocation(latitude, longitude, this::onReverseGeocodeResult);
    }

    private void onReverseGeocodeResult(AddressBean address, Exception exception) {
        runOnUiThreadSafely(() -> onAddressResult(exception, address));
    }

    /**
     * On success the address becomes locatedAddress but is not selected until the user taps the
     * location text.
     */
    private void onAddressResult(Exception exception, AddressBean address) {
        if (exception == null) {
            showAddress(address);
        } else {
            ToastUtils.showToast(exception.getMessage());
            showLocationError();
        }
    }

    private void showLocationError() {
        binding.locationText.setText(MessageUtils.getString(R.string.str_location_error));
    }


    /**
     * The adapter gets the same addressList instance, so onSearchResult fills that list in place
     * and then only has to call notifyDataSetChanged.
     */
    private void initAdapter() {
        binding.addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this, addressList);
        adapter.setOnAddressClickListener(this);
        binding.addressRecyclerView.setAdapter(adapter);
    }

    private void initPrivacySwitch() {
        binding.privacySwitch.setVisibility(View.VISIBLE);
        binding.privacyLayout.setVisibility(View.VISIBLE);
        // userState is kept because onPrivacyCovered writes the confirmed mask back to it; in
        // square mode this method is never called and the field stays null.
        userState = GlobalUserState.getGlobalState();
        privacyState = userState.getPrivacy().state;
        // The switch starts checked when PrivacyUtils reports the location as not hidden for the
        // current mask.
        binding.privacySwitch.setChecked(!PrivacyUtils.isLocationHidden(privacyState));
    }

    private void bindSquareListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.searchInput.setOnEditorActionListener(this::onSearchAction);
        binding.searchButton.setOnClickListener(this::onSearchClick);
        binding.locationText.setOnClickListener(this::onConfirmClick);
    }

    private void initListener() {
        binding.backButton.setOnClickListener(v -> {
            finish();
        });
        // Saving needs an address chosen from the list or the located one; the detail text alone
        // is not enough.
        binding.saveButton.setOnClickListener(v -> {
            if (selectedAddress == null) {
                ToastUtils.showResToast(R.string.str_location_none_tip);
            } else {
                submitAddress();
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                search(binding.searchInput.getEditableText().toString());
                hideKeyboard(binding.searchInput);
                return true;
            }
            return false;
        });

        binding.searchButton.setOnClickListener(v -> {
            String keyword = binding.searchInput.getEditableText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showResToast(R.string.str_location_search_tip);
            } else {
                search(keyword);
            }
        });
        binding.privacySwitch.setOnCheckedChangeListener(this::onPrivacyChanged);
        // Tapping the located address selects it with pick type 1; before reverse geocoding
        // succeeds locatedAddress is null and the tap does nothing.
        binding.locationText.setOnClickListener(v -> {
            if (locatedAddress != null) {
                onAddressSelected(locatedAddress, 1);
            }
        });
        binding.detailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the detail field is stored and sent as the extra text in
                // submitAddress, and the preview is rebuilt right away.
                searchKeyword = s.toString();
                refreshAddressText();
            }
        });
    }

    private void showLocating() {
        binding.locationText.setText(MessageUtils.getString(R.string.str_location_init));
    }

    /**
     * Joins the short form of the selected address and the detail text with a middle dot, for
     * example "Park" and "Bldg 3" give "Park·Bldg 3", while only "Bldg 3" gives "Bldg 3" with no
     * dot. An empty result hides the preview as INVISIBLE, which keeps its space in the layout.
     */
    private void refreshAddressText() {
        StringBuilder builder = new StringBuilder();
        if (selectedAddress != null) {
            builder.append(selectedAddress.getShortAddress());
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (selectedAddress != null) {
                builder.append("·");
            }
            builder.append(searchKeyword);
        }
        String text = builder.toString();
        binding.addressPreviewText.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        binding.addressPreviewText.setText(text);
    }


    private void showAddress(AddressBean address) {
        this.locatedAddress = address;
        binding.locationText.setText(address.getLongAddress());
    }


    private void submitAddress() {
        // The flag is 1 when the privacy switch is off and 0 when it is on, so the saved address
        // follows the user's visibility choice.
        int pickAppend = !binding.privacySwitch.isChecked() ? 1 : 0;
        ApiRequestManager.updateLocation(selectedAddress, pickType, pickAppend, searchKeyword, this::onChangeCallback);
    }

    private void onChangeCallback(String response, Exception exception) {
        runOnUiThreadSafely(() -> onChangeResult(exception));
    }

    /**
     * The screen closes only after the server accepts the change; on failure it stays open with
     * the selection kept so the user can retry.
     */
    private void onChangeResult(Exception exception) {
        if (exception == null) {
            ToastUtils.showResToast(R.string.str_change_success_tip);
            finish();
        } else {
            ToastUtils.showToast(exception.getMessage());
        }
    }


    /**
     * Checked clears bit 0x20 and unchecked sets it, leaving the other bits as they were; for
     * example 0x25 becomes 0x05 when checked and stays 0x25 when unchecked. The new mask is sent
     * to the server at once.
     */
    private void onPrivacyChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            privacyState &= ~0x20;
        } else {
            privacyState |= 0x20;
        }
        updatePrivacy();
    }

    private void updatePrivacy() {
        ApiRequestManager.updatePrivacySetting(privacyState, this::onPrivacyUpdated);
    }

    private void onPrivacyUpdated(String response, Exception exception) {
        runOnUiThreadSafely(() -> onPrivacyCovered(exception));
    }

    /**
     * The global user state is updated only after the server confirms; on error the local
     * privacyState keeps the changed bit even though the switch is not reset.
     */
    private void onPrivacyCovered(Exception exception) {
        if (exception == null) {
            userState.coverPrivacy(privacyState);
        } else {
            ToastUtils.showToast(exception.getMessage());
        }
    }

    private void search(String keyword) {
        hideKeyboard(binding.searchInput);
        ApiRequestManager.searchAddress(keyword, this::onSearchCallback);
    }

    private void onSearchCallback(List<AddressBean> list, Exception exception) {
        runOnUiThreadSafely(() -> onSearchResult(exception, list));
    }

    /**
     * The list is cleared before anything is added, so a failed search or a null list leaves the
     * results empty instead of showing the previous ones.
     */
    private void onSearchResult(Exception exception, List<AddressBean> list) {
        addressList.clear();
        if (exception == null && list != null) {
            addressList.addAll(list);
        } else if (exception != null) {
            ToastUtils.showToast(exception.getMessage());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter for list picks and from the location-text handlers with pick type 1.
     * In square mode the choice is sent through the bridge and the screen closes immediately;
     * otherwise it only updates the preview and waits for save.
     */
    @Override
    public void onAddressSelected(AddressBean address, int pickType) {
        selectedAddress = address;
        this.pickType = pickType;
        refreshAddressText();
        if (TextUtils.equals(fromSource, "square")) {
            UnifiedBridgeHelper.sendLoaction(pickType, selectedAddress, fromSource);
            this.finish();
        }
    }


    /**
     * Passing "square" as form gives the reduced mode that returns the first selection; any other
     * value behaves like launch.
     */
    public static void start(Context context, String form) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("from", form);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            search(binding.searchInput.getEditableText().toString());
            hideKeyboard(binding.searchInput);
            return true;
        }
        return false;
    }

    private void onSearchClick(View view) {
        String keyword = binding.searchInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showResToast(R.string.str_location_search_tip);
        } else {
            search(keyword);
        }
    }

    private void onConfirmClick(View view) {
        if (locatedAddress != null) {
            onAddressSelected(locatedAddress, 1);
        }
    }

    /**
     * Removes the location listener registered through LocationUtil when permission was granted,
     * so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationUtil != null) {
            locationUtil.removeLocationUpdatesListener();
        }
    }
}
