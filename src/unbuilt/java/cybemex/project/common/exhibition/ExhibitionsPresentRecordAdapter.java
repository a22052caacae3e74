/*
 * Lists received gift records, each row showing the sender's avatar and name, the gift icon and
 * name with its count, and the time. Tapping the avatar opens the sender's profile. The records
 * list starts null and is only set in setRecords, so setRecords must be called before the list is
 * laid out.
 */
package cybemex.project.common.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.view.UserHeadView;

public class ExhibitionsPresentRecordAdapter extends RecyclerView.Adapter<ExhibitionsPresentRecordAdapter.ViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_SPECIAL = 2;

    private Context context;


    private List<GiftRecordItem> records;

    public ExhibitionsPresentRecordAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftRecordItem data = records.get(position);
        holder.userHeadView.setUserHeadImageUrl(data.getFromUserIcon());
        // The sex is fixed at -1 for every row, whatever the record holds.
        holder.userHeadView.setUserSex(-1);
        holder.fromNameText.setText(data.getFromUserName());
        // The name is resolved through EffectsManager.GetSupportTypeName from the type and stored
        // name. With a count of 3 the row reads "<name> x 3".
        holder.giftNameText.setText(EffectsManager.GetSupportTypeName(data.getGiftType(),data.getGiftName()) + " x " + data.getGiftCount());
        EffectsManager.FillGiftImageView(data.getGiftType(),data.getGiftIcon(),holder.giftIcon);
        holder.timeText.setText(data.getTime());
        // Only the avatar is clickable. The lambda captures this row's record at bind time.
        holder.userHeadView.setOnClickListener(v->onItemClick(data, v));
    }

    private void onItemClick(GiftRecordItem data,View v) {
        PersonalInfoActivity.Launch(context,data.getFromUserId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_exhibitions_records_item, parent, false));
    }

    public void setRecords(List<GiftRecordItem> data) {
        // Null is replaced by an empty list, so getItemCount is safe after the first call. A
        // non-null list is kept by reference, and the whole list is redrawn.
        records = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public UserHeadView userHeadView;
        public TextView fromNameText;
        public ImageView giftIcon;
        public TextView timeText;
        public TextView giftNameText;

        public ViewHolder(View itemView) {
            super(itemView);
            userHeadView = itemView.findViewById(R.id.records_item_from_iv);
            fromNameText = itemView.findViewById(R.id.records_item_from_tx);
            giftIcon = itemView.findViewById(R.id.records_item_iv);
            timeText = itemView.findViewById(R.id.records_item_time);
            giftNameText = itemView.findViewById(R.id.records_item_name);
        }
    }


}
