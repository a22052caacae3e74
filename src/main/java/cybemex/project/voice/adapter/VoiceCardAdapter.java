/*
 * Binds room card entries into grid items showing an optional icon, the card name, in-use styling
 * and the remaining validity time, and reports taps by position. VoiceCardDecorActivity passes its
 * own list through setData. It changes the in-use flags in that list and calls setData again, and
 * every call redraws all items.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.picture.ImageLoader;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.data.RoomCardBean;

public class VoiceCardAdapter extends RecyclerView.Adapter<VoiceCardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stored by reference from setData and null until then; getItemCount dereferences it without a
     * check.
     */
    private List<RoomCardBean.CardType> mdata;

    public int myPosition = 0;
    private LayoutInflater mInflater;
    private VoiceCardAdapter.OnClickItemListener onClickItemListener;

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public VoiceCardAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<RoomCardBean.CardType> report_types) {
        mdata = report_types;
        notifyDataSetChanged();
    }

    public void setMyPosition(int position) {
        myPosition = position;
    }

    public void setOnClickItemListener(VoiceCardAdapter.OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onBindViewHolder(final VoiceCardAdapter.ViewHolder  holder, final int position) {
        // The icon view is shown or hidden on every bind because recycled holders keep their last
        // visibility.
        if (TextUtils.isEmpty(mdata.get(position).getIcon())) {
            holder.ivCard.setVisibility(View.GONE);
        } else {
            holder.ivCard.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, mdata.get(position).getIcon(), holder.ivCard);
        }

        // Chooses between the in-use background with purple text and the plain background with
        // grey text, based on the card's using flag.
        if (mdata.get(position).getUsing()) {
            holder.ivCardBg.setImageResource(R.drawable.ic_voice_card_item_yes_bg);
            holder.ltvTypeName.setTextColor(Color.parseColor("#8464FF"));

        } else {
            holder.ivCardBg.setImageResource(R.drawable.ic_voice_card_item_no_bg);
            holder.ltvTypeName.setTextColor(Color.parseColor("#8A8A8A"));

        }

        // A null is_forever is treated as not permanent, so it falls through to the day/hour text.
        // Example: is_forever=null, left_day=0, left_hour=12 shows the hour string with "12".
        if (mdata.get(position).getIs_forever() != null && mdata.get(position).getIs_forever()) {
            holder.tvCard.setText(R.string.str_voice_card_perpetual);
        } else {
            // A non-zero day count takes precedence. Hours are shown only when left_day is 0.
            String time_des = mdata.get(position).getLeft_day() != 0 ?
                    MessageUtils.getString(R.string.str_voice_card_day, mdata.get(position).getLeft_day()+"") :
                    MessageUtils.getString(R.string.str_voice_card_host, mdata.get(position).getLeft_hour()+"");
            holder.tvCard.setText(time_des);
        }

        holder.ltvTypeName.setText(mdata.get(position).getName());
        // The position is captured at bind time. VoiceCardDecorActivity sets the listener in
        // onCreate, before any item can be tapped.
        holder.ivCardBg.setOnClickListener(v -> {
            onClickItemListener.onItemClick(position);
        });
    }

    @Override
    public VoiceCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_card_item, parent, false);
        return new VoiceCardAdapter.ViewHolder(view);
    }

    /**
     * Resolves the background, icon, time and name views once per inflated item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCardBg;

        ImageView ivCard;

        TextView tvCard;

        TextView ltvTypeName;

        public ViewHolder(View itemView) {
            super(itemView);

            ivCardBg = itemView.findViewById(R.id.iv_card_bg);
            ivCard = itemView.findViewById(R.id.iv_card);
            tvCard = itemView.findViewById(R.id.tv_card);
            ltvTypeName = itemView.findViewById(R.id.ltv_type_name);

        }
    }

    public interface OnClickItemListener {
        void onItemClick(int position);
    }

}
