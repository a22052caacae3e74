/*
 * A RecyclerView item holder that looks up child views by id once and caches them in a
 * SparseArray. Its chainable setters each find a child through findChildViewById, change it, and
 * return the same holder so calls can be chained. The click setters wrap a listener so that it
 * gets the clicked view and the holder's position.
 */
package cybemex.project.voice.basic;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BasicViewHolder extends RecyclerView.ViewHolder {

    /**
     * 缓存ITEM内部的View，防止反复findViewById().
     */
    private final SparseArray<View> childViewSet = new SparseArray<>();

    public BasicViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 查找item内部的View
     */
    public <T extends View> T findChildViewById(int id) {
        // A failed lookup stores null under the id, so get() still returns null next time and
        // findViewById is tried again.
        View view = childViewSet.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            childViewSet.put(id, view);
        }
        // An id that is not in this item's layout fails right away instead of returning null, so
        // callers never get null back.
        if (view == null) {
            throw new IllegalArgumentException("invalid view id,please make sure the id you passed in the current layout!");
        }
        // The cast is unchecked, so a mismatched type fails at the caller's assignment; for
        // example, setImage with the id of a TextView throws ClassCastException.
        return (T) view;
    }

    /**
     * 设置View的 resource image
     *
     * @param resId image resource id.
     */
    public BasicViewHolder setImage(int id, int resId) {
        ImageView imageView = findChildViewById(id);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 设置ITEM点击事件
     *
     * @param id       itemView的id.
     * @param listener OnItemClickListener.
     */
    public BasicViewHolder setOnChildClickListener(int id, OnItemClickListener listener) {
        View itemView = findChildViewById(id);
        // findChildViewById throws rather than returning null, so only a null listener skips this;
        // any click listener already on the view is then left in place.
        if (itemView != null && listener != null) {
            // getPosition() is read inside the lambda, so the position reported is the holder's
            // position at click time, not at the time the listener was set.
            itemView.setOnClickListener(view -> listener.onItemClick(itemView, getPosition()));
        }
        return this;
    }

    public BasicViewHolder setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            itemView.setOnClickListener(view -> listener.onItemClick(itemView, getPosition()));
        }
        return this;
    }

    /**
     * 设置TextView的文字
     *
     * @param stringId string resource id.
     */
    public BasicViewHolder setText(int id, int stringId) {
        TextView textView = findChildViewById(id);
        textView.setText(stringId);
        return this;
    }

    /**
     * 设置ITEM内部View的可见性
     *
     * @param visibility visibility.
     */
    public BasicViewHolder setVisibility(int id, int visibility) {
        View view = findChildViewById(id);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 设置ITEM内部ImageView的Bitamp
     *
     * @param bitmap new bitmap.
     */
    public BasicViewHolder setImage(int id, Bitmap bitmap) {
        ImageView imageView = findChildViewById(id);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ITEM内部TextView的文字
     *
     * @param text text string.
     */
    public BasicViewHolder setText(int id, CharSequence text) {
        TextView textView = findChildViewById(id);
        textView.setText(text);
        return this;
    }

    /**
     * This changes the whole item view, unlike the overload that takes a child id.
     */
    public BasicViewHolder setVisibility(int visibility) {
        itemView.setVisibility(visibility);
        return this;
    }

    /**
     * Item点击事件回调
     */
    public interface OnItemClickListener {
        /**
         * item Click
         */
        void onItemClick(View view, int position);
    }

}
