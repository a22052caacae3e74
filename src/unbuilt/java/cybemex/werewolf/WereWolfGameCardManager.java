/*
 * Keeps a per-room table of game cards, keyed by card name, and tells registered listeners when a
 * card changes. Prices arrive once, from the constructor's call to AchievementApi.getCardPrice.
 * Counts arrive each time requestRefreshCard fetches the unused-card list. Both results are posted
 * through WereWolfRoomContext before they are merged into the shared mCards map. After a count
 * refresh, the requested card is pushed to every CardChangeListener. Callers register and
 * unregister listeners, and destroy() drops them all.
 */
package cybemex.werewolf;

import android.text.TextUtils;

import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.RequestTask;
import com.norvenex.transport.RequestTaskCallBack;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;
import core.MessageHandler;

import card.CardInfo;

import cybemex.project.common.model.CardListResult;
import cybemex.project.common.model.CardPriceResult;
import cybemex.project.common.tool.GsonUtils;

import org.json.JSONObject;

public class WereWolfGameCardManager implements MessageHandler<String>, Destroyable {

    private static final String TAG = "WereWolfGameCardManager";

    /**
     * An entry can be created by either refresh path, so it may carry a price with count 0 (price
     * seen first) or a count with price -1 (count seen first) until the other result fills it in.
     */
    private Map<String, CardInfo> mCards = new HashMap<>();

    private List<CardChangeListener> mObservers = new ArrayList<>();

    private RequestTask mRequestTask;
    private WereWolfRoomContext mRoomContext;
    /**
     * Only used in the log line after each request, so it counts requests started, not responses
     * received.
     */
    private int requestCount = 0;

    public WereWolfGameCardManager(WereWolfRoomContext context) {
        mRoomContext = context;
        // The price lookup starts as soon as the manager is built. Its result is handed to
        // mRoomContext.post, so refreshCardPrice runs through the room context rather than on the
        // callback's thread.
        AchievementApi.getCardPrice((result, ex) -> {
            mRoomContext.post(() -> {
                refreshCardPrice(result);
            });
        });
    }

    /**
     * Null, missing or empty results leave the table untouched. Otherwise each returned card
     * updates the count of an existing entry, or creates a new one.
     */
    private void refreshCardCount(CardListResult result) {
        if (result != null && result.cards != null && result.cards.size() > 0) {
            CollectionUtils.forEach(result.cards, (key, content) -> {
                if (mCards.get(key) != null) {
                    mCards.get(key).setCount(content.count);
                } else {
                    // A card known only from the count list gets this placeholder type and a price
                    // of -1 until a price result sets both.
                    String price = "PRICE_TYPE_NONE";
                    mCards.put(key, new CardInfo(key, price, -1, content.count));
                }
            });

            printInfo("refreshCardCount now card size is " + mCards.size());
            printInfo(mCards.toString());
        }
    }

    /**
     * Merges prices into mCards. Keys whose list is empty are skipped. New keys get count 0, so
     * hasCard stays false for them until a count refresh arrives.
     */
    private void refreshCardPrice(CardPriceResult result) {
        if (result != null && result.prices != null && result.prices.size() > 0) {
            CollectionUtils.forEach(result.prices, (key, contents) -> {
                if (contents.size() > 0) {
                    if (mCards.get(key) != null) {
                        // Only the first entry of each price list is used. Its count field is
                        // stored as the card's price.
                        mCards.get(key).setPrice(contents.get(0).count);
                        mCards.get(key).setType(contents.get(0).type);
                    } else {
                        mCards.put(key, new CardInfo(key, contents.get(0).type, contents.get(0).count, 0));
                    }
                }
            });

            printInfo("refreshCardPrice now card size is " + mCards.size());
            printInfo(mCards.toString());
        }
    }

    @Override
    public void destroy() {
        if (mRequestTask != null) {
            mRequestTask.cancel();
            mRequestTask = null;
        }
        mObservers.clear();
    }

    public CardInfo getCard(String cardName) {
        return mCards.get(cardName);
    }

    public boolean hasCard(String cardName) {
        CardInfo cardInfo = getCard(cardName);
        // A card that is known but has a count of 0 or less is reported as not held.
        return (cardInfo != null && cardInfo.getCount() > 0);
    }

    /**
     * getCard can return null for a name missing from mCards, and listeners then receive null. An
     * empty or null name notifies no one.
     */
    public void notifyCardChange(String cardName) {
        if (!TextUtils.isEmpty(cardName)) {
            for (CardChangeListener l : mObservers) {
                l.onCardChange(getCard(cardName));
            }
        }
    }

    public void registerObserver(CardChangeListener l) {
        mObservers.add(l);
    }

    /**
     * Any earlier task is cancelled before a new one is created, so only the latest request is
     * kept in mRequestTask.
     */
    public void requestRefreshCard(String cardName) {
        if (mRequestTask != null) {
            mRequestTask.cancel();
        }

        // Posts an empty JSON body with the current user token. The response is parsed into
        // CardListResult on the callback's thread.
        mRequestTask = RequestTask.create(false, "/wealth/unusedCards", GlobalUserState.getGlobalState().getToken(), new JSONObject(), new RequestTaskCallBack() {
            @Override
            public void onSuccess(String result) {
                CardListResult listResult = GsonUtils.getGson().fromJson(result, CardListResult.class);
                // Merging and notifying go through mRoomContext.post, in the same way as the price
                // path, so mCards is updated and listeners see the new count in one posted step.
                mRoomContext.post(() -> {
                    handleCardList(listResult, cardName);
                });
            }

            @Override
            public void onFailed(int error, String msg) {
            }

            @Override
            public void onError(Exception ex) {
            }

            private void handleCardList(CardListResult result, String cardId) {
                refreshCardCount(result);
                notifyCardChange(cardId);
            }
        });
        mRequestTask.execute();
        requestCount++;
        printInfo("requestRefreshCard " + requestCount);
    }

    public void unregisterObserver(CardChangeListener l) {
        mObservers.remove(l);
    }

    public void useCard(String cardName) {
        // No-op: card counts are only updated by requestRefreshCard
    }

    @Override
    public void printInfo(String content) {
        Logger.d(TAG, content);
    }

    public interface CardChangeListener {
        public void onCardChange(CardInfo cardInfo);
    }
}
