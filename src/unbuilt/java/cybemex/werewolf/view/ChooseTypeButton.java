/*
 * A button that, on each click, builds a new ChooseTypePopWindow from the current pop items and
 * listener and shows it on screen directly above itself. Both values are read at click time, so
 * setPopItems() and setOnChooseTypeListener() may be called any time before the user taps. PopItem
 * is the serializable id-and-text pair that the window lists.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.List;

import cybemex.werewolf.adapter.ChooseTypeAdapter;
import cybemex.werewolf.popwindow.ChooseTypePopWindow;

public class ChooseTypeButton extends Button {

    private ChooseTypeAdapter.OnChooseTypeListener listener;
    private List<PopItem> popItems;
    private Context context;

    public ChooseTypeButton(Context context) {
        this(context, null);
    }

    private void setupClick() {
        setOnClickListener(view -> {
            showPopWindow(view);
        });
    }

    /**
     * getLocationOnScreen gives the button's top-left corner. Subtracting the window's height from
     * y puts the window's bottom edge on the button's top edge: a button at y=800 and a 300 px
     * window give y=500.
     */
    private void showPopWindow(View view) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        ChooseTypePopWindow popWindow = new ChooseTypePopWindow(context, popItems);
        popWindow.setOnChooseTypeListener(listener);
        // show the pop window right above the button
        popWindow.showAtLocation(ChooseTypeButton.this, 0, location[0], location[1] - popWindow.getPopHeight());
    }

    public ChooseTypeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupClick();
    }

    public void setOnChooseTypeListener(ChooseTypeAdapter.OnChooseTypeListener listener) {
        this.listener = listener;
    }

    public void setPopItems(List<PopItem> popItems) {
        this.popItems = popItems;
    }

    public static class PopItem implements Serializable {
        public int id;//标识
        public String msg;//pop item 显示的文字

        public PopItem() {
        }

        public PopItem(int id, String msg) {
            this.id = id;
            this.msg = msg;
        }
    }
}
