/*
 * Turns a gift message received in a voice room into on-screen gift animations. The public entry
 * `sendGiftAnim` ignores card types, then sends gifts with a non-empty `to_list` to the multi-seat
 * path and all others to the pair path. Each path works out start and end screen points from the
 * `RoomChair` views, posts a `GiftBoardEvent` on the `EventBus`, and hands the points to
 * `EffectsManager` to animate. When the gift carries a rebate and the receiver holds a seat, a
 * rebate animation is also played. The two paths share `mSafeHandler`, which spaces out repeated
 * animations over time.
 */
package cybemex.project.voice.video

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.SparseArray
import com.R
import app.toolkit.RxToolKit
import com.garteria.Logger
import com.garteria.view.ScreenUtils
import com.nornedex.GlobalUserState
import tracking.AdjustTracker
import cybemex.project.common.effect.EffectsMainFestManager
import cybemex.project.common.effect.EffectsManager
import cybemex.project.common.effect.gifts.CurveType
import cybemex.project.common.exhibition.gift.giftboard.GiftBoardEvent
import cybemex.project.common.model.RoomMember.RoomMemberData
import com.cybemex.lib_common.old.model.action.ServerActionChat
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.utils.Utils
import cybemex.project.voice.element.RoomChair
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.utils.PositionHelper

class SendVideoAnimUtils(mActivity: Context) {
    /**
     * Context passed to every `EffectsManager` dispatch and rebate animation that this class
     * makes.
     */
    var mActivity: Context = mActivity;

    /**
     * Posts the delayed animation dispatches. Both paths dereference it with `!!`, so it must stay
     * non-null.
     */
    private var mSafeHandler: SafeHandler? = SafeHandler();

    private fun centerOnChair(
        seatImageScreenPoint: PointF?,
        seatImageWidth: Int,
        finalChairViewWidth: Int
    ) {
        // Moves the point up and left in place by half the gap between the sprite width and the
        // chair's head width. Example: sprite 140, head 100, gap 40, `shr(1)` gives 20, so
        // (300,500) becomes (280,480). Passing 0 for the chair width shifts the point by half the
        // sprite. A null point is left alone.
        seatImageScreenPoint?.let {
            seatImageScreenPoint.x -= (seatImageWidth - finalChairViewWidth).shr(1)
            seatImageScreenPoint.y -= (seatImageWidth - finalChairViewWidth).shr(1)
        }
    }

    private fun getPetMemberData(from: ServerActionChat.ServerActionChatGift?): RoomMemberData? {
        // Gives a pet member only when the gift carries `pinfo`. Otherwise it returns null.
        if (from?.pinfo == null) return null;
        return RoomMemberData.createPet();
    }

    private fun getChairScreenPosition(index: Int, mVoiceChairs: SparseArray<RoomChair>): PointF {
        // Seats accepted by `isUpSeatAll` use their chair's own screen position. Every other index
        // maps to the shared audience point.
        if (PositionHelper.isUpSeatAll(index)) {
            val roomChair = mVoiceChairs[index]
            return roomChair.positionOnScreen
        } else {
            return ScreenUtils.getAudiencePoint()
        }
    }

