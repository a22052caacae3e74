/*
 * A full-width popup shows two emoji pages, entertainment and magic, in a ViewPager2 under a pair
 * of tabs. The constructor registers with EventBus, then builds the views, the pages and the
 * listeners in that order. Tab clicks only move the pager, and the page-change callback then
 * restyles the tabs through switchToTab. EmojiEvent messages and the canSend flag show or hide a
 * cover view over the content. Dismissing the popup unregisters from EventBus and removes the page
 * callback.
 */
package cybemex.project.emoji

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.R
import com.garteria.Logger
import event.EmojiEvent
import lifecycle.Destroyable
import cybemex.project.common.effect.view.RoomEffectsContext
import cybemex.project.common.viewpage2.FragmentStateAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EmojiAllPopupWindow(private val mRoomEffectsContext: RoomEffectsContext) : PopupWindow(),
    Destroyable {

    private lateinit var mCoverView: View
    private lateinit var mTabEntertainment: View
    private lateinit var mTabEntertainmentText: TextView
    private lateinit var mTabEntertainmentIndicator: View
    private lateinit var mTabMagic: View
    private lateinit var mTabMagicText: TextView
    private lateinit var mTabMagicIndicator: View
    private lateinit var mViewPager: ViewPager2
    /**
     * The pages are built only when this context is a FragmentActivity or a Fragment; otherwise
     * the pager gets no adapter.
     */
    private val mContext: Context = mRoomEffectsContext.context
    /**
     * The entertainment page is always at index 0 once pages are built. The magic page is added
     * only when its factory returns non-null, so this list can hold 0, 1 or 2 fragments.
     */
    private val datas = mutableListOf<Fragment>()
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            switchToTab(position)
        }
    }

    companion object {
        const val TAG = "EmojiAllPopupWindow"
    }

    /**
     * The order is required: initView assigns the lateinit views that initViewPager2 and
     * initListener read, and reading them before that would throw
     * UninitializedPropertyAccessException.
     */
    init {
        EventBus.getDefault().register(this)
        initView()
        initViewPager2()
        initListener()
    }

    /**
     * Resets both tabs to the dimmed text colour with hidden indicators, so switchToTab can then
     * highlight exactly one tab.
     */
    private fun clearTabStatus() {
        mTabEntertainmentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_99FFFFFF))
        mTabMagicText.setTextColor(ContextCompat.getColor(mContext, R.color.color_99FFFFFF))
        mTabEntertainmentIndicator.visibility = View.GONE
        mTabMagicIndicator.visibility = View.GONE
    }

    private fun initListener() {
        mViewPager.registerOnPageChangeCallback(callback)
        // The click only changes the current item; the highlight follows when the callback's
        // onPageSelected fires.
        mTabEntertainment.setOnClickListener {
            mViewPager.currentItem = 0
        }
        mTabMagic.setOnClickListener {
            mViewPager.currentItem = 1
        }
    }

    private fun initView() {
        contentView = View.inflate(mContext, R.layout.layout_emoji_all_popup, null)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.voice_emotion_pop
        // The content view has to be focusable to receive key events, so the back key reaches this
        // listener and dismisses the popup, which also runs destroy.
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        contentView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }


        mTabEntertainment = contentView.findViewById(R.id.tab_entertainment_layout)
        mTabEntertainmentText = contentView.findViewById(R.id.tab_entertainment_text)
        mTabEntertainmentIndicator = contentView.findViewById(R.id.tab_entertainment_indicator)
        mTabMagic = contentView.findViewById(R.id.tab_magic_layout)
        mTabMagicText = contentView.findViewById(R.id.tab_magic_text)
        mTabMagicIndicator = contentView.findViewById(R.id.tab_magic_indicator)
        mViewPager = contentView.findViewById(R.id.view_pager)
        mCoverView = contentView.findViewById(R.id.cover_view)
    }

    private fun initViewPager2() {
        if (mContext is FragmentActivity) {
            Logger.log(TAG, "mContext is FragmentActivity")
            datas.add(EntertainmentEmojiFragment.create(mRoomEffectsContext))
            MagicEmojiFragment.create(mRoomEffectsContext, 1)?.let { datas.add(it) }
            // The limit equals the page count, so every page stays created while swiping. With
            // both pages, the limit is 2.
            mViewPager.offscreenPageLimit = datas.size
            mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            mViewPager.adapter = ViewPagerAdapter(mContext, datas)
        } else if ((mContext as Any) is Fragment) {
            // Context and Fragment are unrelated types, so the check goes through Any
            Logger.log(TAG, "mContext is Fragment")
            datas.add(EntertainmentEmojiFragment.create(mRoomEffectsContext))
            MagicEmojiFragment.create(mRoomEffectsContext, 1)?.let { datas.add(it) }
            mViewPager.offscreenPageLimit = datas.size
            mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            mViewPager.adapter = ViewPagerAdapter((mContext as Any) as Fragment, datas)
        } else {
            // In this case datas stays empty, the pager has no adapter, and tab clicks have no
            // page to show.
            Logger.log(TAG, "mContext is illegal")
        }
    }

    /**
     * Positions other than 0 and 1 leave the tab styling unchanged.
     */
    private fun switchToTab(position: Int) {
        when (position) {
            0 -> {
                clearTabStatus()
                mTabEntertainmentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_9D84FF))
                mTabEntertainmentIndicator.visibility = View.VISIBLE
            }
            1 -> {
                clearTabStatus()
                mTabMagicText.setTextColor(ContextCompat.getColor(mContext, R.color.color_9D84FF))
                mTabMagicIndicator.visibility = View.VISIBLE
            }
        }
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        mViewPager.unregisterOnPageChangeCallback(callback)
    }

    /**
     * destroy runs after every dismiss, including a dismiss triggered by the back key.
     */
    override fun dismiss() {
        super.dismiss()
        destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmojiEvent) {
        // When hideCover is true the cover is gone and the pages can be used; when it is false the
        // cover is shown over them.
        mCoverView.visibility = if (event.hideCover) View.GONE else View.VISIBLE
    }

    override fun showAtLocation(parent: View?, gravity: Int,
                                x: Int, y: Int) {
        // The cover is reset from canSend on every show, so it is hidden when sending is allowed
        // and shown when it is not.
        mCoverView.visibility = if (mRoomEffectsContext.canSend) View.GONE else View.VISIBLE
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * The adapter returns the fragment instances that were built in advance, and its item count is
     * the size of that same list.
     */
    class ViewPagerAdapter : FragmentStateAdapter {

        private val fragments: List<Fragment>

        constructor(fragmentActivity: FragmentActivity, fragments: List<Fragment>)
                : super(fragmentActivity) {
            this.fragments = fragments
        }

        constructor(fragment: Fragment, fragments: List<Fragment>)
                : super(fragment) {
            this.fragments = fragments
        }

        override fun createFragment(position: Int): Fragment {
            // The position indexes the shared list directly, so page 1 is the magic fragment only
            // when that fragment was added.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    // The magic emoji page sits at index 1
    fun updateUsedEmotions(type: String) {
        (datas.getOrNull(1) as? MagicEmojiFragment)?.updateUsedEmotions(type)
    }
}
