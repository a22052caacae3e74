/*
 * Configures the React Native host for the app: it builds the list of native packages exposed to
 * JavaScript and the ReactInstanceManager that loads them. The constructor fills the package list
 * with the built-in packages in a fixed order, then lets the app and mini-game modules append
 * their own through routed init services. createReactInstanceManager later reads that same list,
 * so anything added through addPackage must be added before the manager is built. Two getters pull
 * specific packages back out of the list by position, which makes the first entries' order part of
 * the contract. The developer-support flag and the CodePush debug argument both come from
 * SafeRunner.catchExceptions.
 */
package app.support2;

import android.app.Application;
import android.util.Log;

import app.SafeRunner;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;
import com.swmansion.reanimated.ReanimatedPackage;

import io.realm.react.RealmReactPackage;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.bridge.RNFetchBlob.RNFetchBlobPackage;
import cybemex.project.common.bridge.RNI18n.RNI18nPackage;
import cybemex.project.common.bridge.RNSound.RNSoundPackage;
import cybemex.project.common.bridge.applovin.AppLovinMAXPackage;
import cybemex.project.common.bridge.blurview.BlurViewPackage;
import cybemex.project.common.bridge.channel.GameReactPackage;
import cybemex.project.common.bridge.channel.WeChatPackage;
import cybemex.project.common.bridge.extradimensions.ExtraDimensionsPackage;
import cybemex.project.common.bridge.facebook.FBSDKPackage;
import cybemex.project.common.bridge.gestureHandler.RNGestureHandlerPackage;
import cybemex.project.common.bridge.gif.RNGifImageViewPackage;
import cybemex.project.common.bridge.headdecorview.HeadDecorViewPackage;
import cybemex.project.common.bridge.imageResizer.ImageResizerPackage;
import cybemex.project.common.bridge.imageSequence.RCTImageSequencePackage;
import cybemex.project.common.bridge.imagepicker.PickerPackage;
import cybemex.project.common.bridge.localize.RNLocalizePackage;
import cybemex.project.common.bridge.pet.PetAnimViewPackage;
import cybemex.project.common.bridge.qqLogin.QQPackage;
import cybemex.project.common.bridge.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import cybemex.project.common.bridge.reactnativecommunity.cameraroll.CameraRollPackage;
import cybemex.project.common.bridge.reactnativecommunity.clipboard.ClipboardPackage;
import cybemex.project.common.bridge.reactnativecommunity.geolocation.GeolocationPackage;
import cybemex.project.common.bridge.reactnativecommunity.maskedview.RNCMaskedViewPackage;
import cybemex.project.common.bridge.reactnativecommunity.netinfo.NetInfoPackage;
import cybemex.project.common.bridge.reactnativecommunity.rndatetimepicker.RNDateTimePickerPackage;
import cybemex.project.common.bridge.reactnativecommunity.viewpager.RNCViewPagerPackage;
import cybemex.project.common.bridge.reactnativecommunity.webview.RNCWebViewPackage;
import cybemex.project.common.bridge.reactnativeviewshot.RNViewShotPackage;
import cybemex.project.common.bridge.safeareacontext.SafeAreaContextPackage;
import cybemex.project.common.bridge.splashscreen.SplashScreenReactPackage;
import cybemex.project.common.bridge.svg.SvgPackage;
import cybemex.project.common.service.IReactNativeInitService;

import com.alibaba.android.arouter.launcher.ARouter;

public class MainReactHost extends ReactNativeHost {

    public static final String TAG = "MainReactNativeHost";

    /**
     * Mutable and shared: the constructor, addPackage and the module init services all add to this
     * list, and the manager is built from whatever it holds at that moment.
     */
    public List<ReactPackage> packages;

