/*
 * Shows another user's profile card in the game lobby and runs a mini-game challenge exchange with
 * that user inside the same dialog. The constructor picks a presenter for the entry point, either
 * viewing a profile or answering an invitation, and attaches it. The presenter pushes
 * MiniGameEvent values into render, which switches the dialog between the game picker, the
 * sender's waiting screen, the receiver's countdown, user details and dismissal. User actions go
 * out as ModifiableLiveData intents that other code reads through the getters. The grid adapter
 * listens to the shared downloader until dismiss, which also detaches the presenter and stops any
 * running countdown.
 */
package cybemex.project.voice.lobby.render.view;

import minigame.result.MiniGameEvent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle.Destroyable;
import app.support2.WerewolfKt;
import app.toolkit.ToastUtils;

import presenter.LobbyProfilePresenter;
import presenter.MiniGameInvitePresenter;
import presenter.UserProfilePresenter;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.garteria.view.RecyclerItemClickListener;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeInvited;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;


import download.MiniGameDownloader;

import java.util.List;

import mvp.ModifiableLiveData;
import mvp.RenderView;

import cybemex.project.common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import api.ApiManager;
import cybemex.project.common.tool.ConstellationViewUtils;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.CountDownTaskManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.RunnableFactory;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import cybemex.project.common.view.VipNameItemAdapterView;
import cybemex.project.voice.adapter.VoiceSeatPhotoAdapter;
import cybemex.project.voice.minigame.view.MiniGameRoundProgressBar;

public class LobbyUserProfileDialog extends SafeDialog implements RenderView<MiniGameEvent>, Destroyable {

    public static final String TAG = "LobbyUserProfileDialog";
    public static final String SENDER = "LobbyUserSender";
    public static final String RECEIVER = "LobbyUserReceiver";

    /**
     * Chosen by the constructor (profile view or invitation) and detached in dismiss, so render
     * calls stop once the dialog closes.
     */
    private LobbyProfilePresenter dialogPresenter;
    private RecyclerView recyclerView;
    private Button cancelButton;
    private Button requestFriendButton;
    private Button miniGameControlButton;
    private View receiveMiniGameContainer;
    private View miniGameListContainer;
    private TextView receiveMiniGameHint;
    private ImageView receiveMiniGameIcon;

    private TextView userId;
    private TextView userLevel;
    private TextView userPopularity;
    private TextView setting;
    private LinearLayout more;
    private TextView addBlack;
    private TextView report;
    private HeadDecorView headDecorView;
    private VipNameView userName;
    private VipNameItemAdapterView userVip;
    /**
     * Countdown for whichever challenge screen is showing; renderMiniGameList and dismiss cancel
     * it, so its onFinish cannot publish a cancel or refuse intent after the challenge screen is
     * gone.
     */
    private CountDownTaskManager.CountDownTask countDownTask;
    private LinearLayout photoContainer;
    private RecyclerView listPhotos;

    private ConstellationFrameAnimView mDialogAnimTop;
    private ConstellationFrameAnimView mDialogAnimBottom;

    private ImageView mBg;
    private View mDialogTopContainer;
    private View mDialogContainer;

    /**
     * Publishes the grid item the user tapped.
     */
    private ModifiableLiveData<MiniGameItem> selectIntent = new ModifiableLiveData<>();
    /**
     * Fires when the picker's control button is pressed to send a challenge for the current
     * selection.
     */
    private ModifiableLiveData<EmptyRenderIntent> sendMiniGameIntent = new ModifiableLiveData<>();
    /**
     * Fires when the receiver presses accept; refuse comes from the refuse button or from the
     * receiver countdown running out.
     */
    private ModifiableLiveData<EmptyRenderIntent> acceptMiniGameIntent = new ModifiableLiveData<>();
    private ModifiableLiveData<EmptyRenderIntent> refuseMiniGameIntent = new ModifiableLiveData<>();
    /**
     * Fires from the sender's cancel button or when the sender countdown ends.
     */
    private ModifiableLiveData<EmptyRenderIntent> cancelMiniGameIntent = new ModifiableLiveData<>();
    private String userIdString;
    /**
     * Created on the first item-list event and reused after that; while it is still null,
     * item-state events are ignored.
     */
    private MiniGameItemAdapter itemAdapter;
    /**
     * True while a challenge is pending, on the sender or receiver screen; a list or item-state
     * event sets it back to false.
     */
    private boolean isGameRequesting = false;

