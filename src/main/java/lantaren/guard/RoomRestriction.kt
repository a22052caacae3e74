/*
 * The checks a room makes before a speaking or feature action, as RoomRestrictionChecker
 * implements them: each returns true when the action is blocked (and has told the user why).
 */
package lantaren.guard

import app.room2.LantaRenController2

interface RoomRestriction {
    fun checkSilenced(): Boolean

    fun checkFeatureDisabled(): Boolean

    fun checkSilencedForFm(fmContext: LantaRenController2): Boolean
}
