/*
 * Shows a paged grid of share entries, one per SeatGroup.Range, and passes taps on an entry's icon
 * to a single listener. Each range's two ints choose the entry's label text and icon image. The
 * constructor installs a holder creator that inflates each item layout, looks up its icon and name
 * views, binds the range and sets the click handler. The listener is read at click time, so it can
 * be set or replaced after items are bound. While it is null, taps do nothing.
 */
package cybemex.project.raltafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;

import lifecycle.Destroyable;

import cybemex.project.common.utils.SafeHandler;

import seating.SeatGroup;

import holder.ViewPagerGroupHolderCreator;

public class FMShareViewPagerGroup extends GridViewPagerGroup<SeatGroup.Range, VoiceShareViewHolder> implements Destroyable {

    /**
     * Released in destroy, so owners should call destroy once the view is finished with.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Kept so the holder creator can inflate item views.
     */
    private final Context mContext;

    private OnItemClickListener mOnItemClickedListener;

    public FMShareViewPagerGroup(@NonNull Context context) {
        // Chains to the three-argument constructor, where all setup happens.
        this(context, null);
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public void setOnItemClickedListener(OnItemClickListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public FMShareViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FMShareViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setViewPagerGroupHolderCreator(new ViewPagerGroupHolderCreator<SeatGroup.Range, VoiceShareViewHolder>() {


            private void notifyItemClicked(SeatGroup.Range range, View v) {
                // A tap with no listener set is dropped.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(range);
                }
            }

            @Override
            public VoiceShareViewHolder createViewHolder(View itemView) {
                VoiceShareViewHolder voiceShareViewHolder = new VoiceShareViewHolder();
                voiceShareViewHolder.iconView = itemView.findViewById(R.id.iv_voice_share);
                voiceShareViewHolder.nameView = itemView.findViewById(R.id.tv_voice_share_name);
                return voiceShareViewHolder;
            }

            @Override
            public View createViewHolderView() {
                // With a null root, the item layout's root layout parameters are not applied here.
                return View.inflate(mContext, R.layout.layout_fm_item_voice_share, null);
            }

            @Override
            public void onBindViewHolder(SeatGroup.Range data, VoiceShareViewHolder holder) {
                // A null range or holder skips binding, so the views keep whatever they showed
                // before.
                if (data != null && holder != null) {
                    // start holds the name's text resource, end the icon's drawable resource
                    holder.nameView.setText(getResources().getText(data.start));
                    holder.iconView.setImageResource(data.end);
                    // Each bind replaces the previous click handler, so a reused view reports its
                    // current range.
                    holder.iconView.setOnClickListener(v -> notifyItemClicked(data, v));
                }
            }

            @Override
            public void onDestroy() {

            }
        });
    }

    /**
     * Receives the range of the tapped entry.
     */
    public interface OnItemClickListener {
        void onItemClicked(SeatGroup.Range range);
    }
}
