/*
 * Caches the gift-wall config in an enum singleton and fetches it only while nothing is cached.
 * The fetched result is handled through HandlerUtils.post. Before the callback runs, each level
 * entry gets its display fields copied from level_cfg.info, looked up by the entry's type. The
 * score overload reads the cached level list to find the current and next level.
 */
package cybemex.project.common.exhibition.gift.wall

import com.garteria.HandlerUtils

import app.callback2.Callback2

import cybemex.project.common.exhibition.gift.wall.model.GiftWallConfig
import cybemex.project.common.manager.ApiRequestManager

enum class GiftWallConfigManager {
    INSTANCE;

    private var config: GiftWallConfig? = null

    fun getGiftWallConfigs(callBack: Callback2<GiftWallConfig?>) {
        if (config == null) {
            ApiRequestManager.requestGiftWallConfig { t, _ ->
                HandlerUtils.post {
                    // A null result is stored as null, so the next call requests again.
                    config = t
                    // copy the level resources onto each level entry
                    config?.level_cfg?.list?.forEach {
                        // An entry whose type has no info record gets null in all six fields.
                        it.bg = config?.level_cfg?.info?.get(it.type)?.bg
                        it.icon = config?.level_cfg?.info?.get(it.type)?.icon
                        it.level = config?.level_cfg?.info?.get(it.type)?.level
                        it.level_small = config?.level_cfg?.info?.get(it.type)?.level_small
                        it.name = config?.level_cfg?.info?.get(it.type)?.name
                        it.name_t = config?.level_cfg?.info?.get(it.type)?.name_t
                    }
                    callBack.func(config)
                }
            }
        } else {
            callBack.func(config)
        }
    }

    fun showSortAll():Boolean{
        return config?.tag_show_all ?: false
    }

    fun getGiftWallConfigs(score: Int): ArrayList<GiftWallConfig.LevelConfig?> {
        val result = arrayListOf<GiftWallConfig.LevelConfig?>()
        // Slot 0 holds the current level and slot 1 the next one, and both stay null if no config
        // is cached or the score is below every threshold.
        result.add(null)
        result.add(null)
        config?.level_cfg?.list?.let { list ->
            var index = list.size - 1
            // The scan runs from the top and takes the first threshold the score meets, which is
            // correct only for a list in ascending score order. With scores [0, 100, 500] and
            // score 250, index 2 fails, index 1 matches and the result is [list[1], list[2]].
            while (index >= 0) {
                if (score >= list[index].score) {
                    result[0] = list[index]
                    // At the top level, slot 1 stays null.
                    if (index < list.size - 1) {
                        result[1] = list[index + 1]
                    }
                    break
                }
                index--
            }
        }
        return result
    }

}
