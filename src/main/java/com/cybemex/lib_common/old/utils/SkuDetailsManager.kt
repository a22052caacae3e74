/*
 * Keeps a process-wide list of billing SkuDetails and finds entries in it by product id. It also
 * looks up the description of the configured room type in the voice topic list. findSkuDetails
 * finds nothing until setSkuDetails has stored a list.
 */
package com.cybemex.lib_common.old.utils

import android.text.TextUtils
import com.android.billingclient.api.SkuDetails
import com.cybemex.lib_common.old.voice.VoiceTopicManager
import com.cybemex.lib_common.old.voice.config.LantaRenConfig

object SkuDetailsManager {

    private var skuDetails: MutableList<SkuDetails>? = null

    public fun setSkuDetails(details: MutableList<SkuDetails>?) {
        skuDetails = details
    }

    /**
     * Returns the first entry whose getSku() equals productId, or null when no list was set.
     */
    public fun findSkuDetails(productId: String): SkuDetails? {
        skuDetails?.let {
            it.forEach { skuDetails ->
                if (TextUtils.equals(skuDetails.getSku(), productId)) {
                    return skuDetails
                }
            }
        }
        return null
    }

    public fun getRoomDescription(): String {
        // Takes the first topic whose type equals the configured room type; a null at any step of
        // the chain, or no match, yields an empty string.
        return VoiceTopicManager.getInstance().getTopic()?.getTopics()?.firstOrNull {
            TextUtils.equals(it.getType(), LantaRenConfig.getRoomType())
        }?.getDescription() ?: ""
    }
}
