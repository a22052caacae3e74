/*
 * Looks up the service at route "/voice_room/service" through ARouter and logs the lookup time in
 * milliseconds. The result is returned as is, with no null check in this class.
 */
package utils;

import com.cybemex.lib_common.old.service.ILantaRenService;

import app.toolkit.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class LantaRenServiceHelper {

    public static final String TAG = "LantaRenServiceHelper";


    public static ILantaRenService getLantaRenService(){
        long time_start = System.currentTimeMillis();
        ILantaRenService service = (ILantaRenService) ARouter.getInstance()
                .build("/voice_room/service")
                .navigation();
        long time_end = System.currentTimeMillis();
        LogUtils.info(TAG, "getLantaRenService: cost "+(time_end - time_start));
        return service;
    }



}
