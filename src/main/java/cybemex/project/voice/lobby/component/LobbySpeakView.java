/*
 * Drives the lobby chat input bar. It finds the input, send button, mic icon and invite button
 * inside the given container, sends typed text as room chat, and opens a mini-game list from which
 * an invite can be sent. A global layout listener on the container swaps the send button and the
 * invite button, depending on how much of the root view lies below the visible window frame. The
 * game picked in the popup is stored so that a later "invited_success" message, routed here after
 * registration with VoiceServerMessageHandler, can be reported with the returned uuid. destroy
 * unregisters this object, removes the layout listener and empties the container.
 */
package cybemex.project.voice.lobby.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.R;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.RequestEvents;
import app.event.Types;

import minigame.MiniGameInviteTracker;
import app.toolkit.RxToolKit;

import cybemex.project.common.service.IMiniGameCommonService;
import cybemex.project.common.service.MiniGameServiceUtil;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.lobby.LobbyRoomActivity;
import cybemex.project.voice.lobby.data.LobbyDataStock;

public class LobbySpeakView extends AbstractSocketMessageHandler implements View.OnClickListener {

    /*
    * ui
    * */
    private Context mContext;
    /**
     * Parent passed to the constructor; every child view is looked up inside it, and destroy
     * removes all views from it.
     */
    private ViewGroup container;
    private EditText speakByHand;
    private Button sendMessage;
    private ImageView ivOpenCloseMic;
    private Button btnSendInvite;
    private IMiniGameCommonService.MiniGamePopup miniGamesListPopWindow;
    /**
     * Kept so destroy can remove exactly this listener, since a lambda has no other reference that
     * removeOnGlobalLayoutListener could match.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Last game chosen in the invite popup. It stays set after the invite so handleMiniGameServer
     * can report it, and it is replaced on the next pick.
     */
    private MiniGameItem miniGameItem;

    /**
     * Chat scope, "all" or "friend"; setMessageType refreshes it right before each send and each
     * invite report.
     */
    private String myType = "all";

    public LobbySpeakView(ViewGroup container) {
        mContext = container.getContext();
        this.container = container;
        // Views must be found before initListener attaches listeners to them.
        initBaseView(container);
        initListener();
    }

    private void destroyWindow() {
        dismissMiniGame();
    }

    private void dismissMiniGame() {
        if (miniGamesListPopWindow != null) {
            miniGamesListPopWindow.dismiss();
            miniGamesListPopWindow = null;
        }
    }

    private void handleSendMessage() {
        String message = speakByHand.getText().toString().trim();
        // This exact command string is not sent as chat. It only registers a Types.TeamType event
        // and returns before the input is cleared, so the text stays in the field.
        if (TextUtils.equals(message, "/1727")) {
            RxToolKit.register(new Types.TeamType());
            return;
        }
        // Re-reads the channel flag, so the scope follows the channel at the moment of sending.
        setMessageType();
        sendMessage(message);
    }

