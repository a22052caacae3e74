/*
 * Wraps the werewolf card service, looked up through WereWolfServicesHelper, with fallbacks for
 * when no service is available: not unlocked, -1 for the price and empty text. toCardItems turns a
 * card list result into CardItem entries. It keeps only cards with a positive count that the
 * service reports as unlocked.
 */
package app.effects;

import com.cybemex.lib_common.old.model.CardListResult;
import com.cybemex.lib_common.old.service.IWereWolfCardService;

import app.card.CardItem;

import utils.WereWolfServicesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WereWolfCardHelper {


    public static boolean isCardAvailable(String type) {
        // The service is looked up on every call, so each check reflects whether a service is
        // available at that moment.
        IWereWolfCardService wereWolfCardService = WereWolfServicesHelper.getWereWolfCardService();
        if (null != wereWolfCardService) {
            return wereWolfCardService.isCardUnlocked(type);
        } else {
            return false;
        }
    }

    public static List<CardItem> toCardItems(CardListResult result) {
        // Always returns a list, which is empty for a null result, a null or empty card map, or
        // when no card qualifies.
        List<CardItem> cardItems = new ArrayList<>(0);

        if (result != null && result.cards != null && result.cards.size() > 0) {
            for (Map.Entry<String, CardListResult.CardListResultItem> item : result.cards.entrySet()) {

                // Example: a map {A: count 2, B: count 0} yields at most one item, for A, and only
                // if A is unlocked. Items follow the map's iteration order.
                if (item.getValue().count > 0) {
                    String type = item.getKey();
                    if (isCardAvailable(type)) {
                        CardItem aCardItem = new CardItem(type, "PRICE_TYPE_NONE", (-1), item.getValue().count);
                        cardItems.add(aCardItem);
                    }
                }
            }
        }

        return cardItems;
    }

    public static int getCardPrice(String type) {
        IWereWolfCardService service = WereWolfServicesHelper.getWereWolfCardService();
        if (null != service) {
            // The value comes from the service's getCardLevel, and -1 signals that no service was
            // available.
            return service.getCardLevel(type);
        } else {
            return (-1);
        }
    }

    public static String getCardText(String type) {
        IWereWolfCardService service = WereWolfServicesHelper.getWereWolfCardService();
        if (null != service) {
            return service.getCardName(type);
        } else {
            return "";
        }
    }


}