    /**
     * Opens a profile by user id with a style that allows dismissal. initBaseView runs before
     * attachView so every view field is bound before the presenter can call render.
     */
    public LobbyUserProfileDialog(@NonNull Context context, String userId) {
        super(context, R.style.DarkDialogAllowDismiss);
        this.userIdString = userId;
        initBaseView();
        dialogPresenter = new UserProfilePresenter(userId);
        dialogPresenter.attachView(this);
    }

    /**
     * Opens the dialog for an incoming invitation in full screen. The inviter's id becomes
     * userIdString, so tapping the detail area opens the inviter's page.
     */
    public LobbyUserProfileDialog(@NonNull Context context, MiniGameBeInvited beInvited) {
        super(context, R.style.Dialog_FullScreen);
        this.userIdString = beInvited.invite_user_id;
        initBaseView();
        dialogPresenter = new MiniGameInvitePresenter(beInvited);
        dialogPresenter.attachView(this);
    }


    @Override
    public void release() {

    }


    /**
     * Paints the name in black. loadCardEffect later repaints it in white when a themed card
     * loads.
     */
    private void handleVipInfo(UserVipInfo info) {
        userName.applyVipInfoWithColor(info, Color.BLACK);
        userVip.handleVipInfo(info);
    }

    /**
     * Binds every view once from the dialog layout. Tapping the detail area opens the personal
     * info page for userIdString, and tapping the background view dismisses the dialog.
     */
    private void initBaseView() {
        setContentView(R.layout.dialog_lobby_user_profile);
        this.recyclerView = findViewById(R.ViewIds.recycler_view);
        this.cancelButton = findViewById(R.ViewIds.cancel);
        this.requestFriendButton = findViewById(R.ViewIds.add_friend);
        this.miniGameControlButton = findViewById(R.ViewIds.accept);
        this.receiveMiniGameContainer = findViewById(R.ViewIds.receive_mini_game);
        this.miniGameListContainer = findViewById(R.ViewIds.send_mini_game);
        this.receiveMiniGameHint = findViewById(R.ViewIds.receive_mini_game_hint);
        this.receiveMiniGameIcon = findViewById(R.ViewIds.receive_mini_game_icon);
        this.headDecorView = findViewById(R.ViewIds.user_head);
        this.userName = findViewById(R.ViewIds.user_name);
        this.userVip = findViewById(R.ViewIds.vip);
        this.userId = findViewById(R.ViewIds.user_id);
        this.userLevel = findViewById(R.ViewIds.user_level);
        this.userPopularity = findViewById(R.ViewIds.user_popular);
        this.photoContainer = findViewById(R.ViewIds.rl_photo_container);
        this.listPhotos = findViewById(R.ViewIds.rl_photos_list);
        this.setting = findViewById(R.ViewIds.user_setting);
        this.more = findViewById(R.ViewIds.more);
        this.addBlack = findViewById(R.ViewIds.addBlack);
        this.report = findViewById(R.ViewIds.report);
        this.findViewById(R.ViewIds.user_detail_container).setOnClickListener((v -> PersonalInfoActivity.Launch(getContext(), userIdString)));
        mDialogContainer = findViewById(R.ViewIds.dialog_container);
        mDialogAnimTop = findViewById(R.ViewIds.dialog_anim_top);
        mDialogAnimBottom = findViewById(R.ViewIds.dialog_anim_bottom);
        mBg = findViewById(R.ViewIds.bg);
        mDialogTopContainer = findViewById(R.ViewIds.dialog_bg_top_container);
        this.mBg.setOnClickListener(v -> this.dismiss());
    }

