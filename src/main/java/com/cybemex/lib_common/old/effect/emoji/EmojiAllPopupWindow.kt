/*
 * Shows a popup panel with two emoji pages in a ViewPager2 and a tab row whose highlight follows
 * the selected page. Construction registers with EventBus, inflates the layout, builds the pages
 * and then wires the listeners. Dismissing runs destroy, which unregisters both the bus subscriber
 * and the page callback. A cover view blocks the panel while sending is not allowed; it is set
 * from canSend on each show and from Toggle events afterwards. Pages are built only when the
 * context is a FragmentActivity or a Fragment.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import lifecycle.Destroyable
import app.toolkit.LogUtils
import org.greenrobot.eventbus.ThreadMode
import room.model.Toggle

class EmojiAllPopupWindow(private val mRoomEffectsContext: RoomEffectsContext) : PopupWindow(), Destroyable {

    companion object {
        const val TAG = "EmojiAllPopupWindow"
    }

    private val mContext: Context

    private lateinit var mTabEntertainment: View
    private lateinit var mTabEntertainmentText: TextView
    private lateinit var mTabEntertainmentIndicator: View
    private lateinit var mTabMagic: View
    private lateinit var mTabMagicText: TextView
    private lateinit var mTabMagicIndicator: View

    private lateinit var mViewPager: ViewPager2

    // 不可发送时遮挡表情面板
    private lateinit var mCoverView: View

    /**
     * Page fragments in tab order: index 0 is entertainment, and index 1 is magic only when its
     * factory returned a non-null value. The adapter keeps this same list, so it is read by
     * position later.
     */
    private val datas = mutableListOf<Fragment>()

    /**
     * Keeps the tab styling in step with the page, whether the page changed by a swipe or by a tab
     * click, since clicks only move the page.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            switchToTab(position)
        }
    }

    /**
     * initView must run first because initViewPager2 and initListener use the lateinit views it
     * assigns.
     */
    init {
        mContext = mRoomEffectsContext.context
        EventBus.getDefault().register(this)
        initView()
        initViewPager2()
        initListener()
    }

    /**
     * Resets both tabs to the unselected look, dimmed white text and no indicator, before
     * switchToTab highlights one.
     */
    private fun clearTabStatus() {
        mTabEntertainmentText.setTextColor(Color.parseColor("#99FFFFFF"))
        mTabMagicText.setTextColor(Color.parseColor("#99FFFFFF"))

        mTabEntertainmentIndicator.visibility = View.GONE
        mTabMagicIndicator.visibility = View.GONE
    }

    private fun initListener() {
        mViewPager.registerOnPageChangeCallback(callback)
        mTabEntertainment.setOnClickListener {
            mViewPager.setCurrentItem(0)
        }
        mTabMagic.setOnClickListener {
            mViewPager.setCurrentItem(1)
        }
    }

    private fun initView() {
        setContentView(View.inflate(mContext, R.layout.layout_emoji_all_popup, null))
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.voice_emotion_pop
        contentView.isFocusable = true // 内容视图可获得焦点，用于接收返回键
        contentView.isFocusableInTouchMode = true // 触摸模式下也可获得焦点
        // Back closes the popup and returning true consumes the key; other keys pass through
        // unhandled.
        contentView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }

        // The !! throws if the inflated layout lacks any of these ids.
        mTabEntertainment = contentView.findViewById<View>(R.id.tab_entertainment_layout)!!
        mTabEntertainmentText = contentView.findViewById<TextView>(R.id.tab_entertainment_text)!!
        mTabEntertainmentIndicator = contentView.findViewById<View>(R.id.tab_entertainment_indicator)!!

        mTabMagic = contentView.findViewById<View>(R.id.tab_magic_layout)!!
        mTabMagicText = contentView.findViewById<TextView>(R.id.tab_magic_text)!!
        mTabMagicIndicator = contentView.findViewById<View>(R.id.tab_magic_indicator)!!

        mViewPager = contentView.findViewById<ViewPager2>(R.id.view_pager)!!

        mCoverView = contentView.findViewById<View>(R.id.cover_view)!!
    }

    private fun initViewPager2() {
        when {
            mContext is FragmentActivity -> {
                LogUtils.info(TAG, "mContext is FragmentActivity")
                datas.add(EntertainmentEmojiFragment.newInstance(mRoomEffectsContext))
                // The magic page is skipped when newInstance returns null, so datas may hold a
                // single page.
                MagicEmojiFragment.newInstance(mRoomEffectsContext, 1)?.let {
                    datas.add(it)
                }
                // With two pages a limit of 2 keeps both loaded, so neither is recreated while
                // swiping.
                mViewPager.offscreenPageLimit = datas.size
                mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                val pagerAdapter = EmojiPagerAdapter(mContext, datas)
                mViewPager.adapter = pagerAdapter
            }
            (mContext as Any) is Fragment -> {
                LogUtils.info(TAG, "mContext is Fragment")
                datas.add(EntertainmentEmojiFragment.newInstance(mRoomEffectsContext))
                MagicEmojiFragment.newInstance(mRoomEffectsContext, 1)?.let {
                    datas.add(it)
                }
                mViewPager.offscreenPageLimit = datas.size
                mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                val pagerAdapter = EmojiPagerAdapter(mContext as Fragment, datas)
                mViewPager.adapter = pagerAdapter
            }
            else -> {
                // No pages are added and no adapter is set in this case.
                LogUtils.info(TAG, "mContext is illegal")
            }
        }
    }

    /**
     * Positions other than 0 and 1 leave the tab styling unchanged.
     */
    private fun switchToTab(position: Int) {
        when (position) {
            0 -> {
                clearTabStatus()
                mTabEntertainmentText.setTextColor(Color.parseColor("#9D84FF"))
                mTabEntertainmentIndicator.visibility = View.VISIBLE
            }
            1 -> {
                clearTabStatus()
                mTabMagicText.setTextColor(Color.parseColor("#9D84FF"))
                mTabMagicIndicator.visibility = View.VISIBLE
            }
        }
    }

    /**
     * dismiss calls this, so after the first dismiss the instance no longer reacts to Toggle
     * events or page changes, even if shown again.
     */
    override fun destroy() {
        EventBus.getDefault().unregister(this)
        mViewPager.unregisterOnPageChangeCallback(callback)
    }

    override fun dismiss() {
        super.dismiss()
        destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Toggle) {
        // An enabled toggle hides the cover; a disabled one shows it over the panel.
        mCoverView.visibility = if (event.enabled) View.GONE else View.VISIBLE
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Sets the cover from the current canSend value before showing; while still registered,
        // Toggle events then keep it current.
        mCoverView.visibility = if (mRoomEffectsContext.canSend) View.GONE else View.VISIBLE
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * The type reaches the magic page only when index 1 holds a MagicEmojiFragment; otherwise the
     * call does nothing.
     */
    fun updateUsedEmotions(type: String) {
        val fragment = datas.getOrNull(1)
        if (fragment is MagicEmojiFragment) {
            fragment.addUsedEmotion(type)
        }
    }

    /**
     * Serves the prebuilt fragments by position. The two constructors pick whether an activity or
     * a fragment hosts the pages for FragmentStateAdapter.
     */
    class EmojiPagerAdapter : FragmentStateAdapter {

        private val fragments: List<Fragment>

        constructor(fragmentActivity: FragmentActivity, fragments: List<Fragment>) :
                super(fragmentActivity) {
            this.fragments = fragments
        }

        constructor(fragment: Fragment, fragments: List<Fragment>) :
                super(fragment) {
            this.fragments = fragments
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance for the position rather than creating a new fragment.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
