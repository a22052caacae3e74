/*
 * Lets the user pick a country calling code from a grouped list and sends the choice back.
 * onCreate inflates the binding, starts loading the country groups through
 * ThreadUtils.runOnBackground, wires the views, then reads the launch extras. The loaded groups
 * are posted to showCountryList, which fills the shared codeInfos list that the adapter, the
 * search filter and the letter jump all read. With COUNTRY_CODE_ALL the screen shows every country
 * under title rows, with search and a jump column; otherwise it shows only entries whose code is
 * in popularCodes, and search and the jump column are hidden. Picking a row or the current-country
 * label puts the CodeInfo into the launching intent, sets it as the result and finishes.
 */
package com.cybemex.common.country_code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.HandlerUtils;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import android.util.Log;
import com.cybemex.lib_tools.view.ActivityStyler;
import com.cybemex.login.databinding.ActivityCountryCodeBinding;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.bridge.CountryCode;
import cybemex.project.common.utils.Utils;
import cybemex.project.CountryCodeManager;

public class CountryCodeActivity extends SafeActivity {

    /**
     * Codes kept by filterPopular when the full list is not requested; each is compared with
     * CodeInfo.getCode() exactly, case included.
     */
    private static final String[] popularCodes = new String[]{"AU", "KR", "US", "MY",
            "MW", "JP", "ID", "TH", "TW", "HK", "CN", "SG", "MW", "MO"};
    /**
     * Master list of loaded rows. The adapter is built on this same list, and showCountryList
     * clears and refills it in place, so search and letter-jump positions always refer to it.
     */
    private final List<CountryCode.CodeInfo> codeInfos = new ArrayList();
    private String source = "";
    /**
     * Set from the COUNTRY_CODE_ALL extra in initData. showCountryList reads it when the posted
     * load runs, to choose between the full grouped list and the popular-only list.
     */
    private boolean showAll = false;
    private final CountryCodeAdapter adapter = new CountryCodeAdapter(codeInfos);

    /**
     * Selection shown in tvCurrentCountry and returned when that label is tapped. It starts as the
     * TW entry and is replaced by the COUNTRY_CODE extra when one is present.
     */
    private CountryCode.CodeInfo selectedInfo;
    private ActivityCountryCodeBinding binding;

