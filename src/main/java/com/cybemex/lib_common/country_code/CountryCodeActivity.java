/*
 * Lets the user pick a country calling code, starting from a CodeInfo passed in the intent, and
 * returns the choice. onCreate runs setup: the country groups load on a background thread and are
 * applied on the UI thread, while initView wires listeners and initData reads the intent extras.
 * applyCountryList reads showAllCodes, which initData sets during onCreate. With showAllCodes the
 * list includes group header rows, the letter index and the search box; otherwise only hot codes
 * are listed and those controls are hidden. A pick posts an EventBus event, notifies the RN bridge
 * and finishes with result code 8194.
 */
package com.cybemex.lib_common.country_code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import logging.Logger2;

import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import app.binding3.CountryCodeBinding;
import app.dispatch2.AsyncExecutor;
import app.toolkit.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeActivity extends BaseActivity {

    /**
     * Inflated in onCreate before setup; every view access goes through it.
     */
    public CountryCodeBinding binding;

    /**
     * Key for the CodeInfo extra in both the launching intent and the result intent.
     */
    private final static String COUNTRY_CODE = "COUNTRY_CODE";
    public CountryCode.CodeInfo selectedCodeInfo;
    private final static String COUNTRY_CODE_ALL = "COUNTRY_CODE_ALL";
    /**
     * Only these codes are listed when showAllCodes is false; result order follows the group data,
     * not this array.
     */
    public static final String[] hotCountryCodes = new String[]{"MY", "ID", "TH", "VN", "PH"};
    /**
     * Backing list of the adapter, scanned by search and the letter index; refilled in place so
     * the adapter's reference stays valid.
     */
    public final List<CountryCode.CodeInfo> codeList = new ArrayList<CountryCode.CodeInfo>();
    public final CountryListAdapter adapter = new CountryListAdapter(codeList);
    /**
     * Echoed in the CountryEvent and the RN bridge payload; initData overwrites this default, so
     * it becomes null when the intent has no "from" extra.
     */
    public String from = "";
    public boolean showAllCodes = false;

    public static void launchWithInfo(Context context, CountryCode.CodeInfo info) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra(COUNTRY_CODE, info);
        context.startActivity(intent);
    }


    /**
     * Passes whatever findCodeInfo returns for the code as the preselected country.
     */
    public static void launchWithCode(Context context, String code, String from) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        CountryCode.CodeInfo info = CountryCodeManager.getInstance().findCodeInfo(code);
        intent.putExtra(COUNTRY_CODE, info);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Like launchWithInfo, but sets COUNTRY_CODE_ALL so the full grouped list, letter index and
     * search are shown.
     */
    public static void launchAll(Context context, CountryCode.CodeInfo selectedCodeInfo) {
        Intent start = new Intent(context, CountryCodeActivity.class);
        start.putExtra(COUNTRY_CODE, selectedCodeInfo);
        start.putExtra(COUNTRY_CODE_ALL, true);
        context.startActivity(start);
    }


    /**
     * The result arrives with code 8194 and the chosen CodeInfo under COUNTRY_CODE.
     */
    public static void launchAllForResult(
            Activity activity,
            int requestCode,
            CountryCode.CodeInfo selectedCodeInfo) {
        Intent start = new Intent(activity, CountryCodeActivity.class);
        start.putExtra(COUNTRY_CODE, selectedCodeInfo);
        start.putExtra(COUNTRY_CODE_ALL, true);
        activity.startActivityForResult(start, requestCode);
    }

    public static void launchForResult(
            Activity activity,
            int requestCode,
            CountryCode.CodeInfo selectedCodeInfo) {
        Intent start = new Intent(activity, CountryCodeActivity.class);
        start.putExtra(COUNTRY_CODE, selectedCodeInfo);
        activity.startActivityForResult(start, requestCode);
    }


    /**
     * With no extras, only hot codes are listed and the header shows the CN entry set in initData.
     */
    public static void Launch(Context context) {
        Intent start = new Intent(context, CountryCodeActivity.class);
        context.startActivity(start);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * In full mode each group adds a title row built from its title, followed by all its entries;
     * otherwise it adds only its hot entries and no title row. groupList gets every title either
     * way. Example: groups A[AU] and M[MY] give [A header, AU, M header, MY] in full mode and [MY]
     * in hot mode.
     */
    private void applyCountryList(List<CountryCode> copyCountries){
        List<String> groupList = new ArrayList<>();
        List<CountryCode.CodeInfo> list = new ArrayList<>();
        for(CountryCode code : copyCountries) {
            groupList.add(code.getTitle());
            if (showAllCodes) {
                //分组的title
                list.add(new CountryCode.CodeInfo(code.getTitle()));
                list.addAll(code.getData());
            } else {
                list.addAll(filterHotCodes(code.getData()));
            }
        }
        codeList.clear();
        codeList.addAll(list);
        binding.fastLocationView.setItems(groupList);
        adapter.setCountries(codeList);
    }

    /**
     * Runs on a background thread through loadCountriesAsync; the view changes are posted back to
     * the UI thread.
     */
    private void loadCountries() {
        List<CountryCode> copyCountries = CountryCodeManager.getInstance().getCountryGroups();
        AsyncExecutor.runOnUi(() -> applyCountryList(copyCountries));
    }


    /**
     * Starts the background load first, then wires views and reads the intent on the current
     * thread.
     */
    public final void setup(Context context) {
        loadCountriesAsync(context);
        initView();
        initData();
    }

    /**
     * CN is the default selection, replaced by the intent's CodeInfo when one is present.
     */
    public final void initData() {

        selectedCodeInfo = CountryCodeManager.getInstance().findCodeInfo("CN");
        Intent intent = getIntent();

        if(intent != null){
            from = intent.getStringExtra("from");
            showAllCodes = intent.getBooleanExtra(COUNTRY_CODE_ALL, false);
            CountryCode.CodeInfo firstCode = (CountryCode.CodeInfo) intent.getSerializableExtra(COUNTRY_CODE);
            //显示当前默认国家以及对应的国旗
            showCountry(firstCode);
        }
        // Hot-only mode hides the letter index and the search box and shows a divider instead.
        if(!showAllCodes){
            binding.fastLocationView.setVisibility(View.GONE);
            //输入框的框框
            binding.etCountryCode.setVisibility(View.GONE);
            binding.line.setVisibility(View.VISIBLE);
        }
    }


    public final void loadCountriesAsync(Context context) {
        AsyncExecutor.runInBackground(() -> loadCountries());
    }




    /**
     * A null argument keeps the current selection and redraws it; nothing is drawn when there is
     * no selection at all.
     */
    public final void showCountry(CountryCode.CodeInfo codeInfo) {
        if(codeInfo != null){
            selectedCodeInfo = codeInfo;
        }
        if(selectedCodeInfo != null){
            binding.tvCurrentCountry.setText(selectedCodeInfo.getDes());
            Bitmap flagBitmap = CountryCodeManager.getInstance().loadFlagBitmap(selectedCodeInfo.getCode());
            binding.ivNation.setImageBitmap(flagBitmap);

        }
    }





    private void onCountryPicked(CountryCode.CodeInfo codeInfo) {
        Logger2.log(codeInfo);
        showCountry(codeInfo);
        finishWithResult(codeInfo);
    }

    /**
     * Toasts the letter and scrolls so the matching header row sits at the top. The loop does not
     * stop at a match, so the last matching header wins. Header rows exist only in full mode, so
     * hot mode never scrolls.
     */
    private void onLetterSelected(int position, String letter) {
        ToastUtils.enqueueIfNotEmpty(letter);
        if (codeList != null && !codeList.isEmpty()) {
            int index = -1;
            for (CountryCode.CodeInfo codeInfo : codeList) {
                if (codeInfo != null && codeInfo.isCap()) {
                    if (TextUtils.equals(codeInfo.getCaps(), letter)) {
                        index = codeList.indexOf(codeInfo);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(index,0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies EventBus subscribers and the RN bridge before finishing; the result reuses the
     * launching intent with COUNTRY_CODE replaced, under code 8194.
     */
    public final void finishWithResult(CountryCode.CodeInfo codeInfo){
        EventBus.getDefault().post(new CountryEvent(codeInfo, from));
        UnifiedBridgeModel.RNCountryCode rnCountryCode = new UnifiedBridgeModel.RNCountryCode();
        rnCountryCode.country = codeInfo;
        rnCountryCode.from = from;

        RnBridgeEvents.updateSelectedCountry(rnCountryCode);

        Intent intent = getIntent();
        if(intent != null){
            intent.putExtra(COUNTRY_CODE, codeInfo);
            setResult(8194, intent);
            finish();
        }
    }

    /**
     * Tapping the current country returns it as the pick.
     */
    private void onSelectedClick(View v) {
        if(selectedCodeInfo != null){
            finishWithResult(selectedCodeInfo);
        }
    }


    /**
     * Keeps entries whose code equals one of hotCountryCodes, in input order; the break adds each
     * entry at most once.
     */
    public final List<CountryCode.CodeInfo> filterHotCodes(List<CountryCode.CodeInfo> list) {
        List<CountryCode.CodeInfo> hotCodeList = new ArrayList<CountryCode.CodeInfo>();
        for (CountryCode.CodeInfo codeInfo : list) {
            for (String code : hotCountryCodes) {
                if (TextUtils.equals(code, codeInfo.getCode())) {
                    hotCodeList.add(codeInfo);
                    break;
                }
            }
        }
        return hotCodeList;
    }

    public final void initView() {
        binding.ivBack.setOnClickListener(this::onBackClick);

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnCountryClickListener(this::onCountryPicked);
        binding.fastLocationView.setOnItemClick(this::onLetterSelected);

        binding.etCountryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String searchText = s.toString();
                    // Non-empty text shows a new filtered list without changing codeList; empty
                    // text restores codeList.
                    if (!TextUtils.isEmpty(searchText)) {
                        List<CountryCode.CodeInfo> searchList = filterByQuery(searchText);
                        adapter.setCountries(searchList);
                    } else {
                        adapter.setCountries(codeList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.tvCurrentCountry.setOnClickListener(this::onSelectedClick);
    }

    /**
     * Skips header rows and matches an entry when its caps equal the query ignoring case, its name
     * contains the lowercased query, or its code_number contains it. The contains checks stop an
     * entry from being added twice. Example: query "6" matches entries whose code_number contains
     * 6, such as 60.
     */
    public final List<CountryCode.CodeInfo> filterByQuery(String searchText) {
        List<CountryCode.CodeInfo> searchList = new ArrayList<CountryCode.CodeInfo>();
        if (TextUtils.isEmpty(searchText)) return searchList;
        searchText = searchText.toLowerCase();
        for (CountryCode.CodeInfo codeInfo : codeList) {
            if (codeInfo == null || codeInfo.isCap()) {
                continue;
            }
            if (searchText.equalsIgnoreCase(codeInfo.getCaps())) {
                if(!searchList.contains(codeInfo)){
                    searchList.add(codeInfo);
                }
            }
            if (codeInfo.getName().toLowerCase().contains(searchText)) {
                if(!searchList.contains(codeInfo)){
                    searchList.add(codeInfo);
                }
            }
            if (codeInfo.getCode_number().contains(searchText)) {
                if(!searchList.contains(codeInfo)){
                    searchList.add(codeInfo);
                }
            }
        }
        return searchList;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setup, because initView, initData and the posted list
        // update all use it.
        binding = CountryCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setup(this);
    }
}
