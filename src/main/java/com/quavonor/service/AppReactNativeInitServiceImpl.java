/*
 * Service registered at route "/app/react_native_init" that adds the captcha React package to the
 * app's React Native package list. Its init step only writes a log line.
 */
package com.quavonor.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactPackage;

import java.util.List;

import captcha.CaptchaReactPackage;

import cybemex.project.common.service.IReactNativeInitService;

@Route(path = "/app/react_native_init")
public class AppReactNativeInitServiceImpl implements IReactNativeInitService {


    public static final String LOG_TAG = "AppReactNativeInit";

    @Override
    public void addPackages(List<ReactPackage> packages) {
        // Appends to the caller's list instead of replacing it, so packages already added by
        // others remain.
        packages.add(new CaptchaReactPackage());

    }

    @Override
    public void init(Context context) {
        Log.i(LOG_TAG, "init: ");
    }
}
