/*
 * Holds a shared string constant used as an action identifier for app host updates.
 */
package cybemex.project.common.db.entity

object RoomNameConstant {
    const val ACTION_UPDATE_APP_HOST = "ACTION_UPDATE_APP_HOST"
}
