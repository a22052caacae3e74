/*
 * The fragment counterpart of BaseMvpActivity. The BaseView is created in onCreate, before any
 * view hierarchy exists, and that same instance is returned from onCreateView as the fragment's
 * UI. Lifecycle callbacks, activity results and instance-state saving are forwarded whenever the
 * view is non-null. onDestroyView only logs and keeps the field, so the view is released in
 * onDestroy.
 */
package cybemex.flutter.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Log;

import cybemex.project.common.activity.SafeFragment;

public abstract class BaseMvpFragment extends SafeFragment {

    private BaseView contentView;

    protected abstract BaseView createContentView();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentView != null) {
            contentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseMvpFragment", "onCreate");
        // Creating the view here rather than in onCreateView means its presenter is attached
        // before the fragment has a view.
        contentView = createContentView();
        if (contentView != null) {
            contentView.onCreate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("BaseMvpFragment", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // The result of super is ignored and the view built in onCreate is returned. If
        // createContentView gave null, the fragment has no UI.
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BaseMvpFragment", "onDestroy");
        if (contentView != null) {
            contentView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // The contentView reference is kept here. Teardown of the view waits for onDestroy.
        super.onDestroyView();
        Log.d("BaseMvpFragment", "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentView != null) {
            contentView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentView != null) {
            contentView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contentView != null) {
            // BaseView's saveState is empty, so state is saved only where a subclass overrides it.
            contentView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (contentView != null) {
            contentView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (contentView != null) {
            contentView.onStop();
        }
    }
}
