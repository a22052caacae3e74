/*
 * Backs an AdapterView list of gift records through BaseAdapter: setRecords copies a new list in
 * and asks for a refresh, and getView fills one row per record from a recycled or newly inflated
 * layout. Each row shows the gift icon, a display name from EffectsManager and a count line.
 */
package app.exhibition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsManager;

import java.util.ArrayList;
import java.util.List;

import app.gifts.GiftRecordItem;

public class GiftRecordAdapter extends BaseAdapter {
    public final Context context;
    public final List<GiftRecordItem> records;
    /**
     * Fixed by the constructor; in this class it only picks between the record's capped and plain
     * count text.
     */
    public boolean showUserId = false;

    public GiftRecordAdapter(Context context, boolean showUserId) {
        this.context = context;
        this.showUserId = showUserId;
        records = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public GiftRecordItem getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftRecordViewHolder holder;
        // First use of a row: inflate it, look up its three views once and store them in a holder
        // tagged on the view, so later reuse skips findViewById.
        if (null == convertView) {
            holder = new GiftRecordViewHolder();
            convertView = View.inflate(context, R.layout.layout_gifts_record_item, null);
            GiftRecordViewHolder.setGiftIcon(holder, convertView.findViewById(R.id.gift_record_item_iv));
            GiftRecordViewHolder.setRecordName(holder, convertView.findViewById(R.id.gift_record_tv));
            GiftRecordViewHolder.setCountText(holder, convertView.findViewById(R.id.gift_record_item_number));
            convertView.setTag(holder);
        } else {
            holder = (GiftRecordViewHolder) convertView.getTag();
        }

        final GiftRecordItem giftRecord = getItem(position);
        // convertView may be a recycled row still showing another record's icon, so the
        // placeholder is set before EffectsManager fills the real image.
        GiftRecordViewHolder.getGiftIcon(holder).setImageResource(R.mipmap.gift_placeholder);
        EffectsManager.FillGiftImageView(giftRecord.getName(), giftRecord.getCoverUrl(), GiftRecordViewHolder.getGiftIcon(holder));
        GiftRecordViewHolder.getRecordName(holder).setText(EffectsManager.GetSupportTypeName(giftRecord.getName(), giftRecord.getCover()));

        if (this.showUserId) {
            GiftRecordViewHolder.getCountText(holder).setText(giftRecord.getCappedCountText());
        } else {
            GiftRecordViewHolder.getCountText(holder).setText(giftRecord.getCountText());
        }

        // Visibility is set on every bind, so a recycled row whose count was hidden for one record
        // shows it again for the next when hasCount() is true.
        GiftRecordViewHolder.getCountText(holder).setVisibility(giftRecord.hasCount() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Copies the given elements into this adapter's own list, so later changes to the caller's
     * list are not seen; a null argument throws from addAll after the old records are already
     * cleared.
     */
    public void setRecords(List<GiftRecordItem> giftRecords) {
        records.clear();
        records.addAll(giftRecords);
        notifyDataSetChanged();
    }

    /**
     * Holds the three row views; the static setters store a view on the given holder and return
     * that same view.
     */
    public static class GiftRecordViewHolder {

        public ImageView giftIcon;
        public TextView recordName;
        public TextView countText;

        public static ImageView getGiftIcon(GiftRecordViewHolder viewHolder) {
            return viewHolder.giftIcon;
        }

        public static ImageView setGiftIcon(GiftRecordViewHolder viewHolder, ImageView imageView) {
            viewHolder.giftIcon = imageView;
            return imageView;
        }

        public static TextView getRecordName(GiftRecordViewHolder viewHolder) {
            return viewHolder.recordName;
        }

        public static TextView setRecordName(GiftRecordViewHolder viewHolder, TextView textView) {
            viewHolder.recordName = textView;
            return textView;
        }

        public static TextView getCountText(GiftRecordViewHolder viewHolder) {
            return viewHolder.countText;
        }

        public static TextView setCountText(GiftRecordViewHolder viewHolder, TextView textView) {
            viewHolder.countText = textView;
            return textView;
        }


    }
}