    public MainReactHost(Application application) {
        super(application);

        packages = new ArrayList<>();
        // Keep the first three entries where they are; getGameReactPackage and getPickerPackage
        // read indices 1 and 2 and cast them, so inserting anything before them makes those casts
        // throw ClassCastException.
        packages.add(new MainReactPackage());
        packages.add(new GameReactPackage());
        packages.add(new PickerPackage());
        packages.add(new WeChatPackage());
        packages.add(new QQPackage());

        packages.add(new SplashScreenReactPackage());
        packages.add(new RNFetchBlobPackage());
        packages.add(new ImageResizerPackage());
        packages.add(new RealmReactPackage());
        packages.add(new BlurViewPackage());
        packages.add(new RNLocalizePackage());
        packages.add(new HeadDecorViewPackage());
        packages.add(new RNGifImageViewPackage());

        packages.add(new FBSDKPackage());
        packages.add(new RNSoundPackage());
        packages.add(new RNGestureHandlerPackage());

        packages.add(new AsyncStoragePackage());
        packages.add(new NetInfoPackage());
        packages.add(new RNCViewPagerPackage());

        packages.add(new SvgPackage());
        packages.add(new RCTImageSequencePackage());
        packages.add(new RNViewShotPackage());

        // The third CodePush argument reuses the same flag that drives getUseDeveloperSupport.
        packages.add(new CodePush(CodePushKeys.deploymentKey, application, SafeRunner.catchExceptions));
        packages.add(new ExtraDimensionsPackage());
        packages.add(new ClipboardPackage());
        packages.add(new GeolocationPackage());
        packages.add(new RNCMaskedViewPackage());
        packages.add(new SafeAreaContextPackage());
        packages.add(new ReanimatedPackage());
        packages.add(new RNI18nPackage());
        packages.add(new RNCWebViewPackage());
        packages.add(new RNDateTimePickerPackage());
        packages.add(new PetAnimViewPackage());
        packages.add(new CameraRollPackage());

        packages.add(new AppLovinMAXPackage());

        // The modules' own packages (the captcha's, the mini games') come from their React Native
        // init services, found by their routes.
        for (String path : new String[]{"/app/react_native_init", "/minigame/react_native_init"}) {
            // The result is only used when it implements IReactNativeInitService; a null or any
            // other result is skipped, so a missing route just contributes no packages.
            Object service = ARouter.getInstance().build(path).navigation();
            if (service instanceof IReactNativeInitService) {
                ((IReactNativeInitService) service).addPackages(packages);
            }
        }
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Developer support is on exactly when SafeRunner catches exceptions (catchExceptions).
        return SafeRunner.catchExceptions;
    }

    /**
     * Has an effect only if called before createReactInstanceManager runs, because the builder
     * copies the list once at build time.
     */
    public void addPackage(ReactPackage reactPackage) {
        getPackages().add(reactPackage);
    }

    @Override
    public List<ReactPackage> getPackages() {
        return packages;
    }

    /**
     * Relies on GameReactPackage being the second entry added in the constructor.
     */
    public GameReactPackage getGameReactPackage() {
        return (GameReactPackage) packages.get(1);
    }

    /**
     * Relies on PickerPackage being the third entry added in the constructor.
     */
    public PickerPackage getPickerPackage() {
        return (PickerPackage) packages.get(2);
    }

    @Override
    public ReactInstanceManager createReactInstanceManager() {
        // The start and end markers bracket the whole build so React Native's marker listeners can
        // time it.
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
        ReactInstanceManagerBuilder builder =
                ReactInstanceManager.builder()
                        .setApplication(getApplication())
                        .setJSMainModulePath(getJSMainModuleName())
                        .setUseDeveloperSupport(getUseDeveloperSupport())
                        .setRedBoxHandler(getRedBoxHandler())
                        .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                        .setUIImplementationProvider(getUIImplementationProvider())
                        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                        .setNativeModuleCallExceptionHandler(e -> {
                            logCallException(e);
                        });

        // Packages are registered in list order, so the built-ins come before those added by the
        // module init services or addPackage.
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }
        // CodePush decides which JS bundle file is loaded, so an installed update takes the place
        // of the bundle shipped with the app.
        builder.setJSBundleFile(CodePush.getJSBundleFile());

        ReactInstanceManager reactInstanceManager = builder.build();
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
        return reactInstanceManager;
    }

    public static void logCallException(Exception exception) {
        Log.e(TAG, "setNativeModuleCallExceptionHandler", exception);
    }

}
