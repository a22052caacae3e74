package com.cybemex.family.view;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

/**
 * The family title list as its activity sees it: it is asked to load, told of the back key, and
 * shows while the activity does.
 */
public interface FamilyTitleListView {

    MutableLiveData<EmptyRenderIntent> initIntent();

    MutableLiveData<EmptyRenderIntent> renderIntent();

    void attach(Activity activity);

    void detach(Activity activity);
}
