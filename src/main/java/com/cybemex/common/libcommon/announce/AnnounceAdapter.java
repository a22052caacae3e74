/*
 * Feeds announcement entries into a banner carousel, inflating one full-size page per entry and
 * filling it in one of two modes. onBindView checks jump() first: those entries show only their
 * remote image and are clickable. Otherwise, when show() holds, a fixed background, a styled title
 * and an HTML message are shown. A listener set before binding is attached to each bound page and
 * passes the entry through dispatchClick to the AnnounceClickListener.
 */
package com.cybemex.common.libcommon.announce;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.login.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import com.cybemex.gamewolfenglish.bean.BannerBean;

public class AnnounceAdapter extends BannerAdapter<BannerBean.AnnounceBean, AnnounceAdapter.AnnounceViewHolder> {

    /**
     * Read at bind time, so it must be set before the banner binds pages for their clicks to be
     * wired.
     */
    private AnnounceClickListener listener;

    public AnnounceAdapter(List<BannerBean.AnnounceBean> documents) {
        super(documents);
    }

    @Override
    public void onBindView(AnnounceViewHolder holder, BannerBean.AnnounceBean data, int position, int size) {
        // A null entry leaves the reused holder showing whatever it last displayed.
        if (data != null) {
            if(listener != null){
                // The lambda captures this entry, so a reused holder reports the entry it was most
                // recently bound to.
                holder.itemView.setOnClickListener(v -> dispatchClick(data,v));
            }
            // jump() wins: an entry for which both jump() and show() hold is drawn as an image
            // page.
            if (data.jump()) {
                ImageLoader.loadImage(holder.image.getContext(), data.img, holder.image);
                // Hidden here and re-shown by the text branch, because holders are reused between
                // the two modes.
                holder.title.setVisibility(View.GONE);
                holder.scrollView.setVisibility(View.GONE);
                holder.itemView.setClickable(true);
            } else if (data.show()) {
                // The click handler set above stays attached, but the page no longer takes clicks.
                holder.itemView.setClickable(false);
                holder.image.setImageResource(R.drawable.ic_announce_bg);
                // Without custom_style the page gets the background, but title and scroll area
                // keep their previous visibility.
                if (data.custom_style != null) {
                    holder.title.setText(data.custom_style.title);
                    // The message is parsed as HTML, so tags render as formatting rather than
                    // literal text.
                    Spanned content = Html.fromHtml(data.custom_style.message);
                    holder.content.setText(content);
                    // Colors are applied only when given; Color.parseColor throws
                    // IllegalArgumentException on an unrecognized string, and an absent color
                    // keeps the view's previous color.
                    if (!TextUtils.isEmpty(data.custom_style.title_color)) {
                        holder.title.setTextColor(Color.parseColor(data.custom_style.title_color));
                    }
                    if (!TextUtils.isEmpty(data.custom_style.message_color)) {
                        holder.content.setTextColor(Color.parseColor(data.custom_style.message_color));
                    }
                    holder.title.setVisibility(View.VISIBLE);
                    holder.scrollView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public AnnounceViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announce, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Makes each page fill the banner in both directions, rewriting the params only when a
        // dimension differs.
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT || params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
        return new AnnounceViewHolder(view);
    }

    /**
     * Finds the background image, title, message and the scroll container around the message once
     * per inflated page.
     */
    static class AnnounceViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView content;
        View scrollView;

        AnnounceViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_bg);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            scrollView = itemView.findViewById(R.id.scroll_view);
            // 设置圆角效果
            BannerUtils.setBannerRound(image, 32.0F);
        }
    }

    public void setOnAnnounceClickListener(AnnounceClickListener listener){
        this.listener = listener;
    }

    /**
     * Only the entry reaches the listener; the view is not passed on. Runs only from handlers
     * installed while listener was non-null.
     */
    private void dispatchClick(BannerBean.AnnounceBean data,View view){
        listener.onClick(data);
    }

    /**
     * Receives the AnnounceBean of the tapped page.
     */
    public interface AnnounceClickListener {
        void onClick(BannerBean.AnnounceBean data);
    }

}
