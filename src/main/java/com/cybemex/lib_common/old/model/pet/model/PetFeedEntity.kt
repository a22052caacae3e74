/*
 * What the pet feed dialog hands back: how the food is paid ("gold" or "dim") and how much; the
 * pet's id is set by the list that feeds it.
 */
package com.cybemex.lib_common.old.model.pet.model

class PetFeedEntity(var wealth_type: String, var count: Int) {
    var pet_id: String? = null
}
