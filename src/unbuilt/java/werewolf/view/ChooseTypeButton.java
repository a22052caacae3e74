/*
 * A button that opens an ItemPopupWindow of PopItem entries just above itself when clicked. The
 * chosen item is passed to the OnChooseTypeListener set on the button. The items and the listener
 * are read at click time, so either can be set or replaced at any point before a click. Each click
 * builds a new popup window.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.cybemex.lib_tools.view.LButton;

import app.popup.ItemPopupWindow;
import chooser.PopupListeners;

import java.io.Serializable;
import java.util.List;

public class ChooseTypeButton extends LButton {

    public final Context context;
    public PopupListeners.OnChooseTypeListener listener;
    public List<PopItem> popItems;

    public ChooseTypeButton(Context context) {
        this(context, null);
    }

    public ChooseTypeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindClick();
    }

    private void bindClick() {
        setOnClickListener(v -> showPopup(v));
    }

    private void showPopup(View v) {
        final int[] location = new int[2];
        ChooseTypeButton.this.getLocationOnScreen(location);
        // popItems is passed as it stands, including null if setPopItems was never called.
        ItemPopupWindow popupWindow = new ItemPopupWindow(context, popItems);
        popupWindow.setOnSelectListener(listener);
        // Show the popup directly above the button
        popupWindow.showAtLocation(ChooseTypeButton.this, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getContentHeight());
    }

    public void setOnChooseTypeListener(PopupListeners.OnChooseTypeListener listener) {
        this.listener = listener;
    }

    public void setPopItems(List<PopItem> popItems) {
        this.popItems = popItems;
    }

    /**
     * A popup entry pairing a numeric id with its display text. It is Serializable and has a
     * no-argument constructor, which leaves id at 0 and msg null.
     */
    public static class PopItem implements Serializable {
        public int id;
        public String msg;

        public PopItem() {
        }

        public PopItem(int id, String msg) {
            this.id = id;
            this.msg = msg;
        }
    }
}
