/*
 * Room settings dialog with two panels: GameSettingsPanel for game options and RoomManagePage for
 * room details. The constructor stacks both panels in a scroll view. showTab later swaps in a
 * single panel, highlights its tab title, and rebuilds the buttons for the chosen tab. On the
 * room-info tab the buttons depend on whether the room is purchased and whether the user is room
 * master, and a family-call button toggles recruitment through ApiManager. Every confirm path ends
 * in submitRoomSettings. It sends both panels' values only when both panels are valid, then
 * dismisses. Dismissing releases both panels.
 */
package game.dialog;

import game.message.RoomFormatter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import game.dialog.GameSettingsPanel;
import werewolf.ui.RoomManagePage;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import java.util.List;

import app.toolkit.ToastUtils;

import api.ApiManager;
import werewolf.WereWolfRoomContext;
import werewolf.dialog.WereWolfBaseDialog;

public class RoomSettingDialog extends WereWolfBaseDialog {

    /**
     * These constants are both showTab's tab codes and indexes into getTitleViews.
     */
    public final static int TAB_GAME_SETTINGS = 0;
    public final static int TAB_ROOM_INFO = 1;

    public TextView mGameSettingsTabTitle;
    public TextView mRoomInfoTabTitle;

    public final WereWolfRoomContext mRoomContext;

    public final GameSettingsPanel mGameSettingsPanel;
    public final RoomManagePage mRoomInfoPanel;

    /**
     * Remembers the family-call button so the open and close results can relabel it later.
     */
    public Button mFamilyCallButton;

