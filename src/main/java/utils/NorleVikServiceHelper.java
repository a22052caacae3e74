/*
 * Looks up the service at route "/norlevik/service" through ARouter and logs the lookup time in
 * milliseconds. The result is returned as is, with no null check in this class.
 */
package utils;

import com.cybemex.lib_common.old.service.INorleVikService;

import app.toolkit.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class NorleVikServiceHelper {

    public static final String TAG = "NorleVikServiceHelper";



    public static INorleVikService getNorleVikService(){
        long time_start = System.currentTimeMillis();
        INorleVikService service = (INorleVikService) ARouter.getInstance()
                .build("/norlevik/service")
                .navigation();
        long time_end = System.currentTimeMillis();
        LogUtils.info(TAG, "getNorleVikService: cost "+(time_end - time_start));
        return service;
    }

}