    /**
     * 显示全麦礼物
     */
    private fun showMultiSeatGift(
        item: ServerActionChat.ServerActionChatGift,
        type: String?,
        mVoiceChairs: SparseArray<RoomChair>
    ) {
        // Chair 0 must exist. Its head width times 1.4 sets the sprite size for the whole
        // animation, so a head of 100 gives a sprite of 140.
        val fromChair = mVoiceChairs[0] ?: return
        val seatImageWidth = (fromChair.getEmotionHeadWidth() * 1.4f).toInt()
        // The start point comes from `getStartPoint(80f)`. Centering it with width 0 shifts it
        // back by half the sprite.
        val seatImageScreenPoint = ScreenUtils.getStartPoint(80f);
        centerOnChair(seatImageScreenPoint, seatImageWidth, 0)
        val seatImagePoint = ArrayList<PointF>();
        val curveList = ArrayList<CurveType>();
        // An explicit iterator lets targets without a seat be removed from `item.to_list` in
        // place. This keeps `to_list`, `seatImagePoint` and `curveList` matched by index, which
        // the animation and rebate loops below rely on.
        val itr = item.to_list.iterator()
        while (itr.hasNext()) {
            val to = itr.next()
            // A target index with no chair stops the whole gift, even after earlier targets were
            // collected.
            val targetChair = mVoiceChairs[to] ?: return
            if (PositionHelper.isUpSeatAll(to)) { //0号麦位用直线, 其余用曲线
                if (to == 0) {
                    curveList.add(CurveType.LINEAR);
                } else {
                    curveList.add(CurveType.CUBIC)
                }
                val toPoint = getChairScreenPosition(to, mVoiceChairs).apply {
                    centerOnChair(this, seatImageWidth, targetChair.getEmotionHeadWidth())
                }
                seatImagePoint.add(toPoint)
            } else {
                // This removes the target from the gift object that was passed in, so the caller's
                // `to_list` shrinks as well.
                itr.remove()
            }
        }

        // When no target holds a seat, nothing is shown, not even the gift board.
        if (seatImagePoint.isEmpty()) return

        try {
            // Any exception in this block is caught and only printed, so a failure partway through
            // leaves the animations dispatched so far in place.
            val fromUser = LantaRenDataSourceManager.getInstance().findUserByPosition(item.from) ?: return

            val fromRoomMember = RoomMemberData.create(fromUser);

            // The board shows the first remaining target as the receiver. Its tip text is
            // formatted with the count of remaining targets, for example 3 after removals.
            val toUser = LantaRenDataSourceManager.getInstance().findUserByPosition(item.to_list[0]) ?: return
            val endTip = MessageUtils.getString(R.string.str_voice_room_gift_all_seat_board_tip, item.to_list.size);
            var toRoomMember = RoomMemberData.create(toUser, endTip);
            val type = item.type;

            // This path passes `true` in the extra constructor argument. The pair path builds its
            // event without that argument.
            val event = GiftBoardEvent(fromRoomMember, toRoomMember, type, true, item.image, item.name, item.msg_i18n)
            RxToolKit.post(event)
            //播放动画
            val anim = EffectsMainFestManager.FindGiftAnimFromGiftManifest(item.type)
            // A manifest entry with exactly one point decides between per-target animations from
            // the screen centre and one combined curved animation.
            if (anim != null && anim?.point != null && anim.point.size == 1) {
                if (TextUtils.equals(anim.point[0].location, "screenMid")) { //屏幕中心
                    // Dispatches one animation per target, each delayed by 200 × index. The third
                    // target starts at a delay of 400.
                    for (index in seatImagePoint.indices) {
                        val endPoint = seatImagePoint[index]
                        val to = item.to_list[index]
                        val user = LantaRenDataSourceManager.getInstance().findUserByPosition(to) ?: return;
                        mSafeHandler!!.postDelaySafely({
                            EffectsManager.DispatchAnimEvent(
                                mActivity,
                                "GIFT_FROM_TYPE_VOICE",
                                item.type,
                                seatImageScreenPoint,
                                endPoint,
                                1,
                                1,
                                seatImageWidth,
                                seatImageWidth,
                                item.from,
                                to,
                                fromUser.avatar,
                                fromUser.name,
                                user.avatar,
                                user.name
                            )
                        }, 200 * index);
                    }
                } else {
                    // All targets go into one call, and each target uses the curve type chosen for
                    // it in the first loop.
                    EffectsManager.DispatchAnimEventMore(
                        mActivity,
                        "GIFT_FROM_TYPE_VOICE",
                        item.type,
                        curveList,
                        seatImageScreenPoint,
                        seatImagePoint,
                        1,
                        1,
                        seatImageWidth,
                        seatImageWidth,
                        item.from,
                        item.to_list
                    );
                }
            } else {
                // This is the same combined dispatch, used when the manifest has no entry or does
                // not have exactly one point.
                EffectsManager.DispatchAnimEventMore(
                    mActivity,
                    "GIFT_FROM_TYPE_VOICE",
                    item.type,
                    curveList,
                    seatImageScreenPoint,
                    seatImagePoint,
                    1,
                    1,
                    seatImageWidth,
                    seatImageWidth,
                    item.from,
                    item.to_list
                );
            }

            // Rebates play only when `rebate_list` still matches `to_list` in length after the
            // removals. For example, 3 rebates for 2 remaining targets skips them all.
            if (item.rebate_list != null && item.rebate_list.size > 0 && item.rebate_list.size == item.to_list.size) {
                for (index in item.to_list.indices) {
                    // This `return` leaves the whole method, not just the loop.
                    if (!EffectsManager.SupportThisType(item.type)) return;
                    val userId = item.to_list.get(index);
                    val rebate = item.rebate_list[index]

                    val targetUserPosition = seatImagePoint.get(index)
                    val users = LantaRenDataSourceManager.getInstance().findUserByPosition(userId)
                    // Sends a tracking event when this target is the current user.
                    if (TextUtils.equals(users?.id, GlobalUserState.getGlobalState().userId)) {
                        AdjustTracker.trackEvent("u8grns")
                    }

                    rebate?.let {
                        val value = rebate.value.toString()
                        // A `return` inside `let` is non-local, so an empty value ends the whole
                        // method and skips the remaining targets.
                        if (TextUtils.isEmpty(value)) return

                        // 是上麦的才播放打折动画
                        if (PositionHelper.isUpSeat(userId)) {
                            Logger.log("gift-rebate", "to:" + userId)
                            // New `PointF` copies are passed, so the rebate animation gets its own
                            // start and end points.
                            EffectsManager.DispatchRebateAnimEvent(
                                mActivity,
                                value,
                                rebate?.img,
                                PointF(seatImageScreenPoint.x, seatImageScreenPoint.y),
                                PointF(targetUserPosition.x, targetUserPosition.y),
                                1,
                                1,
                                seatImageWidth,
                                seatImageWidth
                            );
                        }
                        // When the target is neither the current user nor a tourist, this branch
                        // only writes a log line.
                        if (users != null && !TextUtils.equals(users.id, GlobalUserState.getGlobalState().userId) && !Utils.checkUserIdIsTourist(users.id)
                        ) {
                            Logger.log("gift-rebate", "is not self and tourist")
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 显示指定用户的礼物
     */
    private fun showPairGift(
        item: ServerActionChat.ServerActionChatGift,
        type: String?,
        mVoiceChairs: SparseArray<RoomChair>
    ) {
        // Handles a gift from one position to one target, which may be a seat or the audience.
        val from = item.from;
        val to = item.to;
        var seatImageScreenPoint: PointF? = null;
        var seatImageScreenEndPoint: PointF? = null;
        // Chair 0 is required here as well, because it sets the sprite size.
        val fromChair = mVoiceChairs[0] ?: return
        val seatImageWidth = (fromChair.getEmotionHeadWidth() * 1.4f).toInt()
        // These uncentered defaults are overwritten by whichever branch below matches.
        seatImageScreenPoint = ScreenUtils.getStartPoint(20f)
        seatImageScreenEndPoint = ScreenUtils.getEndPoint()
        if (PositionHelper.isUpSeatAll(from) && PositionHelper.isUpSeatAll(to)) {
            //用户到用户
            seatImageScreenPoint = getChairScreenPosition(from, mVoiceChairs)
            val targetChair = mVoiceChairs[from] ?: return
            centerOnChair(seatImageScreenPoint, seatImageWidth, targetChair.getEmotionHeadWidth())
            seatImageScreenEndPoint = getChairScreenPosition(to, mVoiceChairs)
            val targetChairTo = mVoiceChairs[to] ?: return
            centerOnChair(
                seatImageScreenEndPoint,
                seatImageWidth,
                targetChairTo.getEmotionHeadWidth()
            )
        } else if (!PositionHelper.isUpSeatAll(from) && PositionHelper.isUpSeatAll(to)) {
            //送上麦的用户礼物
            seatImageScreenPoint = ScreenUtils.getAudiencePoint()
            centerOnChair(seatImageScreenPoint, seatImageWidth, 0)
            seatImageScreenEndPoint = getChairScreenPosition(to, mVoiceChairs)
            val targetChair = mVoiceChairs[to] ?: return
            centerOnChair(seatImageScreenEndPoint, seatImageWidth, targetChair.getEmotionHeadWidth())
        } else if (PositionHelper.isUpSeatAll(from) && !PositionHelper.isUpSeatAll(to)) {
            //麦上用户送礼给普通用户
            seatImageScreenPoint = getChairScreenPosition(from, mVoiceChairs)
            val targetChair = mVoiceChairs[from] ?: return
            centerOnChair(seatImageScreenPoint, seatImageWidth, targetChair.getEmotionHeadWidth())
            seatImageScreenEndPoint = ScreenUtils.getAudiencePoint()
            centerOnChair(seatImageScreenEndPoint, seatImageWidth, 0)
        } else if (!PositionHelper.isUpSeatAll(from) && !PositionHelper.isUpSeatAll(to)) {
            seatImageScreenPoint = ScreenUtils.getAudiencePoint()
            centerOnChair(seatImageScreenPoint, seatImageWidth, 0)
            seatImageScreenEndPoint = ScreenUtils.getAudienceEndPoint()
            centerOnChair(seatImageScreenEndPoint, seatImageWidth, 0)
        }
        // After this guard both points are non-null, so the delayed lambdas and the rebate call
        // can read them directly.
        if (seatImageScreenPoint == null || seatImageScreenEndPoint == null) return

        try {
            val fromUser =
                LantaRenDataSourceManager.getInstance().findUserByPosition(from) ?: return

            val fromRoomMember = RoomMemberData.create(fromUser);
            var isEndUser = false;
            // The receiver is found by seat position first, then from `item.uinfo`, then by
            // `item.target_id`. If all three fail, nothing is shown.
            var toUser = LantaRenDataSourceManager.getInstance().findUserByPosition(to);
            if (toUser == null) {
                toUser = item.uinfo;
            }
            if (toUser == null) {
                toUser = LantaRenDataSourceManager.getInstance().findUserById(item.target_id);
            }

            if (toUser == null) {
                return
            }
            var toRoomMember = RoomMemberData.create(toUser);
            if (toRoomMember == null) return
            if (fromRoomMember == null) return
            // A single event object is reused for every post in the loop below.
            val event = GiftBoardEvent(fromRoomMember, toRoomMember, item.type, item.image, item.name, item.msg_i18n)
            // Graffiti gifts are animated by `GraffitiAnimEvent` alone and skip the per-count
            // loop.
            if (!TextUtils.isEmpty(item.graffiti)) {
                EffectsManager.GraffitiAnimEvent(item.graffiti, item.type, item.image, event)
            } else {
                // For each unit of `send_count`, this posts the board event and schedules one
                // animation, delayed by index × 2. A count of 3 gives delays of 0, 2 and 4.
                // `isEndUser` is always false here.
                for (index in 0 until item.send_count) {
                    RxToolKit.post(event)
                    mSafeHandler!!.postDelaySafely({
                        EffectsManager.DispatchAnimEvent(
                            mActivity,
                            "GIFT_FROM_TYPE_VOICE",
                            item.type,
                            seatImageScreenPoint,
                            seatImageScreenEndPoint,
                            1,
                            1,
                            seatImageWidth,
                            seatImageWidth,
                            from,
                            to,
                            fromRoomMember.userImage,
                            fromRoomMember.userName,
                            toRoomMember.userImage,
                            toRoomMember.userName,
                            isEndUser
                        )
                    }, index * 2);
                }
            }

            // Tracking and rebates are skipped for types that `EffectsManager` does not support.
            if (!EffectsManager.SupportThisType(item.type)) return;
            // Despite its name, this holds the receiver: the user at position `to`, else `toUser`.
            val usersFrom = LantaRenDataSourceManager.getInstance().findUserByPosition(to) ?: toUser;
            if (TextUtils.equals(usersFrom.id, GlobalUserState.getGlobalState().userId)) {
                AdjustTracker.trackEvent("u8grns")
            }

            item.rebate?.let {
                val value = item.rebate.value.toString()
                // A non-local `return`: an empty rebate value ends the whole method.
                if (TextUtils.isEmpty(value)) return

                // The rebate animation flies between copies of the same start and end points as
                // the gift, and only when the receiver holds a seat.
                if (PositionHelper.isUpSeat(to)) {
                    Logger.log("gift-rebate", "to:" + to)
                    EffectsManager.DispatchRebateAnimEvent(
                        mActivity,
                        value,
                        item.rebate.img,
                        PointF(seatImageScreenPoint.x, seatImageScreenPoint.y),
                        PointF(seatImageScreenEndPoint.x, seatImageScreenEndPoint.y),
                        1,
                        1,
                        seatImageWidth,
                        seatImageWidth
                    );
                }
                if (!TextUtils.equals(usersFrom.id, GlobalUserState.getGlobalState().userId) && !Utils.checkUserIdIsTourist(usersFrom.id)
                ) {
                    Logger.log("gift-rebate", "is not self and tourist")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }


    /**
     * Public entry point. `displayType` is passed on to both paths, but neither path reads it.
     */
    fun sendGiftAnim(gift: ServerActionChat.ServerActionChatGift, displayType: String?, voiceChairs: SparseArray<RoomChair>) {
        // Card types are not animated here at all.
        if (EffectsManager.SupportThisCard(gift.type)) return;
        // A non-empty `to_list` marks a gift to several seats. A null or empty list falls through
        // to the single-target path.
        if (gift.to_list != null && gift.to_list.size > 0) {
            showMultiSeatGift(gift, displayType, voiceChairs);
        } else {
            showPairGift(gift, displayType, voiceChairs);
        }
    }

}
