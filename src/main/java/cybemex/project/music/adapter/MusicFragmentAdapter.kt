/*
 * Serves a fixed list of fragments to a pager in list order, so page count and positions follow
 * the ArrayList exactly. Page titles are always null, and getTabView supplies a custom view for
 * each tab instead.
 */
package cybemex.project.music.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.R

class MusicFragmentAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<Fragment>, private val mContext: Context) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The position must lie within the fragments list, or the lookup throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }

    /**
     * Positions 0 to 5 each inflate their own layout, and any other position falls back to the
     * first tab's layout. Because the root is null, the layout's own root layout params are not
     * applied.
     */
    fun getTabView(position: Int): View {
        return when (position) {
            0 -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_1, null)
            1 -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_2, null)
            2 -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_23, null)
            3 -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_3, null)
            4 -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_4, null)
            5 -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_5, null)
            else -> LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_1, null)
        }
    }
}
