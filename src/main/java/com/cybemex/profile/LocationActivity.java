/*
 * Lets the user pick an address, either as their profile location or, when the from extra is
 * square, as a search location sent out through RnBridgeEvents. On open it asks for location
 * permission, reverse-geocodes the current position into a tappable current address, and offers a
 * keyword search that fills the address list. In settings mode, tapping an address selects it; the
 * extra text and the show toggle shape what save sends, and the toggle also saves a privacy bit on
 * its own. In square mode the settings views are hidden, and a tap sends the address and closes
 * the screen. selectedAddress, radius and keyword are shared by the tap handlers, the text preview
 * and the save call.
 */
package com.cybemex.profile;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.FlagUtils;
import com.cybemex.lib_common.LocationHelper;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import app.profile.ProfileApi;

import app.achievement.profile.AddressAdapter;

import profile.binding.ActivityLocationBinding;

import app.api2.ServerApi;

/**
 * 地址选择
 */
@Route(path = "/profile/activity_location")
public class LocationActivity extends BaseMvpActivity implements AddressAdapter.OnAddressClickListener {

    public ActivityLocationBinding binding;

    public LocationHelper locationHelper;

    /**
     * The current address from reverse geocoding; tapping the location text selects it with radius
     * 1.
     */
    public AddressBean lastAddress;

    public AddressBean selectedAddress;

    public AddressAdapter adapter;

    public final List<AddressBean> addresses = new ArrayList<>();

    public RxPermissions permissions;

    public UserBean user;

    public String from;

    /**
     * Radius of the selected address: 0 until one is chosen, 1 for the current location, otherwise
     * the value the adapter passes.
     */
    public int radius = 0;

    /**
     * Privacy bits mirrored from the user; bit 5 (value 32) is the one the show toggle sets and
     * clears.
     */
    public int privacy;

    public String keyword;

