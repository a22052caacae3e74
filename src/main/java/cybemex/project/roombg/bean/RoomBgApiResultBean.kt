/*
 * Holds a room background API response: the current and optional KTV selection, default background
 * lists, images, upload limits and counters, plus string keys naming each background kind.
 */
package cybemex.project.roombg.bean

import bean.BaseBean2

/**
 * Every property except current_ktv is declared non-null, so only the KTV selection may be absent.
 */
data class RoomBgApiResultBean(
        val `$init`: Boolean,
        val config: Config,
        val cover: Cover,
        val current: Current,
        //扩展ktv页面字段
        val current_ktv: Current?,
        val ktv_default_bg: List<String>,
        val day_index: Int,
        val default_bg: List<String>,
        val images: List<Image>,
        val max_image: Int,
        val page_type: Int,
        val purchased: List<Any>,
        val upload_limit: Int,
        val upload_limit_by_level: Int,
        val upload_times: Int
) : BaseBean2 {

    companion object {
        const val COVER = "cover"   //封面背景
        const val DEFAULT = "default"   //默认背景
        const val CUSTOM = "custom"     //用户自定义背景
        const val BLUR_AVATAR = "blur_avatar" //高斯模糊背景
    }
}