    private void hideKeyboard() {
        if (speakByHand != null && speakByHand.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) speakByHand.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(speakByHand.getWindowToken(), 0);
            }
            speakByHand.clearFocus();
        }
        // Runs even when the input view is missing, so the send button is hidden on every call.
        sendMessage.setVisibility(View.GONE);
    }

    private void initBaseView(View v) {
        speakByHand = v.findViewById(R.ViewIds.speak_by_hand);
        sendMessage = v.findViewById(R.ViewIds.send_message);
        speakByHand.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Caps the input at 500 characters; the filter cuts longer pasted text.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(500)
        };
        speakByHand.setFilters(filters);
        ivOpenCloseMic = v.findViewById(R.ViewIds.iv_voice_mic);
        btnSendInvite = v.findViewById(R.ViewIds.btn_send_invite);
    }

    /**
     * Any RequestEvents.NackEvent delivered for this object closes the keyboard and hides the send
     * button.
     */
    private void initHideKeyboardEvent() {
        RxToolKit.createFromObject(this, RequestEvents.NackEvent.class)
                .action(res -> hideKeyboard())
                .build();
    }

    /*
    * 监听布局变换
    * */
    private void initKeyboardListener() {
        container.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardLayoutListener = () -> {
                    Rect r = new Rect();
                    container.getWindowVisibleDisplayFrame(r);
                    int screenHeight = container.getRootView().getHeight();
                    // Height of the root view below the visible frame. Example: a root height of
                    // 2000 and a frame bottom of 1200 give 800, which is above 300, so the send
                    // button shows and the input takes focus. A bottom of 1950 gives 50 and brings
                    // the invite button back.
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference > 300) {
                        sendMessage.setVisibility(View.VISIBLE);
                        speakByHand.requestFocus();
                        btnSendInvite.setVisibility(View.GONE);
                    } else {
                        sendMessage.setVisibility(View.GONE);
                        speakByHand.clearFocus();
                        btnSendInvite.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initListener() {
        sendMessage.setOnClickListener(this);
        ivOpenCloseMic.setOnClickListener(this);
        initHideKeyboardEvent();
        initKeyboardListener();
        // Registration lets VoiceServerMessageHandler call handleMiniGameServer on this object;
        // destroy undoes it.
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);
        btnSendInvite.setOnClickListener(v -> {

            // Each press builds a fresh popup for the current user id. The first callback handles
            // a picked game, and the second passes items to LobbyDataStock.refreshMiniGames.
            miniGamesListPopWindow = MiniGameServiceUtil.createGameListPopup(mContext,
                    GlobalUserState.getGlobalState().getUserId(), (popupWindow, miniGamePopWindowItemClickEvent) -> {
                        MiniGameItem item = miniGamePopWindowItemClickEvent.getMiniGameItem();
                        if (item != null) {
                            // Set only when the click carries an item; the popup is dismissed in
                            // either case.
                            miniGameItem = item;
                            // 10天后过期
                            GlobalSocketEngine
                                    .INSTANCE
                                    .sendInvite(item.type, 864000000L);

                        }
                        dismissMiniGame();
                    }, (item) -> LobbyDataStock.getInstance().refreshMiniGames(item));

            // A null popup leaves nothing attached and nothing shown.
            if (miniGamesListPopWindow != null) {
                miniGamesListPopWindow.attachTo(container);
            }
        });

    }

    private void sendMessage(String message) {
        // Blank or whitespace-only input trims to empty and is neither sent nor cleared.
        if (!TextUtils.isEmpty(message)) {
            RoomSocketEngineHelper.sendChatMessage(message, false, myType);
            speakByHand.setText("");
        }
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        destroyWindow();
        if (container != null) {
            // Removes the stored listener before the views are cleared, so the lambda no longer
            // touches sendMessage, speakByHand or btnSendInvite.
            container.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            container.removeAllViews();
        }
    }

    @Override
    public void handleMiniGameServer(VoiceMessageBean command) {
        // Only the "invited_success" type is handled; other mini-game messages are ignored.
        if (TextUtils.equals(command.payload.optString("type"), "invited_success")) {
            String uuid = command.payload.optString("uuid");
            // Without a stored game, meaning no pick since construction, the server reply is not
            // reported.
            if (miniGameItem != null) {
                setMessageType();
                MiniGameInviteTracker.INSTANCE.reportInvite(miniGameItem.type, miniGameItem.name_i18n.getName(), miniGameItem.icon, uuid, myType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is acted on. The keyboard is hidden after every send press,
        // including when the command string was entered.
        if (v.getId() == R.ViewIds.send_message) {
            handleSendMessage();
            hideKeyboard();
        }
    }

    /**
     * Scope comes from the static LobbyRoomActivity.isFriendChannel: true gives "friend", false
     * gives "all".
     */
    public void setMessageType() {
        if (!LobbyRoomActivity.isFriendChannel) {
            myType = "all";
        } else myType = "friend";
    }

}