    public RoomSettingDialog(WereWolfRoomContext context, int roomSetType) {
        super(context.getAndroidContext(), R.style.DarkDialog2);
        mRoomContext = context;

        //初始化
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Both panels are created before the container, because their views are added to it right
        // away: room info first, then game settings.
        mRoomInfoPanel = new RoomManagePage(context, this);
        mGameSettingsPanel = new GameSettingsPanel(context, this);

        LinearLayoutCompat container = new LinearLayoutCompat(context.getAndroidContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayoutCompat.VERTICAL);
        container.addView(mRoomInfoPanel.show());
        container.addView(mGameSettingsPanel.show());

        NestedScrollView scrollView = new NestedScrollView(context.getAndroidContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(container);

        // Gives the game settings panel the scroll view that holds it.
        mGameSettingsPanel.attachScrollView(scrollView);


        setTitle(R.string.setting);
        setContent(scrollView);
        setButtonStyle(0);

        getOneButton().setOnClickListener(this::onConfirmClick);

        // The window resizes when the keyboard opens and starts with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * API callbacks go through runSafely before the button is changed or a toast is shown.
     */
    private void onCloseFamilyCallResult(Integer result, Exception exception) {
        runSafely(() -> onFamilyCallClosed(exception));
    }

    private void onOpenFamilyCallResult(Integer result, Exception exception) {
        runSafely(() -> onFamilyCallOpened(exception));
    }

    /**
     * The tab titles are read from the base dialog's title views at the TAB_* indexes. selectTab
     * null-checks these fields, so it works before they are set.
     */
    public final void initTabs() {
        List<TextView> tabs = getTitleViews();
        mGameSettingsTabTitle = tabs.get(TAB_GAME_SETTINGS);
        mRoomInfoTabTitle = tabs.get(TAB_ROOM_INFO);

        mGameSettingsTabTitle.setText(R.string.setting);
        mRoomInfoTabTitle.setText(R.string.str_voice_room_setting_admin_1);

        mGameSettingsTabTitle.setOnClickListener(this::onGameSettingsTabClick);
        mRoomInfoTabTitle.setOnClickListener(this::onRoomInfoTabClick);
    }

    /**
     * 设置TAB
     */
    public final void selectTab(TextView tab) {
        // Both tabs are reset to the light color and keep only their right drawable (index 2 of
        // left, top, right, bottom), which drops any bottom arrow.
        if (mGameSettingsTabTitle != null) {
            mGameSettingsTabTitle.setTextColor(getContext().getResources().getColor(R.color.werewolf_dialog_light_text_color));
            mGameSettingsTabTitle.setCompoundDrawables(null, null, mGameSettingsTabTitle.getCompoundDrawables()[2], null);
        }
        if (mRoomInfoTabTitle != null) {
            mRoomInfoTabTitle.setTextColor(getContext().getResources().getColor(R.color.werewolf_dialog_light_text_color));
            mRoomInfoTabTitle.setCompoundDrawables(null, null, mRoomInfoTabTitle.getCompoundDrawables()[2], null);
        }
        if (tab != null) {
            tab.setTextColor(getContext().getResources().getColor(R.color.werewolf_dialog_common_text_color));
            Drawable arrowDrawable = getContext().getResources().getDrawable(R.drawable.drawable_werewolf_tag_select);
            // setCompoundDrawables does not size drawables itself, so bounds are set here from the
            // minimum size. Without them the arrow under the selected tab would not show.
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            tab.setCompoundDrawables(null, null, tab.getCompoundDrawables()[2], arrowDrawable);
        }
    }

    public final void showRoomInfo() {
        showTab(TAB_ROOM_INFO);
    }

    public final void showGameSettings() {
        showTab(TAB_GAME_SETTINGS);
    }

    /**
     * Each branch hides the other panel's keyboard and replaces the dialog content with a single
     * panel. It also resets the buttons, so listeners from the previous tab do not remain.
     */
    public final void showTab(int tab) {
        switch (tab) {
            case TAB_GAME_SETTINGS:
                mRoomInfoPanel.hideKeyboard();
                selectTab(mGameSettingsTabTitle);
                setContent(mGameSettingsPanel.show());
                setButtonStyle(0);

                getOneButton().setOnClickListener(this::onConfirmRoomSettingsClick);
                break;
            case TAB_ROOM_INFO:
                mGameSettingsPanel.hideKeyboard();
                selectTab(mRoomInfoTabTitle);
                setContent(mRoomInfoPanel.show());
                // Style 4 is applied first. The branch below runs only if that style provides a
                // first button.
                setButtonStyle(4);

                if (getFirstButton() != null) {

                    //隐藏不需要的控件
                    if (!mRoomContext.isPurchased()) {
                        // When the room is not purchased, the right button confirms the settings.
                        // The family-call button is then set up after this branch.
                        setButtonStyle(2);
                        getLeftButton().setVisibility(View.VISIBLE);
                        getLeftButton().setText(R.string.werewolf_room_buy_room);
                        getLeftButton().setBackgroundResource(R.drawable.drawable_btn_green_bg_big);
                        getLeftButton().setOnClickListener(this::onBuyRoomClick);

                        getRightButton().setBackgroundResource(R.drawable.drawable_btn_red_bg_big);
                        getRightButton().setText(R.string.str_confirm);
                        getRightButton().setOnClickListener(this::onConfirmSettingsClick);

                        getLeftButton().setVisibility(View.GONE);
                    } else {
                        // A user who is not room master gets only a confirm button, and the early
                        // return skips the family-call setup below.
                        if (!mRoomContext.isRoomMaster()) {
                            setButtonStyle(2);
                            getLeftButton().setVisibility(View.GONE);
                            getRightButton().setBackgroundResource(R.drawable.drawable_btn_red_bg_big);
                            getRightButton().setText(R.string.str_confirm);
                            getRightButton().setOnClickListener(this::onConfirmNonMasterClick);
                            return;
                        }

                        getFirstButton().setVisibility(View.VISIBLE);
                        getFirstButton().setBackgroundResource(R.drawable.drawable_btn_green_bg_big);
                        getFirstButton().setText(R.string.str_voice_change_deed);
                        getFirstButton().setOnClickListener(this::onChangeDeedClick);

                        getFirstButton().setVisibility(View.GONE);
                    }

                    // The family-call label and action follow the room config's current open
                    // state.
                    setupFamilyCallButton(getSecondButton(), mRoomContext.getRoomConfig().isOpenFamilyCall());

                    if (getThirdButton() != null) {
                        getThirdButton().setOnClickListener(this::onConfirmFamilyClick);
                    }
                }

                break;
        }
    }

    @Override
    public void dismiss() {
        // Both panels are released after the base dismiss, including when a button handler
        // dismisses.
        super.dismiss();
        mGameSettingsPanel.release();
        mRoomInfoPanel.release();
    }


    /**
     * 点击事件
     */
    private void onConfirmClick(View v) {
        submitRoomSettings();
    }

    /**
     * The click handler captures isOpen at setup time. After a successful toggle, the button is
     * rebuilt with the new state so that the next click does the opposite action.
     */
    public final void setupFamilyCallButton(Button btn, boolean isOpen) {
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.drawable_btn_yellow_bg_big);
            if (!isOpen) {
                btn.setText(R.string.werewolf_family_call_open);
            } else {
                btn.setText(R.string.werewolf_family_call_cancel);
            }

            mFamilyCallButton = btn;

            btn.setOnClickListener((v) -> {
                onFamilyCallButtonClick(isOpen, v);
            });
        }
    }

