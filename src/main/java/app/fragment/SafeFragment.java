/*
 * Fragment base that owns a MainThreadPoster for posting runnables tied to the view lifecycle,
 * holds a view-created flag, and offers keyboard helpers that print and swallow exceptions. The
 * handler is created in onCreate, or in onCreateView if missing, and onDestroyView drops it
 * together with its pending runnables. post and removeCallbacks check the handler for null, so
 * they quietly do nothing while it is absent. viewCreated changes only through setCreateView and
 * the reset in onDestroyView.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dispatch2.MainThreadPoster;

public class SafeFragment extends Fragment {
    public static String TAG = "SafeFragment";
    /**
     * onCreateView does not set this; callers set it through setCreateView. onDestroyView resets
     * it to false.
     */
    public boolean viewCreated = false;

    public MainThreadPoster handler;

    public MainThreadPoster getHandler() {
        return handler;
    }


    public void hideKeyBoard(View v) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception here, such as a null service, is printed and otherwise ignored.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity the fragment is attached to; null while detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public boolean isCreateView() {
        return viewCreated;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The handler exists from here, or from a later onCreateView, until onDestroyView, so
        // post() and removeCallbacks() do nothing outside that span.
        handler = new MainThreadPoster();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending runnables are dropped and the handler nulled. If the view is created again
        // without a new onCreate, onCreateView creates a new handler.
        super.onDestroyView();
        viewCreated = false;
        if (handler != null) {
            handler.removeAll();
            handler = null;
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (handler == null) {
            handler = new MainThreadPoster();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void post(Runnable run) {
        // Delegates with zero delay.
        post(run, 0L);
    }

    /**
     * duration is the delay handed to postDelayed. Before onCreate or after onDestroyView there is
     * no handler and the runnable is dropped.
     */
    public void post(Runnable run, long duration) {
        if (handler != null) {
            handler.postDelayed(run, duration);
        }
    }

    public void removeCallbacks(Runnable run) {
        if (handler != null) {
            handler.remove(run);
        }
    }


    public void setCreateView(boolean created) {
        viewCreated = created;
    }


    public void showKeyBoard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so a keyboard already shown may be hidden.
            // v is used only for its context.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