    /**
     * Opens the popular-only list. No result comes back because startActivity is used.
     */
    public static void launch(Context context, CountryCode.CodeInfo info) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra("COUNTRY_CODE", info);
        context.startActivity(intent);
    }

    /**
     * Opens the full list with search and the jump column. No result comes back to the caller.
     */
    public static void launchAll(Context context, CountryCode.CodeInfo info) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra("COUNTRY_CODE", info);
        intent.putExtra("COUNTRY_CODE_ALL", true);
        context.startActivity(intent);
    }

    /**
     * Popular-only list whose choice arrives in onActivityResult under requestCode, with the
     * CodeInfo in the COUNTRY_CODE extra.
     */
    public static void launchForResult(Activity context, int requestCode, CountryCode.CodeInfo info) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra("COUNTRY_CODE", info);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launchAllForResult(Activity context, int requestCode, CountryCode.CodeInfo info) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra("COUNTRY_CODE", info);
        intent.putExtra("COUNTRY_CODE_ALL", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyler.apply(this);
        Utils.setWindowStatusBarTheme(this, true);
        binding = ActivityCountryCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setup(this);
    }

    private void setup(Context context) {
        // The load starts before initData runs, so showAll is not read here. showCountryList reads
        // it later, when the posted task runs.
        loadCountriesInBackground(context);
        initView();
        initData();
    }

    private void initData() {
        selectedInfo = CountryCodeManager.getInstance().getCodeInfo("TW");
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("from");
            showAll = intent.getBooleanExtra("COUNTRY_CODE_ALL", false);
            setCurrentCode((CountryCode.CodeInfo) intent.getSerializableExtra("COUNTRY_CODE"));
        }
        // Popular-only mode hides the jump column and the search box and shows the divider line
        // instead.
        if (!showAll) {
            binding.fastLocationView.setVisibility(View.GONE);
            binding.etCountryCode.setVisibility(View.GONE);
            binding.line.setVisibility(View.VISIBLE);
        }
    }

    private void loadCountriesInBackground(Context context) {
        // getCountryCodes runs through ThreadUtils.runOnBackground. The views are touched only in
        // showCountryList, which loadCountries posts through HandlerUtils.
        ThreadUtils.runOnBackground(() -> loadCountries());
    }

    private void loadCountries() {
        List<CountryCode> countryCodes = CountryCodeManager.getInstance().getCountryCodes();
        HandlerUtils.post(() -> showCountryList(countryCodes));
    }

    /**
     * Flattens the groups into one row list. Every group title goes to the jump column in both
     * modes. In full mode each group adds a title row built from its title, then all its entries,
     * so a group with three entries yields four rows. Popular-only mode adds only the entries that
     * pass filterPopular and no title row.
     */
    private void showCountryList(List<CountryCode> countryCodes) {
        List<String> countryNames = new ArrayList();
        List<CountryCode.CodeInfo> allInfo = new ArrayList();
        for (CountryCode countryCode : countryCodes) {
            countryNames.add(countryCode.getTitle());
            if (showAll) {
                CountryCode.CodeInfo name = new CountryCode.CodeInfo(countryCode.getTitle());
                allInfo.add(name);
            }
            List<CountryCode.CodeInfo> data = countryCode.getData();
            if (showAll) {
                allInfo.addAll(data);
            } else {
                List<CountryCode.CodeInfo> filterData = filterPopular(data);
                allInfo.addAll(filterData);
            }
        }
        // The list is refilled in place rather than replaced, so the adapter's first reference and
        // the search and jump code all point at the same list.
        codeInfos.clear();
        codeInfos.addAll(allInfo);
        binding.fastLocationView.setLocations(countryNames);
        adapter.refresh(codeInfos);
    }

    public void initView() {
        binding.ivBack.setOnClickListener((v) -> onBackClick(v));
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener((info) -> onCodeSelected(info));
        binding.fastLocationView.setOnItemClick((position, loc) -> scrollToLetter(position, loc));
        binding.etCountryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query shows a fresh filtered list, and clearing the box points the
                // adapter back at the full codeInfos list. A null sequence changes nothing.
                if (s != null) {
                    String chars = s.toString();
                    if (!TextUtils.isEmpty(chars)) {
                        List<CountryCode.CodeInfo> infos = searchCountries(chars);
                        adapter.refresh(infos);
                    } else {
                        adapter.refresh(codeInfos);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.tvCurrentCountry.setOnClickListener((v) -> onCurrentCodeClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Tapping the current-country label confirms the existing selection without choosing a row.
     * Nothing happens while selectedInfo is null.
     */
    private void onCurrentCodeClick(View view) {
        if (selectedInfo != null) {
            returnResult(selectedInfo);
        }
    }

    private void onCodeSelected(CountryCode.CodeInfo info) {
        Log.d("CountryCodeActivity", String.valueOf(info));
        setCurrentCode(info);
        returnResult(info);
    }

    /**
     * The launching intent is reused as result data, with COUNTRY_CODE replaced by the pick and
     * 8194 passed as the result code. When getIntent() returns null the screen stays open.
     */
    private void returnResult(CountryCode.CodeInfo info) {
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra("COUNTRY_CODE", info);
            setResult(8194, intent);
            finish();
        }
    }

    /**
     * Shows the tapped title as a toast, then scrolls so that each title row whose caps equal it
     * sits at the top. Positions are indexes into codeInfos, and if several title rows match, the
     * last scroll wins.
     */
    private void scrollToLetter(int position, String loc) {
        ToastUtils.show(loc);
        if (codeInfos != null && !codeInfos.isEmpty()) {
            for (CountryCode.CodeInfo info : codeInfos) {
                if (info != null) {
                    if (info.isCap() && TextUtils.equals(info.getCaps(), loc)) {
                        int p = codeInfos.indexOf(info);
                        LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        if (manager != null) {
                            manager.scrollToPositionWithOffset(p, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null argument keeps the previous selection, so a missing or unknown COUNTRY_CODE extra
     * leaves the TW default on screen.
     */
    private void setCurrentCode(CountryCode.CodeInfo info) {
        if (info != null) {
            this.selectedInfo = info;
        }
        if (this.selectedInfo != null) {
            binding.tvCurrentCountry.setText(this.selectedInfo.getDes());
        }
    }

    /**
     * Case-insensitive search over non-title rows that keeps codeInfos order. A row matches when
     * the query equals its caps, its name contains the query, or its code_number contains it; for
     * "ma", a row named "Malawi" matches by name. The contains() checks stop a row that matches by
     * several rules from being listed twice.
     */
    private List<CountryCode.CodeInfo> searchCountries(String chars) {
        List<CountryCode.CodeInfo> infoList = new ArrayList();
        if (!TextUtils.isEmpty(chars)) {
            chars = chars.toLowerCase();
            for (CountryCode.CodeInfo info : codeInfos) {
                if (info != null) {
                    if (!info.isCap()) {
                        if (chars.equalsIgnoreCase(info.getCaps())) {
                            if (!infoList.contains(info)) {
                                infoList.add(info);
                            }
                        }
                        String name = info.getName().toLowerCase();
                        if (name.contains(chars)) {
                            if (!infoList.contains(info)) {
                                infoList.add(info);
                            }
                        }
                        if (info.getCode_number().contains(chars)) {
                            if (!infoList.contains(info)) {
                                infoList.add(info);
                            }
                        }
                    }
                }
            }
        }
        return infoList;
    }

    //只保留热门国家
    private List<CountryCode.CodeInfo> filterPopular(List<CountryCode.CodeInfo> infoList) {
        // Keeps entries whose code is in popularCodes, in input order. The break stops after the
        // first match, so a code listed twice in popularCodes still adds its entry once.
        List<CountryCode.CodeInfo> result = new ArrayList<>();
        for (CountryCode.CodeInfo info : infoList) {
            for (String code : popularCodes) {
                if (TextUtils.equals(code, info.getCode())) {
                    result.add(info);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Starts with no extras, so the selection defaults to TW and the popular-only list is shown.
     */
    public static void Launch(Context context) {
        context.startActivity(new Intent(context, CountryCodeActivity.class));
    }

    /**
     * Looks up the CodeInfo for countryCode and also sets the from extra, which initData stores in
     * source.
     */
    public static void Launch(Context context, String countryCode, String from) {
        Intent intent = new Intent(context, CountryCodeActivity.class);
        intent.putExtra("COUNTRY_CODE", CountryCodeManager.getInstance().getCodeInfo(countryCode));
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
