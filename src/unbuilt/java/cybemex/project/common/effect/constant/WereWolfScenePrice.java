/*
 * Scene price type that reuses the gift manifest's price fields unchanged and adds nothing of its
 * own.
 */
package cybemex.project.common.effect.constant;

import bean.BaseBean2;

import cybemex.project.common.exhibition.gift.model.GiftManifestItem;

public class WereWolfScenePrice extends GiftManifestItem.GiftManifestItemPrice implements BaseBean2 {
}
