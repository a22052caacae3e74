/*
 * Generic room text-input screen: its title, colors, length limit, line mode, hint, starting text
 * and save action all come from a VoiceSettingPage handed over through TransportHelper under the
 * TAG key. Launch stores the page and starts the activity, and onCreate reads it back, closing at
 * once if none is found. Setup then runs initWindow, initView, initListener and initData in that
 * order. Save passes the trimmed text and this activity to the page's onSaveListener. A
 * RoomEvents.ClearEvent closes the screen, and the EventBus subscription is removed in destroy or
 * onDestroy.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.garteria.transport.TransportHelper;
import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;

import lifecycle.Destroyable;

import app.room.event.RoomEvents;

import app.support2.WerewolfKt;

import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lantaren.settings.VoiceSettingPage;

/**
 * 房间通用输入组件
 */
public class RoomEditContentActivity extends SafeActivity implements Destroyable {

    /**
     * Used as the TransportHelper key by both Launch and onCreate, so the two always agree on
     * where the page is stored.
     */
    private static final String TAG = "RoomTopicCommonActivity";
    private VoiceSettingPage mEditContentContext;

    private View mTitleLayout;
    private TextView mBack;
    private TextView mTitle;

    private View mContentLayout;

    private EditText mInput;
    private TextView mTip;
    private TextView mSave;

    public static void Launch(Context context, VoiceSettingPage value) {
        Intent intent = new Intent(context, RoomEditContentActivity.class);
        // The page object travels through TransportHelper instead of the Intent extras, so the
        // started activity finds it only through the same key.
        TransportHelper.putTransportable(TAG, value);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the page check. Unregistering happens in destroy() or onDestroy().
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_activity_room_input_common);
        mEditContentContext = (VoiceSettingPage) TransportHelper.getTransport(TAG);
        // After this early return, onDestroy still runs, and its isRegistered check removes the
        // subscription made above.
        if (mEditContentContext == null) {
            this.finish();
            return;
        }
        // initWindow and initData read the page's style, and initData needs the views that
        // initView looks up, so this order must hold.
        initWindow();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    private void initWindow() {
        // Lets the screen show over the lock screen, dismiss the keyguard and turn the display on.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Utils.setWindowStatusBarTheme(this, mEditContentContext.getInputStyle().getStatusBarTheme());
        Utils.setWindowStatusBarColorByReal(this, mEditContentContext.getInputStyle().getStatusBarColor());
    }

    private void initView() {
        mTitleLayout = findViewById(R.ViewIds.fl_title_layout);
        mBack = (TextView) findViewById(R.ViewIds.back);
        mTitle = (TextView) findViewById(R.ViewIds.tv_title);
        mContentLayout = findViewById(R.ViewIds.ll_content_layout);
        mInput = (EditText) findViewById(R.ViewIds.et_input);
        mTip = (TextView) findViewById(R.ViewIds.tv_input_tip);
        mSave = (TextView) findViewById(R.ViewIds.tv_save);
    }

    private void initListener() {
        mBack.setOnClickListener((v) -> {
            this.finish();
        });
        mSave.setOnClickListener((v) -> {
            // Trimmed before saving, so input made only of spaces reaches onSaveListener as an
            // empty string.
            String textContent = this.mInput.getEditableText().toString().trim();
            // The activity is passed along so the page's save handler can act on this screen, for
            // example to close it.
            this.mEditContentContext.onSaveListener(textContent, this);
        });
    }

    private void initData() {
        WerewolfKt.applyLeftBackIcon(mBack);
        mTitleLayout.setBackgroundColor(mEditContentContext.getInputStyle().getTitleBackgroundColor());
        mContentLayout.setBackgroundColor(mEditContentContext.getInputStyle().getContentBackgroundColor());
        mBack.setTextColor(mEditContentContext.getInputStyle().getBackTextColor());
        mTitle.setTextColor(mEditContentContext.getInputStyle().getTitleTextColor());
        mTitle.setText(mEditContentContext.getTitle());
        // TextView applies input filters to set text as well as typed text, so the starting text
        // supplied below is also cut to maxLength.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEditContentContext.getInputConfig().getMaxLength())});
        ViewGroup.LayoutParams layoutParams = mInput.getLayoutParams();
        // Single-line mode uses a 40dp, vertically centered box, while multi-line mode uses a
        // 210dp, top-aligned box.
        if (mEditContentContext.getInputConfig().isSingleLine()) {
            mInput.setMaxLines(1);
            mInput.setInputType(InputType.TYPE_CLASS_TEXT);
            layoutParams.height = DensityUtils.dp2px(40.0F);
            mInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            layoutParams.height = DensityUtils.dp2px(210.0F);
            mInput.setGravity(Gravity.START | Gravity.TOP);
        }
        mInput.setHint(mEditContentContext.getPlaceholder());
        // Lets long content scroll inside the fixed-height input box.
        mInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs last, so the page's starting text and any changes it makes to the EditText take
        // effect after every setting above.
        mEditContentContext.initInputText(mInput);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ClearEvent event) {
        this.finish();
    }

    @Override
    public void destroy() {
        // Unregisters before finishing, so the isRegistered check in onDestroy skips a second
        // unregister.
        EventBus.getDefault().unregister(this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
