/*
 * Builds a sheet of tappable text rows anchored to the bottom of the screen, with an optional
 * title and a cancel row. createDialog must be called first, because it inflates the layout and
 * creates the Dialog that setTitle, setCancelable and the other setters use. addItem only queues
 * rows. show turns the queued rows into views once, through populateItems, and then shows the
 * dialog. Tapping a row calls its listener with the row's 1-based position, dismisses the dialog
 * and clears the queue.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/*
 * iOS-style action sheet dialog shown at the bottom
 */
public class ActionSheetDialog {
    public final Context context;
    public Dialog dialog;
    public TextView titleView;
    public TextView cancelView;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    /**
     * Queued rows; created on the first addItem and left null if none are added.
     */
    public List<SheetItem> items;
    public final Display display;
    /**
     * Read by populateItems to choose row backgrounds, so setTitle has to come before show.
     */
    public boolean hasTitle = false;
    /**
     * Set by the first populateItems so rows are added to the layout only once per dialog.
     */
    public boolean built = false;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Its width becomes the sheet's minimum width when createDialog inflates the view.
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetDialog createDialog() {

        //获取自定义ActionSheetDialog的视图
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheet, null);
        // 调整dialog背景大小
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(v);
            }
        });


        //定义自定义ActionSheetDialog样式
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        //设置ActionSheetDialog从底部弹出
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //设置属性
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero offsets keep the window exactly at the bottom-left corner given by the gravity.
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public ActionSheetDialog setTitle(String title) {
        //true:dialog有title
        hasTitle = true;
        // titleView is found in createDialog, so that call must come first.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public ActionSheetDialog setCancelVisible(boolean visible) {
        if (visible) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        return this;
    }

    //设置item
    public ActionSheetDialog addItem(String text, SheetItemColor color,
                                     OnItemClickListener listener) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Rows keep insertion order, and that order gives the position passed to the listener.
        items.add(new SheetItem(text, color, listener));
        return this;
    }

    public class SheetItem {
        public String text;
        public OnItemClickListener listener;
        public SheetItemColor color;
        public SheetItem(String text, SheetItemColor color, OnItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    /*
     * set item
     * */
    public final void populateItems() {
        // Later calls, such as a second show, return here, so rows are never added twice.
        if (built) return;
        if (!built) {
            built = true;
        }
        if (items != null && items.size() > 0) {
            int itemsLen = items.size();
            // 添加items
            for (int i = 1; i <= itemsLen; i++) {
                // The loop counts from 1, so index is the 1-based position: the first row reports
                // 1.
                final int index = i;
                SheetItem sheetItem = items.get(i - 1);
                String text = sheetItem.text;
                SheetItemColor color = sheetItem.color;
                final OnItemClickListener listener = sheetItem.listener;
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);

                // 背景图片
                // true:有title的话,text排列都在title下★
                if (itemsLen == 1) {
                    // Backgrounds give the group rounded ends. With no title, three rows get top,
                    // middle and bottom shapes. With a title, rows 1 and 2 both get the middle
                    // shape because the title is on top. A lone row gets the bottom shape under a
                    // title and the single shape otherwise.
                    if (hasTitle) {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (hasTitle) {
                        if (i >= 1 && i < itemsLen) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                        // 没有title
                    } else {
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < itemsLen) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }
                }
                //字体颜色
                if (color == null) {
                    // A row added with a null color is drawn in the Blue value.
                    textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
                } else {
                    textView.setTextColor(Color.parseColor(color.getName()));
                }

                // 高度,px值,处理不同分辨率,densityDpi:每英寸的像素数,160dpi的手机上,1dp=1px
                float scale = context.getResources().getDisplayMetrics().density;
                // 45dp converted to pixels and rounded: at density 2.0, 45 * 2.0 + 0.5 = 90.5,
                // cast to 90 px.
                int height = (int) (45 * scale + 0.5f);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                //点击事件
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the dismiss. Clearing the queue afterwards,
                        // while built stays true, means this dialog shows no rows that are added
                        // later.
                        listener.onClick(index);
                        dialog.dismiss();
                        items.clear();
                    }
                });

                contentLayout.addView(textView);
            }
        }
    }

    /**
     * Depends on createDialog having run, since populateItems and the show call both use what it
     * creates.
     */
    public void show() {
        this.populateItems();
        dialog.show();
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Gray("#767676");

        private String name;

        SheetItemColor(String name) {
            // Parsed by Color.parseColor when rows are drawn; setName changes the value for every
            // later dialog, because enum constants are shared.
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnItemClickListener {
        void onClick(int which);
    }
}
