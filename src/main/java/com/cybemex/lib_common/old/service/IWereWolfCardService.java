package com.cybemex.lib_common.old.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider contract under WEREWOLF_CARD_PATH for card lookups keyed by strings; it does
 * not redeclare IProvider's init.
 */
public interface IWereWolfCardService extends IProvider {

    String WEREWOLF_CARD_PATH = "/werewolf/card_service";

    boolean isCardUnlocked(String name);

    int getCardLevel(String type);
    String getCardName(String role);

}