    /**
     * Applies a themed card skin once ConstellationViewUtils reports the resources for this decor
     * type as loaded. It switches the text to white, swaps the bottom background, sets the top and
     * bottom frame animations and the backdrop, and draws the title background. If the resources
     * are not loaded, it calls itself again through runSafely after 2000 ms, and keeps doing so
     * until the check passes.
     */
    private void loadCardEffect(UserInfoResult userInfoResult, String types) {
        ConstellationViewUtils.verifyResource(types, loaded -> {
            if (loaded) {
                userName.applyVipInfoWithColor(userInfoResult.vipInfo, Color.WHITE);
                ConstellationViewUtils.setTextWhite(userId);
                ConstellationViewUtils.setTextWhite(userLevel);
                ConstellationViewUtils.setTextWhite(userPopularity);
                ConstellationViewUtils.setBackgroundRes(findViewById(R.ViewIds.bottom_dialog), R.drawable.bg_voice_bottom_dialog);
                ConstellationViewUtils.decorTopAnim(mDialogAnimTop, types);
                ConstellationViewUtils.decorBottomAnim(mDialogAnimBottom, types);
                ConstellationViewUtils.decorDialogBgAuto(mBg, types);
                // The top container height is set to 180 dp before decorTitleBg so the title
                // background is drawn at that same height.
                mDialogTopContainer.getLayoutParams().height = DensityUtils.dpToPx(180.0F);
                ConstellationViewUtils.decorTitleBg(findViewById(R.ViewIds.dialog_bg_top), mDialogTopContainer.getMeasuredWidth(), DensityUtils.dpToPx(180.0F), types);
                // Posting defers frame layout until after the next layout pass, so the container
                // has real sizes. The frames are made visible only after they are placed.
                mDialogContainer.post(() -> {
                    ConstellationViewUtils.layoutFrames(false, mDialogContainer, mDialogAnimTop, mDialogAnimBottom);
                    mDialogAnimTop.setVisibility(View.VISIBLE);
                    mDialogAnimBottom.setVisibility(View.VISIBLE);
                });
            } else {
                // resources not ready yet, retry later
                runSafely(() -> loadCardEffect(userInfoResult, types), 2000L);
            }
        });
    }

    /**
     * State events that arrive before the grid exists are dropped here.
     */
    private void renderMiniGameItem(MiniGameItem item, boolean state) {
        if (itemAdapter != null) {
            itemAdapter.updateItem(item, state);
        }
    }

    /**
     * Switches to the game picker. The control button turns into the send-challenge action, the
     * cancel button is hidden, and any running countdown is stopped. The items argument is used
     * only on the first call, to build the adapter. Later calls refresh the existing adapter,
     * which keeps the list it was created with.
     */
    private void renderMiniGameList(List<MiniGameItem> items) {
        miniGameListContainer.setVisibility(View.VISIBLE);
        receiveMiniGameContainer.setVisibility(View.GONE);
        miniGameControlButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        miniGameControlButton.setText(R.string.string_lobby_send_challenge);
        miniGameControlButton.setOnClickListener((v) -> {
            sendMiniGameIntent.setValue(EmptyRenderIntent.EMPTY);
        });
        if (countDownTask != null) {
            countDownTask.cancelTask();
        }
        if (itemAdapter == null) {
            itemAdapter = new MiniGameItemAdapter(items);
            recyclerView.setAdapter(itemAdapter);
            // No item animator, so the frequent notifyItemChanged calls during downloads redraw
            // cells without change animations.
            recyclerView.setItemAnimator(null);
            // Four columns per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // A tap publishes the item at that position through selectIntent; long presses do
            // nothing.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectIntent.setValue(itemAdapter.getItem(position));
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } else {
            itemAdapter.notifyDataSetChanged();
        }
        // Restores back-button and outside dismissal, which the sender and receiver screens turn
        // off.
        setCancelable(true);
    }

