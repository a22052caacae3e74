/*
 * Shows a two-page message screen in a ViewPager2 whose pages change only through the two tab
 * buttons, since swiping is turned off. The page-change callback restyles both buttons to mark the
 * selected page. The starting page is read from NorleVikActivity.instanceCount, and onDestroy
 * writes the current page back there so the next opening shows the same tab. On destroy the room
 * chat is also marked read and the private and temp chats are cleared through ChatRepository.
 */
package com.cybemex.norlevik.activity

import norlevik.chat.RoomChatFragment
import norlevik.chat.TempMessageFragment

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.garteria.view.WindowUtils
import com.norlevik.R
import com.cybemex.lib_common.old.common.activity.BasicActivityKt

import app.chat.listener.ChatRepository

import kotlinx.android.synthetic.main.activity_room_message.*

class FlightRoomMessageActivity : BasicActivityKt() {

    override fun getLayoutId(): Int = R.layout.activity_room_message


    // List order fixes the page indices the buttons and the callback rely on: page 0 is
    // TempMessageFragment and page 1 is RoomChatFragment.
    fun setupPager() {
        val list = listOf(TempMessageFragment(), RoomChatFragment())
        // Disabling user input blocks swiping, so the buttons are the only way to change pages.
        vp_message.isUserInputEnabled = false
        vp_message.adapter = MessagePagerAdapter(list, this)
        vp_message.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Button styling is skipped whenever getActivityContext() returns null.
                getActivityContext()?.let { context: Context ->
                    btn_friend_msg.background = ContextCompat.getDrawable(
                        context,
                        if (position == 0) R.drawable.ic_bg_room_msg_sel else R.drawable.ic_bg_room_msg_nor
                    )
                    btn_room_msg.background = ContextCompat.getDrawable(
                        context,
                        if (position == 1) R.drawable.ic_bg_friend_msg_sel else R.drawable.ic_bg_friend_msg_nor
                    )
                    btn_friend_msg.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (position == 0) R.color.color_FFFFFF else R.color.color_85B6E5
                        )
                    )
                    btn_room_msg.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (position == 1) R.color.color_FFFFFF else R.color.color_85B6E5
                        )
                    )
                }

            }
        })

        // The callback is registered before this call, so restoring the saved page also styles the
        // buttons. ViewPager2 clamps an out-of-range saved value, for example 5 becomes page 1.
        vp_message.setCurrentItem(NorleVikActivity.instanceCount)
    }

    override fun initView() {
        WindowUtils.setupWindow(this)
        WindowUtils.setupSystemBars(this)
        // Tapping the root layout closes the screen.
        cl_root.setOnClickListener {
            finish()
        }

        btn_friend_msg.setOnClickListener {
            vp_message.setCurrentItem(0)
        }

        btn_room_msg.setOnClickListener {
            vp_message.setCurrentItem(1)
        }
        setupPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves the page shown at close, for example 1 after the room tab was open, so setupPager
        // reopens on that page.
        NorleVikActivity.instanceCount = vp_message.currentItem
        ChatRepository.markRead(ChatRepository.roomChatKey())
        ChatRepository.clear(ChatRepository.privateChatKey())
        ChatRepository.clear(ChatRepository.tempChatKey())
    }


    // Hands back the same fragment instances from the list rather than creating new ones, so the
    // page count always equals the list size.
    inner class MessagePagerAdapter(var mFragments: List<Fragment>, fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getItemCount(): Int {
            return mFragments.size
        }
    }


}
