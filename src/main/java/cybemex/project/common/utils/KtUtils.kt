package cybemex.project.common.utils

import com.cybemex.lib_common.old.voice.config.LantaRenConfig

/**
 * Small helpers shared by the rooms' Kotlin code.
 */
object KtUtils {

    /** The voice room's topic (its type) as the room reports name it. */
    @JvmStatic
    fun getRoomTopic(): String = LantaRenConfig.getRoomType() ?: ""
}
