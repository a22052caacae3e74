/*
 * Defers a fragment's data loading until its view is ready and it is visible to the user, then
 * runs fetchData once unless a reload is forced. onActivityCreated and setUserVisibleHint each set
 * one flag and then call prepareFetchData, so whichever of the two arrives last starts the fetch.
 * A SafeHandler created in onCreate backs the post and removeCallbacks helpers and is released in
 * onDestroyView. Keyboard helpers print and swallow any exception.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cybemex.project.common.utils.SafeHandler;

public class LazyFragment extends Fragment {
    private SafeHandler mSafeHandler;
    private boolean mIsCreateView = false;

    public boolean isViewInitiated;

    public boolean isDataInitiated;

    public boolean isVisibleToUser;

    public SafeHandler getSafeHandler() {
        return mSafeHandler;
    }

    public void setCreateView(boolean ccreateView) {
        mIsCreateView = ccreateView;
    }

    public boolean isCreateView() {
        return mIsCreateView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so post and removeCallbacks only do nothing before this
        // fragment's onCreate.
        mSafeHandler = new SafeHandler();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Handles the case where the visibility hint arrived first, while isViewInitiated was
        // still false.
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsCreateView = false;
        if (mSafeHandler != null) {
            mSafeHandler.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // When this arrives before onActivityCreated, the view flag is false and no fetch happens
        // yet.
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: visible true, view ready true, data false means fetchData runs and true is
        // returned; a second call returns false until forceUpdate is passed.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            // Set only after fetchData returns, so an exception thrown from fetchData leaves the
            // flag false and a later call tries again.
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public void fetchData() {

    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void post(Runnable runnable, long delayTime) {
        // Runnables posted while the handler is null are dropped without notice.
        if (mSafeHandler != null) {
            mSafeHandler.postDelaySafely(runnable, delayTime);
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (mSafeHandler != null) {
            mSafeHandler.removeCallbacks(runnable);
        }
    }

    //*******************************键盘**********************************************

    public void showKeyBoard(View view) {
        try {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current keyboard state, so calling this while the keyboard
            // is shown hides it.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyBoard(View view) {
        try {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
