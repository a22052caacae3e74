/*
 * A selectable row for one payment option. Construction inflates its layout and starts it in the
 * unselected look. Callers fill it with setItem and later read the type back with getType.
 * setSelect keeps a private selected flag and swaps the background and check mark to match.
 */
package cybemex.project.common.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;

public class PayItemView extends FrameLayout {

    private View rootView;
    private ImageView icon;
    private TextView label;
    private ImageView checkIcon;


    private String payType;
    private boolean selected;

    public PayItemView(@NonNull Context context) {
        this(context, null);
    }

    public PayItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // With this as the root, the layout is attached as children and the call returns this view
        // itself, so rootView and the backgrounds set on it are the row's own.
        View view = View.inflate(getContext(), R.layout.pay_item_layout, this);
        this.rootView = view;

        // Matches the default selected=false, so a new row looks unselected before setSelect is
        // ever called.
        view.setBackgroundResource(R.drawable.pay_item_normal_bg);

        icon = (ImageView) view.findViewById(R.id.pay_item_iv);
        label = (TextView) view.findViewById(R.id.pay_item_tx);
        checkIcon = (ImageView) view.findViewById(R.id.pay_item_select);

    }

    /**
     * iv and text are resource ids, so the label uses the string-resource overload of setText;
     * type is only stored for getType.
     */
    public void setItem(String type, int iv, int text) {
        this.payType = type;

        icon.setImageResource(iv);
        label.setText(text);
    }

    public String getType() {
        return payType;
    }

    /**
     * Reports the flag written by setSelect; calling View.setSelected does not change what this
     * returns.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Both branches set the background and the check icon, so the look always follows the latest
     * call, even when the same value is set twice.
     */
    public void setSelect(boolean select) {
        this.selected = select;
        if (select) {
            rootView.setBackgroundResource(R.drawable.pay_item_select_bg);
            checkIcon.setImageResource(R.mipmap.pay_icon_check_s);
        } else {
            rootView.setBackgroundResource(R.drawable.pay_item_normal_bg);
            checkIcon.setImageResource(R.mipmap.pay_icon_check);
        }
    }
}
