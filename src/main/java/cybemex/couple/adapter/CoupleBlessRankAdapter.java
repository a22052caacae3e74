/*
 * Feeds a RecyclerView ranking of blessing scores in which the first three entries share one
 * header row and each later entry gets its own row. getItemCount, getItemViewType and
 * onBindViewHolder all rely on the same mapping: row 0 is the header, and any row p from 1 up
 * shows models.get(p + 2). HeaderViewHolder fills up to three user slots from the front of the
 * list, and ItemViewHolder binds a single entry together with its 1-based rank number.
 */
package cybemex.couple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.view.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import cybemex.couple.R;
import cybemex.couple.model.CoupleBlessRankModel;
import cybemex.couple.model.CoupleRankInfoResult;
import com.cybemex.lib_common.old.view.HeadDecorView;
public class CoupleBlessRankAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_HEADER = 0x123;

    private final Context context;
    private final List<CoupleBlessRankModel.CoupleBlessRankData> models;


    public CoupleBlessRankAdapter(Context context, List<CoupleBlessRankModel.CoupleBlessRankData> models) {
        this.context = context;
        // A null list becomes an empty one; a non-null list is kept by reference, so later changes
        // to the caller's list appear once the adapter is notified.
        this.models = models == null ? new ArrayList<>() : models;
    }

    @Override
    public int getItemCount() {
        int size = this.models.size();
        // No entries give no rows, and one or two entries give only the header. Otherwise there is
        // the header plus size - 3 item rows: for example, 10 entries give 8 rows, the header plus
        // entries at index 3 to 9.
        return size == 0 ? 0 : size < 3 ? 1 : size - 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 gets the header type; other rows fall back to the default type, which
        // onCreateViewHolder treats as a ranked item.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bindUsers(models);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Row p shows entry p + 2 with rank p + 3, so row 1 is the entry at index 3, displayed
            // as rank 4.
            CoupleBlessRankModel.CoupleBlessRankData data = models.get(position + 2);
            itemViewHolder.rankNumber.setText(position + 3 + "");
            itemViewHolder.bind(data);
            // The first ranked row sits flush under the header; every later row gets 15 dp of top
            // padding.
            if (position == 1) {
                itemViewHolder.itemContent.setPadding(0, 0, 0, 0);
            } else {
                itemViewHolder.itemContent.setPadding(0, ScreenUtils.dip2px(15.0f), 0, 0);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_couple_bless_rank_item_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_couple_bless_rank_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Holds the three user slots as parallel arrays indexed 0 to 2, in list order, so slot i
     * always shows entry i.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout[] layouts;
        private final HeadDecorView[] icons;
        private final TextView[] nameViews;
        private final TextView[] blessValueViews;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout layout1 = itemView.findViewById(R.id.ll_user_layout_1);
            HeadDecorView icon1 = itemView.findViewById(R.id.iv_user_icon_1);
            TextView nameView1 = itemView.findViewById(R.id.tv_user_name_1);
            TextView blessValue1 = itemView.findViewById(R.id.tv_bless_value_1);


            LinearLayout layout2 = itemView.findViewById(R.id.ll_user_layout_2);
            HeadDecorView icon2 = itemView.findViewById(R.id.iv_user_icon_2);
            TextView nameView2 = itemView.findViewById(R.id.tv_user_name_2);
            TextView blessValue2 = itemView.findViewById(R.id.tv_bless_value_2);

            LinearLayout layout3 = itemView.findViewById(R.id.ll_user_layout_3);
            HeadDecorView icon3 = itemView.findViewById(R.id.iv_user_icon_3);
            TextView nameView3 = itemView.findViewById(R.id.tv_user_name_3);
            TextView blessValue3 = itemView.findViewById(R.id.tv_bless_value_3);

            this.layouts = new LinearLayout[]{layout1, layout2, layout3};
            this.icons = new HeadDecorView[]{icon1, icon2, icon3};
            this.nameViews = new TextView[]{nameView1, nameView2, nameView3};
            this.blessValueViews = new TextView[]{blessValue1, blessValue2, blessValue3};
        }

        private void hideAllUsers() {
            for (LinearLayout layout : layouts) {
                layout.setVisibility(View.GONE);
            }
        }

        public void bindUsers(List<CoupleBlessRankModel.CoupleBlessRankData> datas) {
            // Hides all slots first, so a reused header never keeps slots from a longer list; then
            // it shows min(size, 3) slots, and with two entries the third slot stays hidden.
            hideAllUsers();
            int needShow;
            if (datas.size() < 3) {
                needShow = datas.size();
            } else {
                needShow = 3;
            }
            for (int i = 0; i < needShow; i++) {
                CoupleBlessRankModel.CoupleBlessRankData data = datas.get(i);
                layouts[i].setVisibility(View.VISIBLE);
                nameViews[i].setText(data.name);
                blessValueViews[i].setText(data.score + "");
                icons[i].setUserHeadImageUrl(data.image);

                CoupleRankInfoResult.AvatarBox avatar_box = data.avatar_box;
                // The decoration is applied only when the entry carries an avatar box; otherwise
                // the one an earlier bind left is cleared.
                if (avatar_box != null) {
                    icons[i].setHeadDecorate(avatar_box.avatar_box_type);
                } else {
                    icons[i].clearHeadDecorateAsync();
                }
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView rankNumber;
        private final HeadDecorView icon;
        private final TextView name;
        private final TextView blessValue;
        private final View itemContent;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rankNumber = itemView.findViewById(R.id.tv_bless_rank_number);
            icon = itemView.findViewById(R.id.iv_user_icon);
            name = itemView.findViewById(R.id.tv_user_name);
            blessValue = itemView.findViewById(R.id.tv_bless_value);
            itemContent = itemView.findViewById(R.id.item_content);
        }

        public void bind(CoupleBlessRankModel.CoupleBlessRankData data) {
            name.setText(data.name);
            // The score is shown after a colon prefix, unlike the header slots, which show the
            // bare score.
            blessValue.setText(":" + data.score);
            icon.setUserHeadImageUrl(data.image);
            CoupleRankInfoResult.AvatarBox avatar_box = data.avatar_box;
            if (avatar_box != null) {
                icon.setHeadDecorate(avatar_box.avatar_box_type);
            } else {
                icon.clearHeadDecorateAsync();
            }
        }
    }
}
