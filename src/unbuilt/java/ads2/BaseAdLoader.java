/*
 * Shared loading for ad loaders: load builds an AdRequest from the signal entry's ad id and the
 * config's query, primes the subclass's load listener with the callback, then has the subclass
 * start the load. The loaded ad is kept via setAd for showing.
 */
package ads2;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

import ads.scar.ErrorHandler;
import ads.scar.GmaAdError;
import app.signals.SignalEntry;
import ads.api.AdCallback;
import ads.api.AdConfig;
import ads.api.AdLoader;

public abstract class BaseAdLoader<T> implements AdLoader {

    public Context context;
    public T ad;
    public AdConfig adSource;
    public SignalEntry adInfoProvider;
    public ErrorHandler errorHandler;
    public AdLoadListener loadListener;

    public BaseAdLoader(Context context, AdConfig adSource,SignalEntry adInfoProvider,
            ErrorHandler errorHandler) {
        this.context = context;
        this.adSource = adSource;
        this.adInfoProvider = adInfoProvider;
        this.errorHandler = errorHandler;
    }

    @Override
    public void load(AdCallback adCallback) {
        if (adInfoProvider != null) {
            AdInfo adInfo = new AdInfo(adInfoProvider.getAdId(), adSource.getQuery());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            // Primed before startLoad so the listener already holds the callback when a result
            // arrives.
            loadListener.prepare(adCallback);
            startLoad(adRequest, adCallback);
        } else {
            // Without a signal entry no request is made and the error goes to errorHandler, not to
            // adCallback.
            errorHandler.handleError(GmaAdError.queryNotFoundError(adSource));
        }
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public abstract void startLoad(AdRequest adRequest, AdCallback adCallback);
}
