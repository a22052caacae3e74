/*
 * Drives the room screen's container view and a disconnect overlay. The constructor binds the
 * views under the root and initializes NorleVikViewController, init registers this object as a
 * socket message handler, and socket connection states are forwarded to the controller.
 * disableTouch schedules the overlay and a non-cancelable loading dialog after 2000 ms,
 * enableTouch cancels that schedule and hides both, and destroy undoes all of it and unregisters.
 */
package com.cybemex.norlevik.manager;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlevik.R;
import com.cybemex.norlevik.view.NorleVikViewController;
import com.cybemex.lib_tools.view.LoadingDialog;

import lifecycle.Destroyable;
import app.callback2.ActionModel;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;

/**
 * Game - NorleVik
 */

public class NorleVikViewManager extends AbstractSocketMessageHandler implements ActionModel, Destroyable {

    private static final String TAG = "FlightViewManager";

    private final ViewGroup rootView;
    private final NorleVikViewController mNorleVikViewContainer;
    private final ImageView mLoadingView;
    private View viewDisconnectCover;

    /**
     * root must contain the container, disconnect cover and loading views; the controller is
     * initialized here, while handler registration waits for init.
     */
    public NorleVikViewManager(ViewGroup root) {
        this.rootView = root;
        mNorleVikViewContainer = new NorleVikViewController(
                (ViewGroup) rootView.findViewById(R.id.flight_room_container));
        viewDisconnectCover = rootView.findViewById(R.id.view_voice_disconnect);
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mNorleVikViewContainer.init();
    }

    public void init() {
        NorleVikServerMessageManager.getInstance().registerUIHandler(this);
    }

    public void changeAudioSocketConnectedState(boolean isConnected) {
        mNorleVikViewContainer.changeAudioSocketConnectedState(isConnected);
    }

    public void changeGameSocketConnectedState(boolean isConnected) {
        mNorleVikViewContainer.changeGameSocketConnectedState(isConnected);
    }

    @Override
    public void destroy() {
        safeHandler.release();
        // The delayed show is removed before the dialog is hidden, so it cannot reappear after
        // destroy.
        rootView.removeCallbacks(loadingStartRun);
        hideLoading();
        NorleVikServerMessageManager.getInstance().unRegisterUIHandler(this);
        mNorleVikViewContainer.release();
    }


    public void disableTouch() {
        // If enableTouch runs within the 2000 ms, nothing is shown; repeated calls queue the same
        // Runnable, and one removeCallbacks clears every queued copy.
        rootView.postDelayed(loadingStartRun, 2000);
    }

    public void enableTouch() {
        rootView.removeCallbacks(loadingStartRun);
        viewDisconnectCover.setVisibility(View.GONE);
        hideLoading();
    }

    //加载等待框
    private LoadingDialog loadingDialog;

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is built once on first use and reused; it is not cancelable, so only
        // enableTouch or destroy hides it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(rootView.getContext())
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    private final Runnable loadingStartRun = () -> {
        viewDisconnectCover.setVisibility(View.VISIBLE);
        showLoading();
    };

    /**
     * Starts the drawable only when it is an AnimationDrawable; any other or missing drawable is
     * left alone.
     */
    private void startDefaultAnim(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    private void stopDefaultAnim(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
        }
    }
}
