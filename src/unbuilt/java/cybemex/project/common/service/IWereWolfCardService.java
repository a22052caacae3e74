/*
 * An ARouter provider contract for looking up whether a card exists, and its value and name, by
 * id.
 */
package cybemex.project.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWereWolfCardService extends IProvider {

    String PATH = "/werewolf/card_service";

    boolean hasCard(String id);

    int getCardValue(String id);

    String getCardName(String id);
}
