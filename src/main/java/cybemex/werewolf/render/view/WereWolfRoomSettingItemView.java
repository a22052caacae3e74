/*
 * A settings row that inflates a fixed layout and shows either a switch, or an arrow with content
 * text, depending on one attribute read in the constructor. The title and hint come from XML
 * attributes. After that, callers change the text through the setters and read or set the switch
 * state. An itemMode of 0 selects the switch. Any other value, including the default of 1 used
 * when the attribute is absent, selects the arrow-and-content layout.
 */
package cybemex.werewolf.render.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.SwitchButton;
import com.werewolf.R;

import cybemex.project.WindowUtils;

public class WereWolfRoomSettingItemView extends FrameLayout {

    private TextView titleView;
    private TextView contentView;
    private TextView arrowView;
    private SwitchButton switchButton;

    public WereWolfRoomSettingItemView(@NonNull Context context) {
        this(context, null);
    }

    public WereWolfRoomSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfRoomSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching, then added explicitly. The findViewById
        // lookups below search this view's children, so they only work after addView.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_werewolf_room_setting_item, this, false);
        addView(root);
        titleView = (TextView) findViewById(R.id.title);
        arrowView = (TextView) findViewById(R.id.arrow);
        contentView = (TextView) findViewById(R.id.content);
        switchButton = (SwitchButton) findViewById(R.id.switchButton);
        WindowUtils.applyTextStyle(arrowView);
        // The one-argument constructor passes null attrs and defStyleAttr 0. The title and hint
        // are then set to null text, and the mode falls back to 1.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WereWolfRoomSettingItemView, defStyleAttr, 0);
        if (typedArray != null) {
            titleView.setText(typedArray.getString(R.styleable.WereWolfRoomSettingItemView_title));
            contentView.setText(typedArray.getString(R.styleable.WereWolfRoomSettingItemView_hint));
            // For example, itemMode 0 hides the arrow and content and shows only the switch.
            // itemMode 1 or 2 both take the else branch.
            int mode = typedArray.getInt(R.styleable.WereWolfRoomSettingItemView_itemMode, 1);
            if (mode == 0) {
                switchButton.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                contentView.setVisibility(GONE);
            } else {
                switchButton.setVisibility(GONE);
                arrowView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
            }
            // Recycling must come after every read from typedArray.
            typedArray.recycle();
        }
    }

    /**
     * This reads the switch even in arrow mode, where the switch is hidden.
     */
    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setContent(String txt) {
        contentView.setText(txt);
    }

    public void setTitle(String txt) {
        titleView.setText(txt);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setOnCheckChangeListener(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The standard CompoundButton listener is wrapped in SwitchButton's adapter before it is
        // registered on the switch.
        switchButton.setOnCheckChangeListener(new SwitchButton.OnCheckedChangeAdapter(onCheckedChangeListener));
    }

    public void setSwitch(boolean b) {
        switchButton.setCheckedImmediately(b);
    }

}
