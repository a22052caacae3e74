/*
 * A paged grid of share entries. In each pair, first is a string resource id for the label and
 * second is a drawable id for the icon. The holder creator inflates each cell, finds its icon and
 * label, binds them, and sends icon taps to the optional listener.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.cybemex.game.R;

import holder.ViewPagerGroupHolderCreator;
import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import model.IconLabelHolder;
import model.IntPairList;

public class WerewolfShareViewPagerGroup extends GridViewPagerGroup<IntPairList.IntPair, IconLabelHolder> implements Destroyable {

    private final Context mContext;
    /**
     * Cleared in destroy.
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    private OnItemClickedListener mOnItemClickedListener;

    public WerewolfShareViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public WerewolfShareViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfShareViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setViewPagerGroupHolderCreator(new ViewPagerGroupHolderCreator<IntPairList.IntPair, IconLabelHolder>() {

            @Override
            public IconLabelHolder createViewHolder(View view) {
                IconLabelHolder viewHolder = new IconLabelHolder();
                viewHolder.icon = view.findViewById(R.id.iv_voice_share);
                viewHolder.label = view.findViewById(R.id.tv_voice_share_name);
                return viewHolder;
            }

            @Override
            public View createViewHolderView() {
                // Inflated without a parent, so the pager group owns where the cell is attached.
                return View.inflate(mContext, R.layout.layout_werewolf_item_share, null);
            }

            @Override
            public void onBindViewHolder(IntPairList.IntPair data, IconLabelHolder holder) {
                // A null item or holder leaves the cell unbound.
                if (data != null && holder != null) {
                    // first is read as a string resource id.
                    holder.label.setText(getResources().getText(data.first));
                    holder.icon.setImageResource(data.second);
                    // Only the icon is clickable, not the label. The listener is read at tap time,
                    // so it can be set after binding.
                    holder.icon.setOnClickListener((v) -> {
                        onItemClick(data, v);
                    });
                }
            }

            @Override
            public void onDestroy() {

            }

            private void onItemClick(IntPairList.IntPair item, View view) {
                // Taps are ignored while no listener is set.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(item);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Drops any pending posts on the handler.
        mSafeHandler.removeAll();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    /**
     * Receives the bound pair of the tapped icon.
     */
    public interface OnItemClickedListener {

        void onItemClicked(IntPairList.IntPair item);
    }
}
