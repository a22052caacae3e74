/*
 * Shows a list of items in a focusable, wrap-content popup window and passes row clicks to the
 * caller's listener. The shorter constructors chain to the five-argument one, which inflates the
 * layout and installs an ItemAdapter over the items list. getView picks one of three row
 * renderings: a single-text binder, a two-text binder, or a fallback that formats item.toString()
 * through WereWolfMessages.levelText. The adapter reads the outer items field on every call, so
 * setItems replaces that field and notifies the adapter. The styling setters either act on the
 * ListView directly or store a row background used when rows are inflated.
 */
package werewolf.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

import java.util.ArrayList;
import java.util.List;

import game.message.WereWolfMessages;

public class ItemListPopup<T> extends PopupWindow {

    public ListView listView;
    public final LayoutInflater inflater;
    public List<T> items;
    public ItemAdapter<T> adapter;
    @DrawableRes
    public int itemBackgroundRes = 0;

    public final TextBinder<T> textBinder;
    /**
     * When both binders are given, textBinder wins and dualTextBinder is ignored.
     */
    public final DualTextBinder<T> dualTextBinder;

    public interface TextBinder<R> {
        void bind(R item, TextView view);
    }

    public interface DualTextBinder<R> {
        void bind(R item, TextView firstLineText, TextView secondLineText);
    }

    public ItemListPopup(Context context,
                         List<T> items,
                         AdapterView.OnItemClickListener itemClickListener) {
        this(context, items, itemClickListener, null, null);
    }

    public ItemListPopup(Context context,
                         List<T> items,
                         AdapterView.OnItemClickListener itemClickListener,
                         TextBinder<T> textBinder) {
        this(context, items, itemClickListener, textBinder, null);
    }

    public ItemListPopup(Context context,
                         List<T> items,
                         AdapterView.OnItemClickListener itemClickListener,
                         TextBinder<T> textBinder,
                         DualTextBinder<T> dualTextBinder) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = items != null ? items : new ArrayList<>();
        this.textBinder = textBinder;
        this.dualTextBinder = dualTextBinder;

        initView(itemClickListener);
    }

    public final void initView(AdapterView.OnItemClickListener itemClickListener) {
        View rootView = inflater.inflate(R.layout.dialog_call_list, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Color 0 is fully transparent, so only the list's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new ItemAdapter<>();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 设置每个列表项的背景资源
     *
     * @param resId 背景资源 ID
     */
    public void setItemBackgroundRes(@DrawableRes int resId) {
        this.itemBackgroundRes = resId;
    }

    /**
     * 设置列表背景
     *
     * @param resId 背景 Drawable 资源 ID
     */
    public void setListBackgroundRes(@DrawableRes int resId) {
        // listView is created in the constructor, so this can be called any time after
        // construction.
        listView.setBackgroundResource(resId);
    }

    /**
     * 设置列表分割线
     *
     * @param heightPx 分割线高度（像素）
     * @param colorRes 颜色资源 ID
     */
    public void setDivider(int heightPx, @ColorRes int colorRes) {
        // The color resource is resolved through the list's context. heightPx is applied as raw
        // pixels and is not converted from dp.
        ColorDrawable dividerDrawable = new ColorDrawable(
                listView.getContext().getResources().getColor(colorRes)
        );
        listView.setDivider(dividerDrawable);
        listView.setDividerHeight(heightPx);
    }

    /**
     * 更新列表数据
     *
     * @param newItems 新的数据集
     */
    public void setItems(List<T> newItems) {
        // Replacing the reference is enough because getCount, getItem and getView all read items
        // at call time.
        this.items = newItems;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class ItemViewHolder {
        public View contentLayout;
        public TextView primaryText;
        public TextView secondaryText;
    }

    /**
     * The type parameter shadows the popup's T, and rows are read from the outer items list, not
     * from any list of the adapter's own.
     */
    public class ItemAdapter<T> extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ItemViewHolder holder;

            // A holder is built only for newly inflated rows; recycled views reuse it from the
            // tag, so the background and white text colors are applied once per row view.
            if (view == null) {
                holder = new ItemViewHolder();
                view = inflater.inflate(
                        R.layout.layout_werewolf_item_setting_drop,
                        parent,
                        false
                );
                holder.contentLayout = view.findViewById(R.id.ll_content);
                if (itemBackgroundRes != 0) {
                    holder.contentLayout.setBackgroundResource(itemBackgroundRes);
                }

                holder.primaryText = view.findViewById(R.id.text1);
                holder.primaryText.setTextColor(Color.WHITE);
                holder.secondaryText = view.findViewById(R.id.text2);
                holder.secondaryText.setTextColor(Color.WHITE);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            // Gravity is set on every bind because a recycled row keeps whatever layout an earlier
            // bind left on it.
            if (textBinder != null) {
                holder.primaryText.setGravity(Gravity.CENTER);
                textBinder.bind(items.get(position), holder.primaryText);
                // The second line is blanked so a recycled row cannot show stale text.
                holder.secondaryText.setText("");
            } else if (dualTextBinder != null) {
                holder.primaryText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // 5 dp of inner padding keeps the left-aligned first line and the right-aligned
                // second line off the row edges.
                holder.primaryText.setPadding(DensityUtils.dpToPx(5.0F), 0, 0, 0);
                holder.secondaryText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                holder.secondaryText.setPadding(0, 0, DensityUtils.dpToPx(5.0F), 0);
                dualTextBinder.bind(items.get(position), holder.primaryText, holder.secondaryText);
            } else {
                holder.primaryText.setGravity(Gravity.CENTER);
                // With no binder, the item's toString() is passed through
                // WereWolfMessages.levelText and shown centered.
                Object item = getItem(position);
                String text = item.toString();
                holder.primaryText.setText(WereWolfMessages.levelText(text));
                holder.secondaryText.setText("");
            }

            return view;
        }
    }
}
