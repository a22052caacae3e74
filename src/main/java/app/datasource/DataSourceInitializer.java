/*
 * Sets up the MMKV library for the application, then passes the application and environment to
 * MmkvStore.
 */
package app.datasource;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import storage.MmkvStore;

public class DataSourceInitializer {

    public static void initialize(Application application, String environment) {
        MMKV.initialize(application);
        MmkvStore.init(application, environment);
    }
}
