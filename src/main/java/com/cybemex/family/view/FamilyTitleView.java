package com.cybemex.family.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.family.R;
import com.cybemex.family.adapter.FamilyTitleListAdapter;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;

import java.util.ArrayList;

import t1.TitleListState;

/**
 * The family title list over its screen: the titles (those the family owns can be chosen, the
 * current one is marked) and the current title's name; a chosen title is asked to be set.
 */
public class FamilyTitleView implements FamilyTitleListView, TitleListView {

    private final FamilyTitleListAdapter adapter = new FamilyTitleListAdapter();
    private final TextView resultView;
    private final MutableLiveData<EmptyRenderIntent> initIntent = new MutableLiveData<>();
    private final MutableLiveData<EmptyRenderIntent> renderIntent = new MutableLiveData<>();
    private final MutableLiveData<EmptyRenderIntent> editIntent = new MutableLiveData<>();
    private final MutableLiveData<FamilyInfoApiResult.FamilyInfoTitleDataItem> setTitleIntent = new MutableLiveData<>();
    private Activity activity;

    public FamilyTitleView(View root) {
        resultView = root.findViewById(R.id.result);
        RecyclerView list = root.findViewById(R.id.title_list);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
        adapter.setOnTitleSelectedListener(setTitleIntent::setValue);
        root.findViewById(R.id.back).setOnClickListener(v -> {
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public MutableLiveData<EmptyRenderIntent> initIntent() {
        return initIntent;
    }

    @Override
    public MutableLiveData<EmptyRenderIntent> renderIntent() {
        return renderIntent;
    }

    @Override
    public MutableLiveData<FamilyInfoApiResult.FamilyInfoTitleDataItem> setTitleIntent() {
        return setTitleIntent;
    }

    @Override
    public MutableLiveData<EmptyRenderIntent> editIntent() {
        return editIntent;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detach(Activity activity) {
        this.activity = null;
    }

    @Override
    public void render(TitleListState state) {
        if (state instanceof TitleListState.TitlesLoaded) {
            TitleListState.TitlesLoaded loaded = (TitleListState.TitlesLoaded) state;
            adapter.setEnabledTypes(loaded.ownedTypes != null ? loaded.ownedTypes : new ArrayList<>());
            adapter.setData(loaded.titles != null ? loaded.titles : new ArrayList<>(), loaded.current);
            resultView.setText(loaded.current.name);
        } else if (state instanceof TitleListState.TitleSaved) {
            adapter.setSelectedItem(((TitleListState.TitleSaved) state).item);
            resultView.setText(((TitleListState.TitleSaved) state).item.name);
        }
    }
}
