/*
 * Lets a player post a call message in one chosen category. submitCall checks the text and the
 * category locally. It then fetches the current user's info to compare level and balance with
 * exportConfig, and only then sends the message through the room socket helper. The submitting
 * flag spans these asynchronous steps so that repeated taps cannot start a second call. The four
 * radio buttons in typeRadios work as one exclusive group, kept in code through the shared
 * onCheckedChanged listener.
 */
package game.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_datasource.GlobalUserState;

import insets.WindowInsetsHelper;

import java.util.HashMap;
import java.util.Map;

import app.util2.CommonUtils;

import app.toolkit.ToastUtils;

import game.message.WereWolfMessages;

import api.ApiManager;

import app.dispatch2.AsyncExecutor;

import werewolf.dialog.WereWolfBaseDialog;

public class WereWolfCallDialog extends WereWolfBaseDialog implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "WereWolfCallDialog";

    public Button confirmButton;
    public Button cancelButton;
    public EditText contentInput;
    /**
     * Copied into the input at initView when it is not empty.
     */
    public String initialContent = "";
    public TextView conditionText;
    public final Context context;
    /**
     * Holds a key of typeRadios ("game", "high_level", "joy" or "language"). An empty value means
     * no category is chosen, and submitCall refuses to run.
     */
    public String selectedType = "";
    public Map<String, RadioButton> typeRadios = null;
    public String roomId;
    /**
     * Holds the cost type, cost value and required level. Both updateConditionText and the user
     * check read its fields, so it must not be null.
     */
    public EnterRoomResult.ExportConfig exportConfig = null;
    /**
     * Becomes true when a check starts. It goes false when the check returns, true again just
     * before sending, and false after the send succeeds or fails.
     */
    public boolean submitting = false;

    public WereWolfCallDialog(@NonNull Context context, String initialContent, String selectedType, EnterRoomResult.ExportConfig exportConfig) {
        super(context);
        setTitleText(WereWolfMessages.getString2(R.string.call_dialog_title));
        this.context = context;
        this.exportConfig = exportConfig;
        this.initialContent = initialContent;
        this.selectedType = selectedType;
        // The map must exist before initView runs, because initView fills it.
        this.typeRadios = new HashMap<>();
        initWindow();
        initView();
    }

    private void onSubmitClick(View view) {
        try {
            submitCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Builds the cost text from the amount and a currency label, for example cost 100 of type
     * "gold" gives 100 followed by the gold label. Any other cost type returns early, so the
     * condition line stays hidden.
     */
    private void updateConditionText() {
        String desc = "";
        if (TextUtils.equals(exportConfig.cost.type, "gold")) {
            desc = exportConfig.cost.value + OnlineStatusFormatter.getLocalizedString(R.string.price_gold);
        } else if (TextUtils.equals(exportConfig.cost.type, "dim")) {
            desc = exportConfig.cost.value + OnlineStatusFormatter.getLocalizedString(R.string.price_dim);
        } else {
            return;
        }
        // From API 24 the mode argument is passed. Older versions use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conditionText.setText(Html.fromHtml(OnlineStatusFormatter.getFormattedString(R.string.werewolf_game_call_dialog_message, Integer.toString(exportConfig.level), desc), Html.FROM_HTML_MODE_LEGACY));
        } else {
            conditionText.setText(Html.fromHtml(OnlineStatusFormatter.getFormattedString(R.string.werewolf_game_call_dialog_message, Integer.toString(exportConfig.level), desc)));
        }
        conditionText.setVisibility(View.VISIBLE);
    }

    private void onCheckUserResult(final String content, final UserInfoResult check, final Exception e) {
        runSafely(() -> {
            onUserInfoLoaded(e, check, content);
        });
    }

    private void onUserInfoLoaded(Exception e, UserInfoResult check, String content) {
        // Cleared first so that any rejection below allows a new attempt. If money is null,
        // nothing else happens and no message shows.
        submitting = false;
        if (e == null) {
            if (check.money != null) {
                long gold = check.money.gold;
                long dim = check.money.dim;
                EnterRoomResult.ExportConfig exportConfig = this.exportConfig;
                int value = exportConfig.cost.value;
                String type = exportConfig.cost.type;
                //是否满足召唤等级
                if (check.game.level < exportConfig.level) {
                    runSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.call_dialog_level_enough)));
                    return;
                }
                //是否满足召唤价格
                if (TextUtils.equals(type, "gold") && gold < value && dim < value / 66 + 1) {
                    ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.export_call_money_error)).run();
                    return;
                } else if (TextUtils.equals(type, "dim") && dim < value) {
                    ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.export_call_money_error)).run();
                    return;
                }
                submitting = true;
                RoomSocketEngineHelper.sendExportMsgWithCallBack(content, selectedType, (status, message) ->
                        {
                            onSendSuccess(status, message);
                        }
                , this::onSendError);
            }
        } else {
            // A failed lookup only shows its message. The dialog stays open for another try.
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    /**
     * Checks run in this order: already submitting, empty text, text shorter than 4 characters
     * after trimming, no category. For example, " abc " trims to "abc" and is rejected as too
     * short.
     */
    public final void submitCall() {
        if (submitting) {
            return;
        }
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            runSafely(ToastRunnables.createErrorRunnable(context.getString(R.string.tip_content_empty)));
            return;
        }
        if (content.length() < 4) {
            runSafely(ToastRunnables.createErrorRunnable(context.getString(R.string.call_title_tooshort)));
            return;
        }
        if (TextUtils.isEmpty(selectedType)) {
            runSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.call_type_isempty)));
            return;
        }
        //检测条件
        submitting = true;
        // Requests the current user's info with type "dialog". The reply is handed to
        // onCheckUserResult along with the captured text.
        ApiManager.getUserInfoByType("dialog", GlobalUserState.getGlobalState().getUserId(), (UserInfoResult check, Exception e) -> {
            onCheckUserResult(content, check, e);
        });
    }

    public final void uncheckRadios() {
        CommonUtils.forEachEntry(typeRadios, (type, radioButton) -> {
            radioButton.setChecked(false);
        });
    }

    /**
     * After a successful send, insets are cleared and the dialog closes.
     */
    private void onCallComplete() {
        submitting = false;
        WindowInsetsHelper.clearInsets();
        dismiss();
    }

    private void onSendSuccess(int status, String message) {
        runSafely(() -> onCallComplete());
    }

    private void onSendError(int status, String message) {
        runSafely(() -> {
            submitting = false;
            onSendFailed(message);
        });
    }

    /**
     * The error message is shown and insets are restored. The dialog stays open so the user can
     * retry.
     */
    private void onSendFailed(final String message) {
        ToastRunnables.createErrorRunnable(message).run();
        WindowInsetsHelper.restoreInsets();
    }

    /**
     * The matching button takes the new state and its key becomes selectedType, whatever that
     * state is. Every other button is unchecked.
     */
    private void selectRadio(int viewId, boolean status, String type, RadioButton button) {
        if (button.getId() == viewId) {
            button.setChecked(status);
            selectedType = type;
        } else {
            button.setChecked(false);
        }
    }

    /**
     * Every radio has this dialog as its listener, so setChecked calls that change a button's
     * state can call back into onCheckedChanged during this pass.
     */
    public final void onRadioChanged(int viewId, boolean status) {
        uncheckRadios();
        CommonUtils.forEachEntry(typeRadios, (type, radioButton) -> {
            selectRadio(viewId, status, type, radioButton);
        });
    }

    /**
     * The type argument is not read. Every radio gets the same listener.
     */
    private void bindUnchecked(String type, RadioButton radioButton) {
        radioButton.setOnCheckedChangeListener(this);
    }

    /**
     * Checks only the radio whose key equals type and unchecks the rest. An unknown key leaves all
     * of them unchecked.
     */
    public final void selectType(String type) {
        CommonUtils.forEachEntry(typeRadios, (key, radioButton) -> {
            checkRadio(type, key, radioButton);
        });
    }

    public static void checkRadio(String type, String typeInTypes, RadioButton radioButton) {
        boolean status = TextUtils.equals(type, typeInTypes);
        radioButton.setChecked(status);
    }

    /**
     * Button style 1 gives the left and right buttons used as cancel and confirm. The condition
     * line starts hidden and updateConditionText shows it only for a known cost type. The radio
     * listeners are bound before the preset category is applied, so that preset passes through
     * onCheckedChanged like a user tap.
     */
    public final void initView() {
        final View view = View.inflate(context, R.layout.layout_werewolf_dialog_call, null);
        addContent(view);
        setButtonStyle(1);
        confirmButton = getRightButton();
        cancelButton = getLeftButton();
        confirmButton.setOnClickListener(view1 -> onSubmitClick(view1));
        cancelButton.setOnClickListener(view1 -> onCancelClick(view1));
        contentInput = view.findViewById(R.id.call_edittext);
        conditionText = view.findViewById(R.id.call_condition);
        conditionText.setVisibility(View.GONE);
        updateConditionText();
        typeRadios.put("game", view.findViewById(R.id.call_type_game));
        typeRadios.put("high_level", view.findViewById(R.id.call_type_high));
        typeRadios.put("joy", view.findViewById(R.id.call_type_enjoy));
        typeRadios.put("language", view.findViewById(R.id.call_type_language));
        CommonUtils.forEachEntry(typeRadios, (type, radioButton) -> {
            bindUnchecked(type, radioButton);
        });
        if (!TextUtils.isEmpty(initialContent)) {
            contentInput.setText(initialContent);
        }
        if (!TextUtils.isEmpty(selectedType)) {
            selectType(selectedType);
        }
    }

    /**
     * Reads the window's attributes and sets them back unchanged.
     */
    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onRadioChanged(buttonView.getId(), isChecked);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
