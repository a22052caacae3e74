/*
 * Shows a user's gift-wall cards in a three-column grid, with each card filled from the user's own
 * gifts. initView creates the adapter and grid before anything is loaded. On each resume, until it
 * succeeds once, onResume gets the shared config from GiftWallConfigManager. It then rebuilds each
 * card's collected list and count by matching gift types against allList, hands the cards to the
 * adapter and opens the card detail screen on click.
 */
package cybemex.project.common.exhibition.gift.wall

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.R.ViewIds

import cybemex.project.common.base.BaseFragment
import cybemex.project.common.exhibition.gift.wall.adapter.GiftCardAdapter
import cybemex.project.common.exhibition.gift.wall.model.GiftWallConfig
import cybemex.project.common.tool.GsonUtils
import com.cybemex.lib_common.old.model.UserInfoResult
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager

/**
 * allList is searched by gift type for every card slot, and both arguments may be null.
 */
class GiftCardListFragment(private val allList: List<UserInfoResult.GiftItem>?, private val userId: String?) : BaseFragment() {

    private var rvGiftCard: RecyclerView? = null
    private var giftCardAdapter: GiftCardAdapter? = null

    /**
     * Set only after the cards are built, so a resume before the config arrives, or one with no
     * collect_cfg, tries again.
     */
    private var init = false

    /**
     * With allList null, no type matches, so cards hold only placeholder slots.
     */
    constructor() : this(null, "")

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_gift_card_list
    }

    override fun onResume() {
        super.onResume()
        if (!init) {
            GiftWallConfigManager.INSTANCE.getGiftWallConfigs {
                // Each fragment fills its own copies, so the cached config's cards stay unshared.
                it?.collect_cfg?.map { card -> GsonUtils.fromJson(GsonUtils.toJson(card), GiftWallConfig.CardConfig::class.java) }?.let { cards: List<GiftWallConfig.CardConfig> ->
                    cards.forEach { card ->
                        card.collected = ArrayList()
                        card.collectedCount = 0
                        card.all_list?.forEach { type ->
                            // placeholder slot without a matching gift
                            if (TextUtils.equals(type, "null_g_type")) {
                                // The -1 item keeps the slot's position but is never counted.
                                card.collected?.add(UserInfoResult.GiftItem(-1))
                                return@forEach
                            }
                            val item = allList?.find {
                                TextUtils.equals(it.type, type)
                            }
                            item?.let {
                                card.collected?.add(it)
                                // Types [a, b, null_g_type] with counts a=2 and b=0 give three
                                // slots and a collectedCount of 1.
                                if (it.count > 0) {
                                    card.collectedCount += 1
                                }
                            }
                        }
                    }
                    giftCardAdapter?.updateData(cards)
                    giftCardAdapter?.setOnItemClickListener(object : GiftCardAdapter.AppStateListener {
                        override fun onItemClick(position: Int) {
                            // position indexes the same list passed to updateData.
                            GiftWallCardInfoActivity.start(mContext, cards[position], userId)
                        }
                    })
                    init = true
                }
            }

        }
    }

    override fun initView(view: View) {

        rvGiftCard = view.findViewById(ViewIds.rv_lists)
        setupRecycler()

    }


    private fun setupRecycler() {
        giftCardAdapter = GiftCardAdapter(mContext)
        rvGiftCard?.layoutManager = WrapContentGridLayoutManager(mContext, 3)
        rvGiftCard?.adapter = giftCardAdapter
    }


}
