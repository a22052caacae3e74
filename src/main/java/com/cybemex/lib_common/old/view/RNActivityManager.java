/*
 * Enum singleton holding one Activity reference that callers bind, read and clear, plus empty
 * nested classes that serve only as marker types.
 */
package com.cybemex.lib_common.old.view;

import android.app.Activity;

public enum RNActivityManager {


    INSTANCE;

    /**
     * Held until UnRegisterRNActivity clears it or another bind replaces it; GetRNActivity returns
     * null before any bind.
     */
    private Activity mActivity;

    public void BindRNActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity GetRNActivity() {
        return mActivity;
    }

    public void UnRegisterRNActivity() {
        mActivity = null;
    }


    /**
     * Lifecycle of the bound React Native activity, posted on EventBus by MainActivity.
     */
    public static class ActivityEvent {
    }

    public static class CreateEvent {
    }

    public static class PauseEvent {
    }

    public static class ResumeEvent {
    }

    public static class DestroyEvent {
    }

    public static class ReservedA {

    }

    public static class ReservedB {

    }

    public static class ReservedC {

    }

    public static class ReservedD {

    }


    public static class ReservedE {

    }

}
