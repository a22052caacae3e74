/*
 * Shows a family's activity feed. Each Datas entry becomes a row with an optional date header, the
 * poster's avatar and name, expandable text and an optional photo grid. The date header appears
 * only when a row's formatted date differs from the one above it. Text containing "http" gets link
 * styling through SpanUtils. Entries with feed_type 2 show a fixed string instead of their text.
 * Avatar taps pass the poster's user_id to the PosterClickListener. setData and addData do not
 * notify the RecyclerView, so callers must do that themselves.
 */
package com.cybemex.family.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.view.ExpandableTextView;
import com.garteria.view.WrappableGridLayoutManager;
import com.garteria.view.ScreenUtils;
import com.cybemex.family.R;
import com.cybemex.family.utils.SpanUtils;

import ed.k_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cybemex.project.common.family.model.FamilyFeedListBean;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;

public class FamilyDynamicAdapter extends RecyclerView.Adapter<FamilyDynamicAdapter.DynamicViewHolder> {

    private final Context context;
    private PosterClickListener listener;
    /**
     * The caller's list, kept by reference without copying; a null list makes getItemCount return
     * 0.
     */
    private List<FamilyFeedListBean.Datas> items;

    public FamilyDynamicAdapter(Context context, List<FamilyFeedListBean.Datas> datas) {
        this.context = context;
        this.items = datas;
    }

    @k_2
    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_family_daynamic_item, viewGroup, false);
        DynamicViewHolder dynamicViewHolder = new DynamicViewHolder(view);

        return dynamicViewHolder;
    }

    @Override
    public void onBindViewHolder(@k_2 DynamicViewHolder holder, final int position) {
        final FamilyFeedListBean.Datas datas = items.get(position);

        // created_at is treated as epoch milliseconds; the header is grouped by the formatted day
        // string, not the raw timestamp.
        final String time = formatDate(datas.created_at);
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            String lastTime = formatDate(items.get(position - 1).created_at);
            // Example: rows 4 and 5 both format to the same day string, so row 5 hides its header
            // while row 4 keeps it.
            if (TextUtils.equals(lastTime, time)) {//相同日期只显示一次
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
            }
        }
        // The date text is set even when hidden, so a recycled row is correct once it becomes
        // visible again.
        holder.timeView.setText(time);

        holder.headView.setUserSex(-1);
        holder.headView.setUserHeadImageUrl(datas.poster.image);
        holder.nameView.setText(datas.poster.name);

        // Text width is the screen width less four 15dp gaps and 90dp; on a 1080px screen at
        // density 3 that is 1080 - 180 - 270 = 630px.
        int maxTextWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15.0F) * 4 - ScreenUtils.dp2px(90.0F);
        List<FamilyFeedListBean.Pictures> pictures = datas.pictures;
        // With pictures the text collapses to 2 lines, without pictures to 4.
        if (pictures != null && pictures.size() > 0) {
            holder.contentView.setMaxLines(2);
            holder.contentView.setContentWidth(maxTextWidth);

            holder.photosView.setVisibility(View.VISIBLE);

            // Each bind builds a new three-column layout manager and a new PhotoWallAdapter from
            // the picture urls, in the order they arrive.
            WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(context, 3);
            holder.photosView.setLayoutManager(layoutManager);

            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < datas.pictures.size(); i++) {
                urls.add(datas.pictures.get(i).url);
            }
            PhotoWallAdapter adapter = new PhotoWallAdapter(context, urls, true);
            holder.photosView.setAdapter(adapter);

        } else {
            holder.contentView.setMaxLines(4);
            holder.contentView.setContentWidth(maxTextWidth);//设置text的显示最大宽度
            holder.photosView.setVisibility(View.GONE);
        }


        // Empty or null text hides the text view; for feed_type 2 the later block shows it again.
        if (TextUtils.isEmpty(datas.text)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setCloseInNewLine(true);
            holder.contentView.setOpenInNewLine(true);
            holder.contentView.setOpenSuffixColor(ContextCompat.getColor(context, R.color.color_FFDB7E));
            holder.contentView.setCloseSuffixColor(ContextCompat.getColor(context, R.color.color_FFDB7E));

            //设置文字
            holder.contentView.setOriginalText(datas.text);

            // A match anywhere in the text switches on link styling.
            boolean flag = datas.text.contains("http");
            if (flag) {
                holder.contentView.setTypeface(AppLifecycleDataStore.INSTANCE.getLinkTypeface());
                SpanUtils.with(context).applyLinks(holder.contentView);
            } else {
                // Color and typeface are reset here because the holder may last have shown a
                // linked post.
                holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.color_B3FFFFFF));
                holder.contentView.setTypeface(Typeface.DEFAULT);
            }

        }


        // Runs after the text setup so it wins: the fixed string replaces any text, while the line
        // limit and width set above still apply.
        if (datas.feed_type == 2) {

            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.color_B3FFFFFF));
            holder.contentView.setTypeface(Typeface.DEFAULT);
            holder.contentView.setOriginalText(MessageUtils.getString(R.string.string_family_members_music));
        }


        // A new listener each bind captures this row's entry; the adapter's listener is read when
        // the tap happens, so setting it later still works.
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onPosterClick(datas.poster.user_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }


    public void setListener(PosterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying.
     */
    public void setData(@k_2 List<FamilyFeedListBean.Datas> dataList) {
        this.items = dataList;
    }

    /**
     * Appends to the current list without notifying; the current list must be non-null.
     */
    public void addData(@k_2 List<FamilyFeedListBean.Datas> datas) {
        this.items.addAll(datas);
    }

    /**
     * Creates a new formatter on each call, which uses the device's default time zone and locale.
     */
    private String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(time);
        String data = sdf.format(date);
        return data;
    }


    /**
     * Caches the row's views so binding does not look them up again.
     */
    static class DynamicViewHolder extends RecyclerView.ViewHolder {

        //时间
        private final TextView timeView;
        //用户头像
        private final HeadDecorView headView;
        //名字
        private final VipNameView nameView;
        //内容
        private final ExpandableTextView contentView;
        //相册
        private final RecyclerView photosView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.ltv_time);
            headView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            contentView = itemView.findViewById(R.id.etv_family_text);
            photosView = itemView.findViewById(R.id.tv_family_dynamic_photos);
        }
    }

    public interface PosterClickListener {
        // 查看用户资料
        void onPosterClick(String userId);
    }

}
