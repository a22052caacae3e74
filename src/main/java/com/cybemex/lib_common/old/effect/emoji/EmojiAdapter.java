package com.cybemex.lib_common.old.effect.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding3.EmojiItemBinding;

/**
 * The emoji panels' grid (layout_emoji_item: an icon over a name): each item is bound by the
 * panel's ViewBinder and a tap hands it to the panel's OnItemClickListener. The list is the
 * panel's own, so the panel fills it and notifies.
 */
public class EmojiAdapter<T> extends RecyclerView.Adapter<EmojiAdapter.Holder> {

    public interface ViewBinder<T> {
        void bind(T data, TextView name, ImageView icon);
    }

    public interface OnItemClickListener<T> {
        void onClick(T data);
    }

    private final Context mContext;
    private final List<T> mData;
    private final ViewBinder<T> mBinder;
    private final OnItemClickListener<T> mListener;

    public EmojiAdapter(Context context, List<T> data, ViewBinder<T> binder, OnItemClickListener<T> listener) {
        mContext = context;
        mData = data;
        mBinder = binder;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(EmojiItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = mData.get(position);
        mBinder.bind(item, holder.binding.emojiName, holder.binding.emojiIcon);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final EmojiItemBinding binding;

        Holder(EmojiItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
