/*
 * Lets the user edit a call title and pick one of four call types, starting from the room
 * context's current call title and type. The view is built on the first show(): createView
 * inflates the layout, shows the level and cost condition when the room config has a known cost
 * type, registers the radio buttons in typeButtons by type key, and pre-fills the title and the
 * checked type. Each radio change goes through onCheckedChanged to onTypeChecked, which unchecks
 * every button, re-applies the clicked one and records its key in selectedType. isChanged and the
 * getters then report the edited values against the context's live ones.
 */
package werewolf.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.HashMap;
import java.util.Map;

import app.util2.CommonUtils;

import app.SafeRunner;

import werewolf.WereWolfRoomContext;
import werewolf.dialog.WereWolfBaseDialog;

public class CallSettingPanel implements ViewPanel, CompoundButton.OnCheckedChangeListener {

    public final WereWolfBaseDialog dialog;
    public final WereWolfRoomContext roomContext;
    public boolean viewCreated = false;
    public View rootView;
    public EditText inputEdit;
    public TextView conditionView;
    /**
     * Both are copied from the context at construction; selectedType is then overwritten by every
     * checked change.
     */
    public String initialTitle = "";
    public String selectedType = "";
    /**
     * Maps the keys "game", "high_level", "joy" and "language" to their radio buttons; it stays
     * empty until createView fills it.
     */
    public Map<String, RadioButton> typeButtons = null;
    public EnterRoomResult.ExportConfig roomConfig = null;

    public CallSettingPanel(WereWolfRoomContext context, WereWolfBaseDialog dialog) {
        this.roomContext = context;
        this.dialog = dialog;
        // These values are read once here, while isChanged reads the context's current title and
        // type again on every call.
        this.roomConfig = context.getRoomCallConfig();
        this.initialTitle = context.getCurCallTitle();
        this.selectedType = context.getCurCallType();

        typeButtons = new HashMap<>();
    }

    @Override
    public View show() {
        // The view is inflated lazily and only once; later calls return the same rootView.
        if (!viewCreated) {
            createView();
        }
        return rootView;
    }

    @Override
    public void hideKeyboard() {
        // inputEdit is assigned only in createView, so nothing is done before the view exists.
        if (viewCreated) {
            InputMethodManager manager = (InputMethodManager) inputEdit
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    private void updateConditionText() {
        String level = Integer.toString(roomConfig.level);
        String cost;
        // Only "gold" and "dim" costs are shown; any other type returns early and the condition
        // view stays GONE. For example, level 5 and a gold cost of 100 give "100" plus the
        // localized gold suffix as the second format argument.
        if (TextUtils.equals(roomConfig.cost.type, "gold")) {
            cost = roomConfig.cost.value + OnlineStatusFormatter.getLocalizedString(R.string.price_gold);
        } else if (TextUtils.equals(roomConfig.cost.type, "dim")) {
            cost = roomConfig.cost.value + OnlineStatusFormatter.getLocalizedString(R.string.price_dim);
        } else {
            return;
        }

        String message = OnlineStatusFormatter.getFormattedString(R.string.werewolf_game_call_dialog_message, level, cost);
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conditionView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            conditionView.setText(Html.fromHtml(message));
        }
        conditionView.setVisibility(View.VISIBLE);
    }

    public final void createView() {
        if (viewCreated) return;

        rootView = View.inflate(roomContext.getAndroidContext(), R.layout.layout_werewolf_dialog_call, null);
        inputEdit = rootView.findViewById(R.id.call_edittext);
        conditionView = rootView.findViewById(R.id.call_condition);
        // Hidden by default; only a complete run of updateConditionText makes it visible.
        conditionView.setVisibility(View.GONE);
        SafeRunner.runSafely(this::updateConditionText);

        // 记录类型选项按钮
        typeButtons.put("game", rootView.findViewById(R.id.call_type_game));
        typeButtons.put("high_level", rootView.findViewById(R.id.call_type_high));
        typeButtons.put("joy", rootView.findViewById(R.id.call_type_enjoy));
        typeButtons.put("language", rootView.findViewById(R.id.call_type_language));
        // 设置选中状态监听
        CommonUtils.forEachEntry(typeButtons, (key, value) -> bindTypeListener(key, value));

        // The stored title is only filled in when the field is still empty.
        if (!TextUtils.isEmpty(initialTitle) && TextUtils.isEmpty(inputEdit.getText())) {
            inputEdit.setText(initialTitle);
        }
        if (!TextUtils.isEmpty(selectedType)) {
            selectType(selectedType);
        }

        // Set last, so isChanged stays false and hideKeyboard does nothing while the view is being
        // built.
        viewCreated = true;
    }

    private void bindTypeListener(String key, RadioButton button) {
        button.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onTypeChecked(buttonView.getId(), isChecked);
    }

    /**
     * Clearing first and then walking every entry leaves at most the clicked button checked;
     * tapping "joy" unchecks all four, rechecks joy and sets selectedType to "joy".
     */
    public final void onTypeChecked(int viewId, boolean isChecked) {
        clearTypeSelections();
        CommonUtils.forEachEntry(typeButtons, (key, value) -> updateTypeChecked(viewId, isChecked, key, value));
    }

    /**
     * 更新类型选择状态
     */
    private void updateTypeChecked(int viewId, boolean isChecked, String key, RadioButton value) {
        if (value.getId() == viewId) {
            value.setChecked(isChecked);
            // The key is recorded even when isChecked is false.
            selectedType = key;
        } else {
            value.setChecked(false);
        }
    }

    /**
     * 清除所有选中状态
     */
    public final void clearTypeSelections() {
        CommonUtils.forEachEntry(typeButtons, (key, value) -> uncheckButton(key, value));
    }

    /**
     * 根据类型选中对应按钮
     */
    public final void selectType(String type) {
        CommonUtils.forEachEntry(typeButtons, (key, value) -> checkIfTypeMatches(type, key, value));
    }

    /**
     * 获取输入的标题
     *
     * @return 标题内容
     */
    public String getInputText() {
        // An empty field falls back to the title captured at construction, so clearing the text
        // counts as keeping that title.
        if (TextUtils.isEmpty(inputEdit.getText())) {
            return initialTitle;
        }
        return inputEdit.getText().toString();
    }

    public String getInitialTitle() {
        return initialTitle;
    }

    public String getSelectedType() {
        return selectedType;
    }

    /**
     * Always false before the view exists; the title side compares the edited text (the title
     * captured at construction when the field is empty).
     */
    public boolean isChanged() {
        // Example: the context holds type "game" and title "Hi"; picking "joy" with the title
        // unchanged returns true.
        return viewCreated &&
                (!TextUtils.equals(selectedType, roomContext.getCurCallType()) ||
                        !TextUtils.equals(getInputText(), roomContext.getCurCallTitle()));
    }

    public static void uncheckButton(String type, RadioButton button) {
        button.setChecked(false);
    }

    public static void checkIfTypeMatches(String targetType, String currentKey, RadioButton button) {
        // Only the button whose key equals targetType ends up checked; a null or unknown type
        // unchecks all of them.
        button.setChecked(TextUtils.equals(targetType, currentKey));
    }
}
