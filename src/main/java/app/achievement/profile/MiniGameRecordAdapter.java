/*
 * BaseAdapter for a list of mini-game records, each row showing a game icon, name, total games and
 * win rate. getView inflates a row only when no recycled view is given, keeps the row's holder in
 * the view's tag and reuses it afterwards. The win rate is wins divided by total, times 100, and a
 * zero total shows as "0%". Any exception while filling a row is printed and swallowed, and the
 * row is still returned with whatever was set before the failure. setRecords replaces the list and
 * asks the list view to redraw.
 */
package app.achievement.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.profile.R;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

public class MiniGameRecordAdapter extends BaseAdapter {

    public List<UserInfoResult.MiniGameDatasPopItem> records;
    public Context context;

    public MiniGameRecordAdapter(List<UserInfoResult.MiniGameDatasPopItem> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        // records.size() is called directly, so a list must be set before the list view asks for a
        // count.
        return records.size();
    }

    @Override
    public UserInfoResult.MiniGameDatasPopItem getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    public void setRecords(List<UserInfoResult.MiniGameDatasPopItem> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MiniGameRecordViewHolder miniGameRecordViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_personal_mini_game_record_item, null);
            miniGameRecordViewHolder = new MiniGameRecordViewHolder();
            miniGameRecordViewHolder.icon = convertView.findViewById(R.id.id_icon);
            miniGameRecordViewHolder.level = convertView.findViewById(R.id.id_level);
            miniGameRecordViewHolder.name = convertView.findViewById(R.id.id_name);
            miniGameRecordViewHolder.total = convertView.findViewById(R.id.total);
            miniGameRecordViewHolder.winRate = convertView.findViewById(R.id.win_rate);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(miniGameRecordViewHolder);
        } else {
            miniGameRecordViewHolder = (MiniGameRecordViewHolder) convertView.getTag();
        }
        final UserInfoResult.MiniGameDatasPopItem item = getItem(position);
        try {
            ImageUtils.loadThumbnailWithFallback(context, item.icon, miniGameRecordViewHolder.icon, R.mipmap.ico_personal_info_mini_game_default);
            miniGameRecordViewHolder.name.setText(item.name);
            miniGameRecordViewHolder.total.setText(MessageUtils.getString(R.string.string_mini_game_record_total, item.count.total));
            // A zero total takes this branch, so no division by zero is attempted.
            if (item.count.total == 0) {
                miniGameRecordViewHolder.winRate.setText(MessageUtils.getString(R.string.user_detail_win_rate, "0%"));
            } else {
                // The total becomes a float through string concatenation and parsing, so the
                // division is floating point: 3 wins out of 4 gives 0.75 * 100, shown as "75.0%".
                miniGameRecordViewHolder.winRate.setText(MessageUtils.getString(R.string.user_detail_win_rate, item.count.win / Float.parseFloat(item.count.total + "") * 100 + "%"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public class MiniGameRecordViewHolder {
        public ImageView icon = null;
        public TextView name = null;
        public TextView level = null;
        public TextView total = null;
        public TextView winRate = null;
    }
}
