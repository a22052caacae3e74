/*
 * Binds welcome-type entries into grid items, each showing an optional icon, a name, selected or
 * unselected styling and the remaining validity time. Taps are reported to an OnClickItemListener
 * by position. setData keeps the caller's list by reference and redraws the whole list. Both
 * setData and the click listener must be supplied before the list is shown and tapped, since
 * neither is null-checked.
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
import cybemex.project.voice.data.RoomWelcomeBean;

public class RoomWelcomeAdapter extends RecyclerView.Adapter<RoomWelcomeAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Starts null; getItemCount and onBindViewHolder read it directly, so setData must come first.
     */
    private List<RoomWelcomeBean.WelcomeType> data;

    public int myPosition = 0;
    private final LayoutInflater mInflater;
    private RoomWelcomeAdapter.OnClickItemListener onClickItemListener;

    @Override
    public int getItemCount() {
        return data.size();
    }

    public RoomWelcomeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<RoomWelcomeBean.WelcomeType> report_types) {
        data = report_types;
        notifyDataSetChanged();
    }

    public void setMyPosition(int position) {
        myPosition = position;
    }

    public void setOnClickItemListener(RoomWelcomeAdapter.OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onBindViewHolder(final RoomWelcomeAdapter.ViewHolder  holder, final int position) {
        // A null or empty icon hides the icon view. Visibility is set in both branches because
        // holders are recycled and would otherwise keep the previous row's state.
        if (TextUtils.isEmpty(data.get(position).icon)) {
            holder.ivCard.setVisibility(View.GONE);
        } else {
            holder.ivCard.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, data.get(position).icon, holder.ivCard);
        }

        // An entry in use gets the highlighted background and purple name; all others get the
        // plain background and grey name.
        if (data.get(position).using) {
            holder.ivCardBg.setImageResource(R.drawable.bg_room_welcome_item);
            holder.ltvTypeName.setTextColor(Color.parseColor("#8464FF"));

        } else {
            holder.ivCardBg.setImageResource(R.drawable.bg_room_welcome_item_un);
            holder.ltvTypeName.setTextColor(Color.parseColor("#8A8A8A"));

        }

        // A permanent entry shows the perpetual text. Otherwise left_day is shown when it is
        // non-zero, and left_hour when it is zero. Example: left_day=0 and left_hour=5 shows the
        // hour string with "5"; left_day=3 shows the day string with "3".
        if (data.get(position).is_forever) {
            holder.tvCard.setText(R.string.str_voice_card_perpetual);
        } else {
            String time_des = data.get(position).left_day != 0 ?
                    MessageUtils.getString(R.string.str_voice_card_day, ""+data.get(position).left_day) :
                    MessageUtils.getString(R.string.str_voice_card_host, ""+data.get(position).left_hour);
            holder.tvCard.setText(time_des);
        }

        holder.ltvTypeName.setText(data.get(position).name);
        // Reports the position captured at bind time to the listener.
        holder.ivCardBg.setOnClickListener(v -> {
            onClickItemListener.onItemClick(position);
        });
    }

    @Override
    public RoomWelcomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_room_welcome_item, parent, false);
        return new RoomWelcomeAdapter.ViewHolder(view);
    }


    /**
     * Looks up the four child views once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
