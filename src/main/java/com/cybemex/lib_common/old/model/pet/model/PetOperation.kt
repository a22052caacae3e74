/*
 * Pairs a pet operation code with optional pet info, where a read of petInfo lazily creates an
 * empty PetInfoEntity, so reads return a non-null entity.
 */
package com.cybemex.lib_common.old.model.pet.model

class PetOperation(operation: Int) {

    constructor(operation: Int, entity: PetInfoEntity?) : this(operation) {
        petInfo = entity
    }

    companion object {
        //喂食
        const val FEED = 0

        //治疗
        const val CURE = 1

        //送礼物
        const val GIFT = 2

        //召回
        const val RECALL = 3

        //取消操作
        const val CANCEL = 4

        //关闭
        const val CLOSE = 5
    }

    var petInfo: PetInfoEntity? = null
        get() {
            if (field == null) {
                field = PetInfoEntity()
            }
            return field
        }

    fun isFeedOrCure(): Boolean {
        // Depends on FEED (0) and CURE (1) being the two lowest codes: GIFT (2) gives false, while
        // any negative code would give true.
        return operation <= CURE
    }

    var operation: Int = operation

}
