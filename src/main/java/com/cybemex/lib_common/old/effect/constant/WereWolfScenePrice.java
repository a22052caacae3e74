package com.cybemex.lib_common.old.effect.constant;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

import app.callback2.ActionModel;

/**
 * 购买狼人杀背景板场景价格
 */

public class WereWolfScenePrice extends GiftManifestItem.GiftManifestItemPrice implements ActionModel {


}
