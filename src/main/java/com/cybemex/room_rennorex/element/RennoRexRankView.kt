/*
 * Fills one row of a ranking list from a rank and an optional user, binding views from the given
 * group through RoomListAdapter.bind. Construction binds the user info first, then the rank icon.
 * A null user shows a lock image, a blank name and the win label without a score.
 */
package com.cybemex.room_rennorex.element

import android.view.ViewGroup
import binding.RoomListAdapter
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.room_rennorex.R

class RennoRexRankView(
    view: ViewGroup,
    private val rank: Int,
    private var enterRoomUserItem: EnterRoomResult.EnterRoomUserItem?
) {

    private val binding = RoomListAdapter.bind(view)
    init {
        bindUserInfo()
        bindRankIcon()
    }

    // 绑定用户信息
    private fun bindUserInfo() {
        val scoreText = binding.livRanking.context.getString(R.string.str_rob_game_win)
        enterRoomUserItem?.let {
            binding.name.text = it.name
            binding.headDecor.setUserHeadImageUrl(it.avatar)
            // The number is the user's zero-based position plus one.
            binding.number.text = (it.position + 1).toString()
            // The score is appended directly after the localized win label.
            binding.score.text = "$scoreText${it.singScore}"
        }
        if (enterRoomUserItem == null) {
            binding.headDecor.setImageResource(R.drawable.ic_rob_sing_chair_lock)
            binding.name.text = ""
            binding.score.text = scoreText
        }
    }

    // 绑定排名图标
    private fun bindRankIcon() {
        // A rank of 1 or lower gets the first icon, and ranks 2 to 6 get their own icons. A rank
        // above 6 sets no icon.
        if (rank <= 1) {
            binding.livRanking.setImageResource(R.drawable.ic_rank_1)
        }
        if (rank == 2) {
            binding.livRanking.setImageResource(R.drawable.ic_rank_2)
        }
        if (rank == 3) {
            binding.livRanking.setImageResource(R.drawable.ic_rank_3)
        }
        if (rank == 4) {
            binding.livRanking.setImageResource(R.drawable.ic_rank_4)
        }
        if (rank == 5) {
            binding.livRanking.setImageResource(R.drawable.ic_rank_5)
        }
        if (rank == 6) {
            binding.livRanking.setImageResource(R.drawable.ic_rank_6)
        }
    }

}
