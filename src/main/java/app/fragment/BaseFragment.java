package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The base of the flight-chess room's chat pages: the app's BaseFragment (getLayoutId, initView,
 * mContext), with initView called once the view is the fragment's view (the pages read getView()).
 */
public abstract class BaseFragment extends cybemex.project.common.base.BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public FragmentActivity getLifecycleActivity() {
        return isAdded() ? getActivity() : null;
    }

    /** Runs the action on the main thread after the delay, while the fragment has its view. */
    public void post(Runnable action, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getView() != null) {
                action.run();
            }
        }, delayMillis);
    }
}
