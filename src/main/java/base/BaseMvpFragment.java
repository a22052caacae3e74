/*
 * Fragment base that hands its lifecycle to a BaseView that the subclass creates in onCreate.
 * onCreate builds the view through createBaseView, and onCreateView returns that same object as
 * the fragment's content. The start, resume, pause, stop, destroy, save-state and activity-result
 * callbacks are each forwarded to it after the superclass has run. A null BaseView is tolerated:
 * every forward is skipped, and onCreateView then returns null, so the fragment has no view.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

import com.cybemex.lib_common.mvp.BaseView;

public abstract class BaseMvpFragment extends BaseLoadingFragment {

    public BaseView baseView;
    /**
     * Called once per onCreate; the returned object is both the lifecycle delegate and the
     * fragment's root view.
     */
    public abstract BaseView createBaseView();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(baseView != null) {
            baseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate");
        baseView = createBaseView();
        if(baseView != null) {
            baseView.onCreate();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.log("onCreateView");
        // The superclass result is discarded and the BaseView built in onCreate is returned
        // instead, so onCreate must have run first.
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("onDestroy");
        if(baseView != null) {
            baseView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.log("onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(baseView != null) {
            baseView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(baseView != null) {
            baseView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(baseView != null) {
            baseView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(baseView != null) {
            baseView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(baseView != null) {
            baseView.onStop();
        }
    }
}
