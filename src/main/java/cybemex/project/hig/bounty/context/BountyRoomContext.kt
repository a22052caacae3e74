/*
 * The bounty room's context, as its adapters ask it: the users signed up for the tournament and
 * the events the room's views hand back to it (a championship round to watch). The bounty room
 * that would hold it is in no file; only the members the adapters call are here.
 */
package cybemex.project.hig.bounty.context

import cybemex.project.hig.bounty.action.SignUpUserInfos

interface BountyRoomContext {
    fun findSignUpUser(userId: String?): SignUpUserInfos.SingUpData?
    fun dispatchEvent(event: Any)
}