    @Override
    public com.cybemex.lib_common.mvp.BaseView createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initAdapter();
        requestPermission();
        // Square mode hides the settings views and wires only back, search and current-address
        // taps, so save, the show toggle and the extra-text watcher are never set up there.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "square")) {
            hideResults();
            initSquareListeners();
        } else {
            // Settings mode loads user and privacy here, which savePrivacy later depends on.
            showSettings();
            initListener();
        }
        // from is read only when an address is tapped, which happens after onCreate returns, so
        // setting it last still takes effect.
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
    }

    public final void requestPermission() {
        showInitText();
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // RxPermissions emits true only when both permissions are granted.
        permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        locationHelper = LocationHelper.getInstance(this);
                        // The location is read right after startLocating; a null result shows the
                        // error text instead of waiting for an update.
                        locationHelper.startLocating();
                        onLocationFetched(locationHelper.getLocation());
                    } else {
                        showLocationError();
                        ToastUtils.enqueueResId(R.string.permission_location_error);
                    }
                });
    }

    public final void showInitText() {
        binding.tvLocationText.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_location_init));
    }

    public final void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this, addresses);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void initListener() {
        binding.back.setOnClickListener(view -> finish());
        binding.save.setOnClickListener(view -> {
            if (selectedAddress == null) {
                ToastUtils.enqueueResId(R.string.str_location_none_tip);
                return;
            }
            saveLocation();
        });
        // Unlike the search button, the keyboard search action sends the text untrimmed and
        // without the empty check.
        binding.searchLocation.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String key = binding.searchLocation.getEditableText().toString();
                search(key);
                hideKeyboard(binding.searchLocation);
                return true;
            }
            return false;
        });
        binding.search.setOnClickListener(view -> {
            String key = binding.searchLocation.getEditableText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.enqueueResId(R.string.str_location_search_tip);
                return;
            }
            search(key);
        });
        binding.locationShow.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Returns early when the box already matches the stored bit, so setting the box from
            // code, as in the rollback after a failed save, does not start another save.
            if (checked == !FlagUtils.hasFlag32(privacy)) {
                return;
            }
            if (checked) {
                // Checking the box clears bit 5 and unchecking it sets the bit; for example,
                // privacy 0 becomes 32 when the box is unchecked.
                privacy &= ~(1 << 5);
            } else {
                privacy |= (1 << 5);
            }
            savePrivacy();
        });
        binding.tvLocationText.setOnClickListener(view -> {
            if (lastAddress != null) {
                onAddressClick(lastAddress, 1);
            }
        });
        binding.inputLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The typed text is kept as keyword, sent with save, and shown after the address
                // in the preview.
                keyword = editable.toString();
                updateAddressText();
            }
        });
    }

    public final void updateAddressText() {
        // Builds the preview as short address, a middle dot, then keyword: address A with keyword
        // B shows A·B, keyword alone shows B, and neither hides the view as INVISIBLE so its space
        // is kept.
        final StringBuilder sb = new StringBuilder();
        if (selectedAddress != null) {
            sb.append(selectedAddress.getShortAddress());
        }
        if (!TextUtils.isEmpty(keyword)) {
            if (selectedAddress != null) {
                sb.append("·");
            }
            sb.append(keyword);
        }
        String show = sb.toString();
        binding.tvLocationSelected.setVisibility(TextUtils.isEmpty(show) ? View.INVISIBLE : View.VISIBLE);
        binding.tvLocationSelected.setText(show);
    }

    public final void saveLocation() {
        // The hide flag is sent as 1 when the show box is unchecked and 0 otherwise.
        boolean hide = !binding.locationShow.isChecked();
        ProfileApi.updateLocation(selectedAddress, radius, hide ? 1 : 0, keyword, (res, error) -> runOnUi(() -> {
            if (error == null) {
                ToastUtils.enqueueResId(R.string.str_change_success_tip);
                finish();
            } else {
                ToastUtils.showError(error);
            }
        }));
        // The analytics event is sent when the request starts, whatever its result.
        ReportRobot.robot.reportSetLocation();
    }

    public final void savePrivacy() {
        ServerApi.updatePrivacy(privacy, (res, error) -> runOnUi(() -> {
            if (error == null) {
                // On success the new bits are merged into the cached user, and the user is stored
                // back in the profile context.
                user.coverPrivacy(privacy);
                ProfileApplication.getProfileContext().setUser(user);
            } else {
                ToastUtils.showError(error);
                // On failure the field and the checkbox are rolled back to the user's stored
                // state.
                privacy = user.getPrivacy().state;
                binding.locationShow.setChecked(!FlagUtils.hasFlag32(privacy));
            }
        }));
    }

    public final void search(String key) {
        hideKeyboard(binding.searchLocation);
        ProfileApi.searchAddress(key, (data, error) -> runOnUi(() -> {
            // The list is cleared before the result is checked, so a failed search leaves it
            // empty.
            addresses.clear();
            if (error == null && data != null) {
                addresses.addAll(data);
            } else {
                ToastUtils.showError(error);
            }
            adapter.notifyDataSetChanged();
        }));
    }


    @Override
    public void onAddressClick(AddressBean address, int radius) {
        selectedAddress = address;
        this.radius = radius;
        updateAddressText();
        // In square mode one tap both sends the address and closes the screen; in settings mode it
        // only selects, and save sends it.
        if (TextUtils.equals(from, "square")) {
            RnBridgeEvents.searchLocation(radius, selectedAddress, from);
            finish();
        }
    }

    public final void hideResults() {
        binding.clLocation.setVisibility(View.GONE);
        binding.locationShow.setVisibility(View.GONE);
    }

    public final void showSettings() {
        binding.locationShow.setVisibility(View.VISIBLE);
        binding.clLocation.setVisibility(View.VISIBLE);
        user = ProfileApplication.getProfileContext().getUser();
        privacy = user.getPrivacy().state;
        binding.locationShow.setChecked(!FlagUtils.hasFlag32(privacy));
    }

    public final void reverseGeocode(double lat, double lng) {
        // The result goes through handleLocationResult, which applies it inside runOnUi.
        ProfileApi.reverseGeocode(lat, lng, (data, error) -> handleLocationResult(data, error));
    }

    private void handleLocationResult(AddressBean data, Exception error) {
        runOnUi(() -> {
            if (error == null) {
                showAddress(data);
            } else {
                ToastUtils.showError(error);
                showLocationError();
            }
        });
    }

    public final void showAddress(AddressBean address) {
        lastAddress = address;
        // Only a successful geocode sets lastAddress, so tapping the location text does nothing
        // until then.
        binding.tvLocationText.setText(address.getLongAddress());
    }

    public final void showLocationError() {
        binding.tvLocationText.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_location_error));
    }

    public final void onLocationFetched(Location location) {
        if (location != null) {
            reverseGeocode(location.getLatitude(), location.getLongitude());
        } else {
            showLocationError();
        }
    }

    public final void initSquareListeners() {
        binding.back.setOnClickListener(this::onBackClick);
        binding.searchLocation.setOnEditorActionListener(this::onEditorSearch);
        binding.search.setOnClickListener(this::onSearchClick);
        binding.tvLocationText.setOnClickListener(this::onAddressTextClick);
    }

    private void onAddressTextClick(View view) {
        if (lastAddress != null) {
            onAddressClick(lastAddress, 1);
        }
    }

    private void onSearchClick(View view) {
        final String key = binding.searchLocation.getEditableText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.enqueueResId(R.string.str_location_search_tip);
            return;
        }
        search(key);
    }

    private boolean onEditorSearch(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String key = binding.searchLocation.getEditableText().toString();
            search(key);
            hideKeyboard(binding.searchLocation);
            return true;
        }
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens without a from extra, so the screen runs in settings mode.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LocationActivity.class));
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
