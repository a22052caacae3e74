/*
 * WorkManager Worker whose doWork writes one debug log line under the LogWorker tag and reports
 * success on every run, doing no other work.
 */
package com.cybemex.lib_tools.background;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class LogWorker extends Worker {

    public static final String TAG = "LogWorker";


    public LogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "doWork:");
        return ListenableWorker.Result.success();
    }
}