    private void onFamilyCallButtonClick(boolean isOpen, View v) {
        // An open recruitment is closed and a closed one is opened. Each result returns through
        // runSafely to its handler.
        if (isOpen) {
            ApiManager.closeRecruitment(mRoomContext.getRoomId(), this::onCloseFamilyCallResult);
        } else {
            ApiManager.openRecruitment(mRoomContext.getRoomId(), this::onOpenFamilyCallResult);
        }
    }

    private void onFamilyCallOpened(Exception exception) {
        if (exception == null) {
            setupFamilyCallButton(mFamilyCallButton, true);
        } else {
            // On failure the label stays as it was and the exception message is toasted.
            ToastUtils.enqueueIfNotEmpty(exception.getMessage());
        }
    }

    private void onFamilyCallClosed(Exception exception) {
        if (exception == null) {
            setupFamilyCallButton(mFamilyCallButton, false);
        } else {
            ToastUtils.enqueueIfNotEmpty(exception.getMessage());
        }
    }

    private void onConfirmFamilyClick(View view) {
        submitRoomSettings();
    }

    private void onChangeDeedClick(View view) {
        dismiss();
        // This dialog is closed before the deed dialog opens. It passes 50 and 10002, while the
        // buy path passes 50 and 10001.
        WereWolfDeedDialog dialog = new WereWolfDeedDialog(mRoomContext, 50, 10002);
        dialog.showDialog(0);
    }

    private void onConfirmNonMasterClick(View view) {
        submitRoomSettings();
    }

    private void onBuyRoomClick(View view) {
        dismiss();
        WereWolfDeedDialog dialog = new WereWolfDeedDialog(mRoomContext, 50, 10001);
        dialog.showDialog(0);
    }

    private void onConfirmSettingsClick(View view) {
        submitRoomSettings();
    }

    private void onConfirmRoomSettingsClick(View view) {
        submitRoomSettings();
    }

    private void onRoomInfoTabClick(View view) {
        showRoomInfo();
    }

    private void onGameSettingsTabClick(View view) {
        showGameSettings();
    }

    /**
     * If either panel is invalid, nothing is sent and the dialog stays open. Otherwise three
     * requests go out in order: the room config built from both panels, the title from the
     * room-info panel with an empty second argument, then the game template. The dialog closes
     * after that.
     */
    public final void submitRoomSettings() {
        if (mGameSettingsPanel.isValid() && mRoomInfoPanel.isValid()) {
            RoomFormatter.updateRoomConfig(
                    mGameSettingsPanel.getGameType(),
                    mGameSettingsPanel.getChildType(),
                    mGameSettingsPanel.getMinLevel(),
                    mGameSettingsPanel.getPassword(),
                    mGameSettingsPanel.getSpeakTime(),
                    mGameSettingsPanel.getMaxPlayers(),

                    mRoomInfoPanel.getBackground(),
                    mRoomInfoPanel.getApplyRole(),
                    mRoomInfoPanel.getAppendTime(),

                    mGameSettingsPanel.getVoiceMode(),
                    mGameSettingsPanel.getObserverMode(),
                    mGameSettingsPanel.getAutoStart()
            );

            RoomSocketEngineHelper.sendUpdateTitle(mRoomInfoPanel.getRoomName(), "");
            RoomFormatter.updateRoomOption(mGameSettingsPanel.getTemplate());
            dismiss();
        }
    }
}
