/*
 * Paged grid of share targets. In its constructor it installs a holder creator that inflates each
 * cell, binds the item's name and icon resources, and passes icon taps to an optional listener.
 * The listener field is read only when a tap happens, so it can be set before or after items are
 * bound. destroy releases the handler.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.garteria.view.viewpagergroup.ViewPagerGroupHolderCreator;
import com.werewolf.R;

import lifecycle.Destroyable;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.raltafen.model.FMShareBean;
import cybemex.project.raltafen.ui.VoiceShareHolder;

public class WerewolfShareViewPagerGroup extends GridViewPagerGroup<FMShareBean.ShareItem, VoiceShareHolder> implements Destroyable {

    /**
     * Receives the item whose icon was tapped.
     */
    public interface OnItemClickedListener {
        void onItemClicked(FMShareBean.ShareItem shareItem);
    }

    private OnItemClickedListener mOnItemClickedListener;
    /**
     * Kept for inflating cell views in createViewHolderView.
     */
    private Context mContext;
    /**
     * Released by destroy.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }


    public WerewolfShareViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public WerewolfShareViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfShareViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Installed during construction, so every instance has a creator before items are bound.
        setViewPagerGroupHolderCreator(new ViewPagerGroupHolderCreator<FMShareBean.ShareItem, VoiceShareHolder>() {
            @Override
            public void onBindViewHolder(FMShareBean.ShareItem mData, VoiceShareHolder holder) {
                // A null item or holder skips binding, and the cell keeps whatever it showed
                // before.
                if (mData == null || holder == null)
                    return;
                // nameId and imageId are resource ids, resolved here against this view's
                // resources.
                holder.tvVoiceShareName.setText(WerewolfShareViewPagerGroup.this.getResources().getText(mData.nameId));
                holder.ivVoiceShare.setImageResource(mData.imageId);
                // Only the icon reacts to taps. The listener is replaced on each bind, so a reused
                // cell reports the item it shows now.
                holder.ivVoiceShare.setOnClickListener(view -> { notifyItemClicked(mData, view); });
            }

            @Override
            public VoiceShareHolder createViewHolder(View view) {
                // Looks up the icon and label once per cell view so that binding does not search
                // the view tree again.
                VoiceShareHolder mVoiceHolder = new VoiceShareHolder();
                mVoiceHolder.ivVoiceShare = (ImageView) view.findViewById(R.id.iv_voice_share);
                mVoiceHolder.tvVoiceShareName = (TextView) view.findViewById(R.id.tv_voice_share_name);
                return mVoiceHolder;
            }

            @Override
            public View createViewHolderView() {
                // Inflated with no parent, so the layout's root layout_ attributes are not applied
                // at this point.
                return View.inflate(mContext, R.layout.layout_werewolf_item_share, null);
            }

            @Override
            public void onDestroy() {

            }

            // A null listener drops the tap silently.
            private void notifyItemClicked(FMShareBean.ShareItem mData, View view) {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(mData);
                }
            }
        });
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }
}
