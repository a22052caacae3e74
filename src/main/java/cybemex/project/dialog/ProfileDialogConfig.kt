/*
 * What a user's card shows when opened from a room: the user's seat and the card's option flags,
 * in the order the room passes them.
 */
package cybemex.project.dialog

class ProfileDialogConfig(val position: Int, vararg val options: Boolean)
