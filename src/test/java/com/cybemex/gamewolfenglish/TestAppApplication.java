package com.cybemex.gamewolfenglish;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The Application under Robolectric (its runner takes "Test" + the manifest's Application class
 * where there is one): the app's own, in a package signed as installing it signs one. AppToolKit
 * hashes the certificate into every request from the Application's start-up on, so it is there
 * before onCreate: a fixed certificate, as the host installs no APK.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("a1b2c3d4e5f60718")};
        super.onCreate();
    }
}
