/*
 * Serves a fixed list of fragments as pager pages and inflates a separate custom tab view for each
 * of the first four positions.
 */
package cybemex.project.raltafen.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.R

/**
 * Page order is the order of the fragments list, and a page's position is used directly as its
 * index in that list.
 */
class FMFragmentAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<Fragment>, private val mContext: Context) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments[position]
    }

    fun getTabView(position: Int): View {
        // Positions 0 to 3 each get their own layout; any other position, such as 5, falls back to
        // the first tab's layout.
        val v: View = when (position) {
            0 -> {
                LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_1, null)
            }
            1 -> {
                LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_2, null)
            }
            2 -> {
                LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_3, null)
            }
            3 -> {
                LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_4, null)
            }
            else -> {
                LayoutInflater.from(mContext).inflate(R.layout.layout_fm_btn_tab_1, null)
            }
        }
        return v
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // No position has a title, so any label has to come from the tab views.
        return null
    }
}
