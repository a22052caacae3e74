package cybemex.thirdparty.lovinad;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_datasource.AdConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.LogUtils;

/**
 * One AppLovin interstitial ad per screen, loading from the moment the controller is built. A
 * screen asks for it before an action (entering a werewolf room, opening the rank page, leaving a
 * room, ...): the ad shows only when the server's ad config lets that place show one (visible,
 * the user's VIP level below the limit, and the place's minimum pause since its last ad passed)
 * and an ad is ready; the action runs when the ad closes or fails, or at once when no ad shows.
 */
public class InterstitialAdController implements MaxAdListener {

    private static final String TAG = "AppLovinAd";

    private final MaxInterstitialAd interstitialAd;
    private Runnable pendingAction;
    private String showingPosition = "";
    private boolean destroyed;
    private boolean loadFailed;

    public InterstitialAdController(Activity activity) {
        interstitialAd = new MaxInterstitialAd("YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID", activity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
        LogUtils.info(TAG, "InterstitialAdController start loadAd");
    }

    /**
     * Shows an ad for the place named position (one of AdConfig's names) when allowed and ready,
     * and runs action after it; otherwise runs action at once.
     */
    public void tryShowAd(String position, Runnable action) {
        if (destroyed || !canShow(position) || !interstitialAd.isReady()) {
            if (!destroyed && loadFailed) {
                loadFailed = false;
                interstitialAd.loadAd();
            }
            runAction(action);
            return;
        }
        pendingAction = action;
        showingPosition = position;
        GlobalUserState.getGlobalState().getAdConfig().putDur(position, System.currentTimeMillis());
        interstitialAd.showAd();
        LogUtils.info(TAG, "InterstitialAdController show Ad at " + position);
    }

    public void destroy() {
        destroyed = true;
        pendingAction = null;
        interstitialAd.destroy();
    }

    private boolean canShow(String position) {
        GlobalUserState state = GlobalUserState.getGlobalState();
        AdConfig adConfig = state.getAdConfig();
        if (adConfig == null || adConfig.inter == null) {
            return false;
        }
        AdConfig.Config config = configOf(adConfig.inter, position);
        if (config == null || !config.visible) {
            return false;
        }
        if (config.limit != null) {
            if (state.getVipLevel() >= config.limit.vip) {
                return false;
            }
            long last = adConfig.getDur(position);
            if (config.limit.show_dur > 0 && last > 0
                    && System.currentTimeMillis() - last < config.limit.show_dur * 1000L) {
                return false;
            }
        }
        return true;
    }

    private static AdConfig.Config configOf(AdConfig.Inter inter, String position) {
        if (TextUtils.equals(position, AdConfig.LOTTERY)) return inter.lottery;
        if (TextUtils.equals(position, AdConfig.ROOM_LIKE)) return inter.room_likes;
        if (TextUtils.equals(position, AdConfig.ROOM_TREASURE)) return inter.room_treasure;
        if (TextUtils.equals(position, AdConfig.ENTER_WEREWOLF)) return inter.enter_werewolf;
        if (TextUtils.equals(position, AdConfig.HOME_RANK)) return inter.home_rank;
        if (TextUtils.equals(position, AdConfig.EXIT_ROOM)) return inter.exit_room;
        if (TextUtils.equals(position, AdConfig.GAME_OVER)) return inter.game_over;
        return null;
    }

    private static void runAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /**
     * Runs the waiting action once and loads the next ad.
     */
    private void finishShow() {
        Runnable action = pendingAction;
        pendingAction = null;
        runAction(action);
        if (!destroyed) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogUtils.info(TAG, "InterstitialAdController onAdLoaded");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AnalyticsTracker.INSTANCE.trackEventAds("interstitial", showingPosition, "displayed", ad.getNetworkName(), 0);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AnalyticsTracker.INSTANCE.trackEventCloseAds("interstitial", showingPosition, ad.getNetworkName());
        finishShow();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AnalyticsTracker.INSTANCE.trackEventAds("interstitial", showingPosition, "clicked", ad.getNetworkName(), 0);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogUtils.info(TAG, "InterstitialAdController onAdLoadFailed:" + error);
        loadFailed = true;
        AnalyticsTracker.INSTANCE.trackEventAds("interstitial", "", "loadFailed", "", error.getCode());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AnalyticsTracker.INSTANCE.trackEventAds("interstitial", showingPosition, "failedToDisplay", ad.getNetworkName(), error.getCode());
        finishShow();
    }
}
