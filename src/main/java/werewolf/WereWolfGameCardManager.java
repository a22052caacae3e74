/*
 * Keeps a per-room map of game cards keyed by card type, merging prices fetched once at
 * construction with counts fetched on demand from the unused-cards endpoint. Both network results
 * are posted through the room context before they touch the map. A refresh cancels any earlier
 * pending request, merges the returned counts and then hands the requested type's card to each
 * registered observer. destroy cancels the pending refresh and drops the observers.
 */
package werewolf;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.CardListResult;
import com.cybemex.lib_common.old.model.CardPriceResult;
import com.cybemex.lib_datasource.GlobalUserState;

import app.werewolf.WereWolfApi;

import app.card.CardItem;

import app.util2.CommonUtils;

import lifecycle.Destroyable;
import app.callback2.InfoPrinter;

import app.toolkit.LogUtils;

import app.game2.RequestCallback;
import app.game2.RequestTask;

import app.util4.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 道具管理
 */

public class WereWolfGameCardManager implements InfoPrinter<String>, Destroyable {

    private static final String TAG = "WereWolfGameCardManager";

    /**
     * Each entry is created by whichever result first names its type, and the other result fills
     * in the rest: price-first entries start with count 0, count-first entries start with price -1
     * and type "PRICE_TYPE_NONE".
     */
    private final Map<String, CardItem> mCards = new HashMap<>();
    private final WereWolfRoomContext mRoomContext;
    private final List<CardChangeObserver> mObservers = new ArrayList<>();
    private RequestTask mRequestTask;


    public WereWolfGameCardManager(WereWolfRoomContext context) {
        mRoomContext = context;
        // The error argument is ignored; a null result reaches refreshCardPrice and is skipped
        // there.
        WereWolfApi.getCardPrices((result, ex) -> {
            context.post(() -> {
                refreshCardPrice(result);
            });
        });
    }

    /**
     * Counts refresh calls for logging only, including calls that are later cancelled.
     */
    private int requestCount = 0;

    private void refreshCardCount(CardListResult result) {
        if (result != null && result.cards != null && result.cards.size() > 0) {
            // Example: cards {"a": count 3} with no entry for "a" adds CardItem("a",
            // "PRICE_TYPE_NONE", -1, 3), while an existing entry only has its count replaced and
            // keeps its price. Types missing from the result keep their old counts, and a null or
            // empty result changes nothing and logs nothing.
            CommonUtils.forEachEntry(result.cards, (key, value) -> {
                if (mCards.get(key) != null) {
                    mCards.get(key).setCount(value.count);
                } else {
                    mCards.put(key, new CardItem(key, "PRICE_TYPE_NONE", -1, value.count));
                }
            });
            printInfo("refreshCardCount now card size is " + mCards.size());
            printInfo(mCards.toString());
        }
    }

    private void refreshCardPrice(CardPriceResult result) {
        if (result != null && result.prices != null && result.prices.size() > 0) {
            CommonUtils.forEachEntry(result.prices, (key, value) -> {
                // Only the first price option of each type is used; a type with an empty list is
                // skipped.
                if (value.size() > 0) {
                    if (mCards.get(key) != null) {
                        mCards.get(key).setPrice(value.get(0).count);
                        mCards.get(key).setPriceType(value.get(0).type);
                    } else {
                        mCards.put(key, new CardItem(key, value.get(0).type, value.get(0).count, 0));
                    }
                }
            });
            printInfo("refreshCardPrice now card size is " + mCards.size());
            printInfo(mCards.toString());
        }
    }

    @Override
    public void destroy() {
        // A refresh still in flight is cancelled and observers are dropped. Card data is kept.
        if (mRequestTask != null) {
            mRequestTask.cancel();
            mRequestTask = null;
        }
        mObservers.clear();
    }

    public CardItem getCard(String type) {
        return mCards.get(type);
    }

    public boolean hasCard(String type) {
        CardItem item = getCard(type);
        // False both for types never seen in either result and for cards whose count is zero.
        return item != null && item.getCount() > 0;
    }

    public void useCard(String type) {

    }

    public void notifyCardChange(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (CardChangeObserver observer : mObservers) {
                // getCard returns null when the type is in neither result, so observers can
                // receive null.
                observer.onCardChange(getCard(type));
            }
        }
    }

    public void registerObserver(CardChangeObserver observer) {
        mObservers.add(observer);
    }

    public void requestRefreshCard(String type) {
        if (mRequestTask != null) {
            mRequestTask.cancel();
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed inside the callback, and only the merge and notification
                // go through the room context.
                final CardListResult result = JsonUtils.getGson().fromJson(response, CardListResult.class);
                mRoomContext.post(() -> {
                    handleResult(result, type);
                });
            }

            @Override
            public void onError(Exception e) {
                // Errors and failures only log, so observers are not notified and the map keeps
                // its old counts.
                printInfo("requestRefreshCard error " + type + " " + e);
            }

            @Override
            public void onFailed(int code, String error) {
                printInfo("requestRefreshCard failed " + type + " code=" + code + " " + error);
            }

            private void handleResult(CardListResult result, String type) {
                refreshCardCount(result);
                notifyCardChange(type);
            }
        };
        // The empty body asks for all unused cards, so the whole map is refreshed; type only
        // selects which card the observers receive.
        mRequestTask = RequestTask.newTask(false,
                "/wealth/unusedCards",
                GlobalUserState.getGlobalState().getToken(),
                new JSONObject(),
                callback);
        mRequestTask.execute();
        requestCount++;
        printInfo("requestRefreshCard " + requestCount);
    }

    public void unregisterObserver(CardChangeObserver observer) {
        mObservers.remove(observer);
    }

    public interface CardChangeObserver {
        void onCardChange(CardItem item);
    }

    @Override
    public void printInfo(String info) {
        LogUtils.info(TAG, info);
    }
}