    /**
     * Shows the invitation screen to the receiver and blocks dismissal while it is open. The event
     * duration in milliseconds becomes whole seconds for the countdown, for example 15000 gives 15
     * and 15999 also gives 15. Each tick rewrites the hint as the receive text plus "(15s)". When
     * the countdown finishes, refuseMiniGameIntent fires, so an unanswered invitation is refused.
     * The control button becomes accept and the cancel button becomes refuse.
     */
    private void renderMiniGameReceiver(MiniGameEvent.ItemDurationEvent event) {
        setCancelable(false);
        receiveMiniGameContainer.setVisibility(View.VISIBLE);
        miniGameListContainer.setVisibility(View.GONE);
        requestFriendButton.setVisibility(View.GONE);
        receiveMiniGameHint.setText(R.string.string_lobby_sended_mini_game_hint);
        long time = event.getDuration() / 1000;
        // Any countDownTask already in the field is replaced by this one.
        countDownTask = new CountDownTaskManager.CountDownTask((int) time, new CountDownTaskManager.CountDownTaskListener() {
            @Override
            public void onStart(int leftTime) {
                receiveMiniGameHint.setText(MessageUtils.getString(R.string.string_lobby_receive_mini_game_hint) + "(" + leftTime + "s)");

            }

            @Override
            public void onTick(int leftTime) {
                receiveMiniGameHint.setText(MessageUtils.getString(R.string.string_lobby_receive_mini_game_hint) + "(" + leftTime + "s)");

            }

            @Override
            public void onFinish() {
                refuseMiniGameIntent.setValue(EmptyRenderIntent.EMPTY);
            }
        });
        countDownTask.startTask();
        // Loads the game icon at 150 by 150, with the gift placeholder as fallback.
        ImageUtils.loadUrlFittedWithFallback(receiveMiniGameIcon.getContext(), event.getItem().icon, 150, 150, receiveMiniGameIcon, R.mipmap.gift_placeholder);
        miniGameControlButton.setVisibility(View.GONE);
        miniGameControlButton.setVisibility(View.VISIBLE);
        miniGameControlButton.setText(R.string.str_lobby_accept);
        miniGameControlButton.setOnClickListener((v -> {
            acceptMiniGameIntent.setValue(EmptyRenderIntent.EMPTY);
        }));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.add_friend_refuse);
        cancelButton.setOnClickListener((v) -> {
            refuseMiniGameIntent.setValue(EmptyRenderIntent.EMPTY);
        });
    }

    /**
     * Shows the sender's waiting screen. The timestamp argument is divided by 1000 and used as the
     * countdown length in seconds, for example 30000 gives 30. The hint shows the sent text plus
     * the seconds left. When the countdown ends, cancelMiniGameIntent fires, so the challenge is
     * withdrawn. Only the cancel button remains, and back or outside taps cannot close the dialog.
     */
    private void renderMiniGameSender(MiniGameItem item, long timestamp) {
        receiveMiniGameContainer.setVisibility(View.VISIBLE);
        miniGameListContainer.setVisibility(View.GONE);
        requestFriendButton.setVisibility(View.GONE);
        receiveMiniGameHint.setText(R.string.string_lobby_sended_mini_game_hint);
        long time = timestamp / 1000;
        countDownTask = new CountDownTaskManager.CountDownTask((int) time, new CountDownTaskManager.CountDownTaskListener() {
            @Override
            public void onStart(int leftTime) {
                receiveMiniGameHint.setText(MessageUtils.getString(R.string.string_lobby_sended_mini_game_hint) + "(" + leftTime + "s)");
            }

            @Override
            public void onTick(int leftTime) {
                receiveMiniGameHint.setText(MessageUtils.getString(R.string.string_lobby_sended_mini_game_hint) + "(" + leftTime + "s)");
            }

            @Override
            public void onFinish() {
                cancelMiniGameIntent.setValue(EmptyRenderIntent.EMPTY);
            }
        });
        countDownTask.startTask();
        ImageUtils.loadUrlFittedWithFallback(receiveMiniGameIcon.getContext(), item.icon, 150, 150, receiveMiniGameIcon, R.mipmap.gift_placeholder);
        miniGameControlButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener((v -> {
            cancelMiniGameIntent.setValue(EmptyRenderIntent.EMPTY);
        }));
        setCancelable(false);
    }

    /**
     * Fills the card from full user info; a null result leaves the card unchanged. Photos appear
     * only when the list is non-empty. The friend button shows only for non-friends. The settings
     * toggle opens a menu with block and report. The themed skin loads only when the card effect
     * has a non-empty decor type.
     */
    private void renderUserInfo(UserInfoResult result) {
        if (result != null) {
            ImageUtils.loadThumbnailWithFallback(headDecorView.getContext(), result.image, headDecorView.getRealHeadImage(), WerewolfKt.defaultHeadResource(result.sex));
            AppLifecycleDataStore.INSTANCE.showUserName(userName, result.id, result.name);
            handleVipInfo(result.vipInfo);
            headDecorView.setUserSex(result.sex);
            headDecorView.setHeadDecorate(result.avatar_box);
            userId.setText("ID:" + result.uid);
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
            userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Integer.toString(result.popular)));
            // Scrolling is off in both directions so the photo grid does not scroll on its own
            // inside the dialog.
            WrapContentGridLayoutManager photoLM = new WrapContentGridLayoutManager(photoContainer.getContext(), 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listPhotos.setLayoutManager(photoLM);
            if (result.photos != null && result.photos.size() > 0) {
                photoContainer.setVisibility(View.VISIBLE);
                listPhotos.setAdapter(new VoiceSeatPhotoAdapter(listPhotos.getContext(), result.photos));
            } else {
                photoContainer.setVisibility(View.GONE);
            }
            // A FlagEvent or a challenge screen can change this visibility again later.
            if (result.is_friend) {
                requestFriendButton.setVisibility(View.GONE);
            } else {
                requestFriendButton.setVisibility(View.VISIBLE);
                requestFriendButton.setOnClickListener((view) -> {
                    // The request is sent with null callbacks, so the tap gives no feedback and
                    // the button stays visible.
                    ApiManager.addFriend(result.id, null, null, null, null);
                    //点击好友申请时候的统计count
                    AnalyticsTracker.INSTANCE.trackFriendRequestSend("游戏大厅", LantaRenConfig.getRoomId(), "游戏大厅", result.id);
                });
            }
            setting.setVisibility(View.VISIBLE);
            // Each time the menu opens, its click listeners are assigned again with the current
            // result.
            setting.setOnClickListener((view) -> {
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.VISIBLE);
                    // Blocking is offered only when the user is not already blocked and the
                    // signed-in account is not a tourist. Otherwise the block entry and its
                    // divider are hidden.
                    if (!result.isBlock && !Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
                        addBlack.setOnClickListener((v) -> {
                            more.setVisibility(View.GONE);
                            // The callback runs through runSafely. On success the user is added to
                            // the local blacklist and to the RN bridge. The returned message is
                            // shown as a toast whether the call succeeded or failed.
                            ApiManager.showBlacklistConfirmDialog(addBlack.getContext(), result.id, (msg, error) -> {
                                runSafely(() -> {
                                    if (error == null) {
                                        AppLifecycleDataStore.INSTANCE.getBlackList().addUser(result.id);
                                        RnBridgeEvents.addToBlackList(result.id);
                                    }
                                    RunnableFactory.createMsgToastRunnable(msg).run();
                                });
                            });
                        });
                    } else {
                        addBlack.setVisibility(View.GONE);
                        findViewById(R.ViewIds.line1).setVisibility(View.GONE);
                    }
                    report.setOnClickListener((v) -> {
                        more.setVisibility(View.GONE);
                        ReportDialog reportDialog = new ReportDialog(getContext());
                        // The report dialog gets the user's image, name, uid and sex.
                        reportDialog.showUser(result.image, result.name, result.uid, result.sex);
                        reportDialog.show();
                    });
                }
            });
            // Guards both a missing card effect and an empty or null decor type.
            if (result.card_effect != null && !TextUtils.isEmpty(result.card_effect.decor_type)) {
                loadCardEffect(result, result.card_effect.decor_type);
            }
        }
    }


    /**
     * Besides closing, it unregisters the adapter from the shared downloader, detaches the
     * presenter and cancels the countdown. An EmptyEvent from the presenter also arrives here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (itemAdapter != null) {
            itemAdapter.destroy();
        }
        dialogPresenter.detachView();
        if (countDownTask != null) {
            countDownTask.cancelTask();
        }
    }

    /**
     * The intent getters give outside code the same instances that the buttons and countdowns
     * write to.
     */
    public ModifiableLiveData<MiniGameItem> getSelectIntent() {
        return selectIntent;
    }

    public ModifiableLiveData<EmptyRenderIntent> getAcceptMiniGameIntent() {
        return acceptMiniGameIntent;
    }

    public ModifiableLiveData<EmptyRenderIntent> getCancelMiniGameIntent() {
        return cancelMiniGameIntent;
    }

    public ModifiableLiveData<EmptyRenderIntent> getRefuseMiniGameIntent() {
        return refuseMiniGameIntent;
    }

    public ModifiableLiveData<EmptyRenderIntent> getSendMiniGameIntent() {
        return sendMiniGameIntent;
    }

    /**
     * Fills the header from a room-entry user before full profile info arrives; a null item is
     * ignored. Popularity, photos and the friend button are left untouched.
     */
    public void initData(EnterRoomResult.EnterRoomUserItem item) {
        if (item != null) {
            handleVipInfo(item.vipInfo);
            ImageUtils.loadThumbnailWithFallback(headDecorView.getContext(),
                    item.avatar, headDecorView.getRealHeadImage(), WerewolfKt.defaultHeadResource(item.sex));
            AppLifecycleDataStore.INSTANCE.showUserName(userName, item.id, item.name);
            userName.applyVipInfoWithColor(item.vipInfo, Color.BLACK);
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(item.level)));
            headDecorView.setUserSex(item.sex);
            headDecorView.setHeadDecorate(item.avatar_box);
            userId.setVisibility(View.VISIBLE);
            userId.setText("ID:" + item.uid);
        }
    }


    /**
     * Fills the header from a global user state; null is ignored. The name uses getUserId, while
     * the ID row shows getCurChatUserId.
     */
    public void initData(GlobalUserState state) {
        if (state != null) {
            handleVipInfo(state.getUserVipInfo());
            ImageUtils.loadThumbnailWithFallback(headDecorView.getContext(),
                    state.getUserIcon(), headDecorView.getRealHeadImage(), WerewolfKt.defaultHeadResource(state.getUserSex()));
            AppLifecycleDataStore.INSTANCE.showUserName(userName, state.getUserId(), state.getUserName());
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(state.getUserLeveL())));
            headDecorView.setUserSex(state.getUserSex());
            headDecorView.setHeadDecorate(state.getAvatarBox());
            userId.setVisibility(View.VISIBLE);
            userId.setText("ID:" + state.getCurChatUserId());
        }
    }

    /**
     * Lets callers check whether a challenge is still pending.
     */
    public boolean isInGameRequesting() {
        return isGameRequesting;
    }

    /**
     * Makes the window transparent and full screen, so the layout's own background view covers the
     * screen and catches the taps that dismiss the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Dispatches on the concrete event type and ignores unknown types. List and item-state events
     * clear isGameRequesting. Sender and receiver events set it. An empty event closes the dialog.
     * A flag event shows or hides the friend button.
     */
    @Override
    public void render(MiniGameEvent data) {
        if (data instanceof MiniGameEvent.ItemListEvent) {
            renderMiniGameList(((MiniGameEvent.ItemListEvent) data).getItems());
            isGameRequesting = false;
        } else if (data instanceof MiniGameEvent.ItemStateEvent) {
            MiniGameEvent.ItemStateEvent stateEvent = (MiniGameEvent.ItemStateEvent) data;
            renderMiniGameItem(stateEvent.getItem(), stateEvent.getStarted());
            isGameRequesting = false;
        } else if (data instanceof MiniGameEvent.UserInfoEvent) {
            renderUserInfo(((MiniGameEvent.UserInfoEvent) data).getUserInfo());
        } else if (data instanceof MiniGameEvent.EmptyEvent) {
            dismiss();
        } else if (data instanceof MiniGameEvent.ItemTimestampEvent) {
            MiniGameEvent.ItemTimestampEvent timestampEvent = (MiniGameEvent.ItemTimestampEvent) data;
            renderMiniGameSender(timestampEvent.getItem(), timestampEvent.getTimestamp());
            isGameRequesting = true;
        } else if (data instanceof MiniGameEvent.ItemDurationEvent) {
            renderMiniGameReceiver((MiniGameEvent.ItemDurationEvent) data);
            isGameRequesting = true;
        } else if (data instanceof MiniGameEvent.FlagEvent) {
            requestFriendButton.setVisibility(((MiniGameEvent.FlagEvent) data).getFlag() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void destroy() {

    }

    /**
     * One grid cell: the game icon, a label that stays hidden, and a round download progress bar.
     */
    public static class MiniGameItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public MiniGameRoundProgressBar progressBar;

        public MiniGameItemHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.ViewIds.id_minigame_iv);
            this.label = itemView.findViewById(R.ViewIds.id_minigame_tv);
            this.progressBar = itemView.findViewById(R.ViewIds.id_mini_game_progress);
        }

        /**
         * The icon gets the highlight background when the item is selected; resource 0 clears it
         * otherwise. The progress bar shows the item's progress only while it is downloading and
         * not finished. Any item that is not downloading hides the bar.
         */
        public void bind(MiniGameItem item) {
            ImageUtils.loadUrlFittedWithFallback(icon.getContext(), item.icon, 150, 150, icon, R.mipmap.gift_placeholder);
            label.setVisibility(View.GONE);
            if (item.select) {
                icon.setBackgroundResource(R.drawable.drawable_lobby_user_dialog_mini_game_select);
            } else {
                icon.setBackgroundResource(0);
            }
            if (!item.isFinish && item.isDownloading) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.progress);
            }
            if (item.isFinish && !item.isDownloading) {
                progressBar.setVisibility(View.GONE);
            }
            if (!item.isDownloading) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers with the MiniGameDownloader singleton when it is built. destroy must run to
     * unregister it, or the singleton keeps calling back into this adapter.
     */
    public static class MiniGameItemAdapter extends RecyclerView.Adapter<MiniGameItemHolder> implements Destroyable, MiniGameDownloader.DownloadListener {

        /**
         * The adapter changes these items in place (select, progress, download flags), so whoever
         * holds the same list sees the changes.
         */
        private List<MiniGameItem> items;

        public MiniGameItemAdapter(List<MiniGameItem> items) {
            this.items = items;
            MiniGameDownloader.INSTANCE.addListener(this);
        }

        @Override
        public void destroy() {
            MiniGameDownloader.INSTANCE.removeListener(this);
        }

        /**
         * Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
         */
        public MiniGameItem getItem(int pos) {
            return items.get(pos);
        }


        @NonNull
        @Override
        public MiniGameItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MiniGameItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_lobby_user_profile_mini_game_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MiniGameItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * When started is true, every item whose type differs from the updated one loses its
         * selection, and the whole grid refreshes. For example, starting type B in the list A, B,
         * C clears the selection on A and C. Otherwise only the matching cell is refreshed, found
         * with equals through indexOf; no match means nothing is refreshed.
         */
        public void updateItem(MiniGameItem updateItem, boolean started) {
            int position = items.indexOf(updateItem);
            if (started) {
                for (MiniGameItem item : items) {
                    if (!TextUtils.equals(item.type, updateItem.type)) {
                        item.select = false;
                    }
                }
                notifyDataSetChanged();
            } else {
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }
        }

        /**
         * Finds the first item whose type matches and remembers its position; an unknown type is
         * ignored. Progress above 100 marks the item finished at 100, which is what
         * onDownloadFinish's 101 produces. A negative value marks a failure with progress -1.
         * Anything from 0 to 100 marks the item as downloading at that value, for example 45.
         */
        private void updateProgress(String gameItem, int progress) {
            MiniGameItem updateItem = null;
            int position = 0;
            for (MiniGameItem item : items) {
                if (TextUtils.equals(item.type, gameItem)) {
                    updateItem = item;
                    break;
                }
                position++;
            }
            if (updateItem == null) {
                return;
            }
            //完成下载
            if (progress > 100) {
                updateItem.progress = 100;
                updateItem.isDownloading = false;
                updateItem.isFinish = true;
            } else if (progress < 0 || progress > 100) {
                updateItem.progress = -1;
                updateItem.isDownloading = false;
                updateItem.isFinish = false;
            } else {
                updateItem.progress = progress;
                updateItem.isDownloading = true;
                updateItem.isFinish = false;
            }
            notifyItemChanged(position);
        }

        /**
         * Passes 101 so updateProgress takes the finished branch.
         */
        @Override
        public void onDownloadFinish(@NonNull String animType) {
            updateProgress(animType, 101);
        }

        @Override
        public void onDownloadProgress(@NonNull String animType, int progress) {
            updateProgress(animType, progress);
        }

        /**
         * Passes 0 so the cell shows an empty progress bar while downloading.
         */
        @Override
        public void onDownloadStart(@NonNull String animType) {
            updateProgress(animType, 0);
        }

        /**
         * Passes -1 for the failure branch and queues a network-unavailable toast for every failed
         * download.
         */
        @Override
        public void onDownloadError(@NonNull String animType, @NonNull Exception exception) {
            updateProgress(animType, -1);
            ToastUtils.enqueueResId(R.string.network_is_unavailable);
        }
    }

}
