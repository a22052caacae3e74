package app.support2;

import android.app.Application;

import com.facebook.soloader.SoLoader;

/**
 * Start-up of the React Native side, run by the Application once its React host exists: the
 * native library loader must be ready before the first React screen.
 */
public final class SdkBootstrap {

    private SdkBootstrap() {
    }

    public static void init(Application application) {
        SoLoader.init(application, false);
    }
}
