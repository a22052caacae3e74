/*
 * Schedules string-keyed callbacks through one enum instance. With a positive delay, add wraps the
 * callback in an ActionTask, stores it in a map under its key and posts it to a main-looper
 * Handler. With a zero or negative delay, it calls onStart then onFinish at once on the caller's
 * thread and stores nothing. contains checks that map, and ActionTask.run delivers onFinish,
 * routing any exception to onError. ActionCallbackAdapter gives empty defaults so callers override
 * only the events they need.
 */
package com.cybemex.lib_common.old.utils;

import android.os.Handler;
import android.os.Looper;

import app.event.RequestEvents;

import java.util.HashMap;
import java.util.Map;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

@Deprecated
public enum  ActionsDetector {

    INSTANCE;

    private static final String TAG = "ActionsDetector";
    /**
     * Bound to the main looper in the constructor, so posted tasks run on the main thread
     * whichever thread called add.
     */
    private Handler mUIHandler = null;
    /**
     * Holds only tasks posted with a positive delay. A second add with the same key replaces the
     * map entry, but the earlier task stays posted on the handler.
     */
    private final Map<String,ActionTask> mRunnableMap = new HashMap<>(0);

    ActionsDetector(){
        mUIHandler = new Handler(Looper.getMainLooper());
    }


    private void addAction(String action,final ActionCallback callback){
        addAction(action,callback,0);
    }

    private void addAction(String action,final ActionCallback callback,long delay){
        if(delay <= 0){
            if (callback != null){
                callback.onStart();
                callback.onFinish();
            }
        }else{
            ActionTask task = new ActionTask(action,callback);
            mRunnableMap.put(action,task);
            mUIHandler.postDelayed(task,delay);
        }
        LogUtils.info(TAG,"Actions Map " + mRunnableMap);
    }

    private void cancelAction(String action){
        ActionTask task = mRunnableMap.remove(action);
        if (task != null){
            mUIHandler.removeCallbacks(task);
            task.cancel2();
            RxToolKit.register(new RequestEvents.TokenHolder(action));
        }
        LogUtils.info(TAG,"Actions Map " + mRunnableMap);
    }

    private boolean containsAction(String action){
        return mRunnableMap.containsKey(action);
    }

    @Deprecated
    public static void add(String action,final ActionCallback callback){
    }

    public static void add(String action,final ActionCallback callback,long delay){
        ActionsDetector.INSTANCE.addAction(action,callback,delay);
    }

    @Deprecated
    public static void cancel(String action){
    }

    public static boolean contains(String action){
        return ActionsDetector.INSTANCE.containsAction(action);
    }

    public interface ActionCallback{
        void onStart();
        void onCancel();
        void onFinish();
        void onError(Throwable e);
    }

    public static abstract class ActionCallbackAdapter implements ActionCallback{

        @Override
        public void onStart() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Throwable e) {

        }
    }

    /**
     * Pairs a callback with the key it was stored under, so run and cancel2 can log it and run can
     * pass it to cancel.
     */
    public static class ActionTask implements Runnable{

        public final ActionCallback callback;
        public final  String key;

        public ActionTask(String key,ActionCallback callback) {
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void run() {
            // An exception from onFinish, or from the cancel call after it, is handed to onError;
            // an exception thrown by onError itself is not caught.
            try{
                LogUtils.info(TAG,"["+ key +"] on time");
                if (callback != null){
                    callback.onFinish();
                }
                ActionsDetector.cancel(key);
            }catch (Exception e){
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }

        /**
         * Delivers onCancel with the same error routing as run: a failure in onCancel goes to
         * onError.
         */
        public void cancel2(){
            try{
                LogUtils.info(TAG,"["+ key +"] cancel");
                if (callback != null){
                    callback.onCancel();
                }
            }catch (Exception e){
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    public static final String ACTION_SPEECH_CHECK = "action_speech_check";
    /**
     * 35 * 1000 = 35000, a delay in milliseconds, the unit add's delay is posted with.
     */
    public static final long ACTION_SPEECH_CHECK_TIME = 35 * 1000 ;

}
