/*
 * Backs the list of people who took shares of one red packet. bindGetters takes the bean's getters
 * list and flags the entry with the largest count as best. It then reorders the list so the
 * current user comes first, or the best getter when the user is absent. getView binds avatar,
 * name, diamond count, a crown for the best entry, and a robot badge when both the entry and
 * showRobots allow it. Tapping a row passes the getter's id to the registered
 * OnGetterClickListener.
 */
package cybemex.redpacket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.support2.WerewolfKt;

import com.garteria.ImageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.redpacket.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import cybemex.redpacket.model.RedPacketInfoBean;

public class RedPacketInfoAdapter extends BaseAdapter {

    public Context context;
    public List<RedPacketInfoBean.Getter> getters;
    /**
     * Set on every bindGetters call, even when the bean is null, and read by getView for the robot
     * badge.
     */
    public boolean showRobots;
    public OnGetterClickListener listener;

    public RedPacketInfoAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnGetterClickListener listener) {
        this.listener = listener;
    }

    private void notifyGetterClick(RedPacketInfoBean.Getter getter, View v) {
        // Only the getter's id reaches the listener.
        listener.onGetterClick(getter.id);
    }

    public void bindGetters(RedPacketInfoBean bean, boolean showRobots) {
        this.showRobots = showRobots;
        if (bean != null) {
            // getters refers to the bean's own list, so the reordering below changes that list in
            // place.
            this.getters = bean.getters;
            int size = getters.size();
            if (size > 0) {
                int index = 0;
                // Strict less-than keeps the first of equal maxima, so counts [3, 7, 7] give index
                // 1.
                for (int i = 0; i < size; i++) {
                    if (getters.get(index).count < getters.get(i).count) {
                        index = i;
                    }
                }
                // The best getter moves to position 0. Remove followed by add leaves the size
                // unchanged, so size still bounds the next loop.
                getters.get(index).best = true;
                RedPacketInfoBean.Getter getter = getters.get(index);
                getters.remove(index);
                getters.add(0, getter);

                // The first getter named like the logged-in user then moves to the front, pushing
                // the best getter back. For example, [a 3, b 7, me 1] becomes [b 7, a 3, me 1] and
                // then [me 1, b 7, a 3]. If the user is the best getter, it is found at 0 and
                // stays there.
                for (int j = 0; j < size; j++) {
                    if (getters.get(j).name != null && getters.get(j).name.equals(GlobalUserState.INSTANCE.getUserName())) {
                        RedPacketInfoBean.Getter getter2 = getters.get(j);
                        getters.remove(j);
                        getters.add(0, getter2);
                        break;
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return getters != null ? getters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getters != null ? getters.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_dialog_redpacket_info_item, null);
            holder = new InfoViewHolder();
            holder.headImage = convertView.findViewById(R.id.head_image);
            holder.userNameText = convertView.findViewById(R.id.user_name);
            holder.packetNumberText = convertView.findViewById(R.id.packet_number);
            holder.crownView = convertView.findViewById(R.id.crown);
            holder.robotView = convertView.findViewById(R.id.robot);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder) convertView.getTag();
        }

        RedPacketInfoBean.Getter getter = this.getters.get(position);

        if (getter != null) {
            // Passes WerewolfKt.defaultHeadResource() as the fallback image for the avatar.
            ImageUtils.loadThumbnailWithFallback(context, getter.image, holder.headImage, WerewolfKt.defaultHeadResource());

            holder.userNameText.setText(getter.name);
            holder.packetNumberText.setText(String.format(context.getResources().getString(R.string.str_red_packet_diamond), getter.count));

            // Both branches set the crown visibility and count colour, so a recycled row never
            // keeps the previous entry's crown or red text.
            if (getter.best) {
                holder.crownView.setVisibility(View.VISIBLE);
                holder.packetNumberText.setTextColor(context.getResources().getColor(R.color.color_FB5858));
            } else {
                holder.crownView.setVisibility(View.GONE);
                holder.packetNumberText.setTextColor(context.getResources().getColor(R.color.color_AAAEBF));
            }


            // The badge needs both the getter's robot flag and the adapter-wide showRobots
            // setting.
            if (getter.robot && showRobots) {
                holder.robotView.setVisibility(View.VISIBLE);
            } else {
                holder.robotView.setVisibility(View.GONE);
            }

            //点击条目
            if (listener != null) {
                convertView.setOnClickListener(v -> {
                    notifyGetterClick(getter, v);
                });
            }

        }
        return convertView;
    }

    public interface OnGetterClickListener {
        void onGetterClick(String id);
    }


    public static class InfoViewHolder {
        public CircleImageView headImage;
        public TextView userNameText;
        public TextView packetNumberText;
        public ImageView crownView;
        public ImageView robotView;
    }

}
