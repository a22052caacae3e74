/*
 * Holds the string constants used as action names, event names and JSON keys for messages sent
 * from native Android code to a React Native layer. RnBridgeEvents passes them as the action
 * argument of sendToRN, sendToRNWithData and sendToRNFull, and uses a few as payload keys. The
 * values mix upper snake case, camel case and lower snake case. The literal value, not the field
 * name, is what crosses the bridge, so renaming a field is harmless but editing a value changes
 * the message.
 */
package com.cybemex.lib_common.old.common.union;

/**
 * Every field is a public static final String initialised with a literal, which makes it a
 * compile-time constant. Java copies such constants into the classes that use them, so a changed
 * value only takes effect in callers after they are recompiled.
 */
public class BridgeActions {

    public static final String reactNativeBridge = "ReactNativeBridge";

    public static final String rnNative = "RN_Native";
    public static final String jsNative = "JS_Native";

    /**
     * RnBridgeEvents.deleteFriend sends this with a payload holding only "user_id". addFriend
     * sends the next constant with exactly the same payload shape, so the action name is the only
     * thing that separates the two messages.
     */
    public static final String actionDeleteFriend = "ACTION_DELETE_FRIEND";
    public static final String actionAddFriend = "ACTION_ADD_FRIEND";
    public static final String actionCreateFamilyConversation = "ACTION_CREATE_FAMILY_CONVERSATION";
    /**
     * This is a distinct value from friendsRemarkNameList further down; the two differ only by the
     * ACTION_ prefix, so choose by value, not by name.
     */
    public static final String actionFriendsRemarkNameList = "ACTION_FRIENDS_REMARK_NAME_LIST";
    public static final String actionFriendsIntopsList = "ACTION_FRIENDS_INTOPS_LIST";
    /**
     * Both updateRemark and updateInTop send this same action. Only the fields of the serialized
     * model show which kind of update a given message carries.
     */
    public static final String actionUpdateRemarkOrIntop = "ACTION_UPDATE_REMARK_OR_INTOP";
    public static final String actionRequestFriendsList = "ACTION_REQUEST_FRIENDS_LIST";
    public static final String actionRequestFriendsListMiniGame = "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME";
    public static final String actionInviteFriendsMiniGame = "ACTION_INVITE_FRIENDS_MINI_GAME";
    public static final String actionLaunchCouple = "ACTION_LAUNCH_COUPLE";

    /**
     * updateSelectedCountry sends this only when the country model converts to a non-null
     * JSONObject. Otherwise nothing is sent.
     */
    public static final String actionUpdateSelectedCountry = "ACTION_UPDATE_SELECTED_COUNTRY";

    public static final String showQuickRecharge = "SHOW_QUICK_RECHARGE";

    public static final String fruitShow = "FRUIT_SHOW";
    public static final String higActiveCount = "HIG_ACTIVE_COUNT";
    public static final String shareHouseDeeds = "SHARE_HOUSE_DEEDS";

    public static final String actionShowUserInfo = "ACTION_SHOW_USER_INFO";

    public static final String actionGetAppSupportGifts = "ACTION_GET_APP_SUPPORT_GIFTS";
    public static final String actionAppSupportGifts = "ACTION_APP_SUPPORT_GIFTS";

    /**
     * enterRoomResult sends this with the camel-case keys "roomType" and "code", not with the
     * snake-case roomType constant defined below.
     */
    public static final String actionEnterRoomResult = "ACTION_ENTER_ROOM_RESULT";


    public static final String actionAllFriendsList = "ACTION_ALL_FRIENDS_LIST";
    public static final String startCheckErrorOrder = "START_CHECK_ERROR_ORDER";
    public static final String startCheckErrorOrderLongPress = "START_CHECK_ERROR_ORDER_LONG_PRESS";
    public static final String clearAppData = "CLEAR_APP_DATA";
    public static final String actionRactAppConfig = "ACTION_RACT_APP_CONFIG";
    public static final String gameRecordUserInfo = "game_record_user_info";

    public static final String reportAdjuestEvent = "reportAdjuestEvent";
    public static final String actionSyncMsgList = "ACTION_SYNC_MSG_LIST";
    public static final String actionEnterCpDetail = "ACTION_ENTER_CP_DETAIL";

    public static final String enterRoomAction = "enterRoom";
    public static final String enterAudioRoomAction = "enterAudioRoom";
    /**
     * Both enterSquare and enterSquareWithAlbum send this. The album variant adds "type":
     * "musicAlbum" next to "userId", so the same action name covers both entry points.
     */
    public static final String enterSquareAction = "enter_square";


    public static final String reenterRoom = "REENTER_ROOM";
    public static final String enterRoomSuccess = "ENTER_ROOM_SUCCESS";
    public static final String eventShareMiniGameSuccess = "EVENT_SHARE_MINI_GAME_SUCCESS";
    /**
     * The value has no EVENT suffix even though the field name does. leaveAudioRoom sends it
     * through sendToRN with no payload.
     */
    public static final String leaveAudioRoomEvent = "LEAVE_AUDIO_ROOM";

    /**
     * These two differ only in letter case, "Data" against "data". JSON keys are case-sensitive,
     * so they name different fields and cannot stand in for each other.
     */
    public static final String dataName = "Data";
    public static final String dataKey = "data";

    /**
     * These room keys are lower snake case, while enterRoomResult builds its payload with its own
     * camel-case literal "roomType".
     */
    public static final String roomId = "room_id";
    public static final String roomPassword = "room_password";
    public static final String roomType = "room_type";
    public static final String childType = "child_type";

    public static final String setAudioChildTypeAction = "setAudioChildType";


    public static final String blackList = "black_list";
    /**
     * addToBlackList sends this with {"user_id": id}; if the id is null, org.json drops the key
     * and the payload is empty.
     */
    public static final String blackListAdd = "black_list_add";
    public static final String blackListRemove = "black_list_remove";

    public static final String standings = "standings";


    public static final String actionUpLoadUserHead = "ACTION_UP_LOAD_USER_HEAD";
    public static final String actionUpLoadSquare = "ACTION_UP_LOAD_SQUARE";
    public static final String actionUpLoadFamilyHead = "ACTION_UP_LOAD_FAMILY_HEAD";
    public static final String actionUpLoadPhotos = "ACTION_UP_LOAD_PHOTOS";
    public static final String actionQuitFamily = "ACTION_QUIT_FAMILY";

    public static final String actionEnterFamilyConversation = "ACTION_ENTER_FAMILY_CONVERSATION";
    public static final String actionFamilyInfoInit = "ACTION_FAMILY_INFO_INIT";
    public static final String actionShowFamilyInfo = "ACTION_SHOW_FAMILY_INFO";

    public static final String openShareModal = "openShareModal";


    public static final String actionMessagesRead = "ACTION_MESSAGES_READ";
    public static final String actionMessageRead = "ACTION_MESSAGE_READ";


    public static final String actionSquareSendGiftEnd = "ACTION_SQUARE_SEND_GIFT_END";

    public static final String actionReceiveMsgFromGlobalSocket = "ACTION_RECEIVE_MSG_FROM_GLOBAL_SOCKET";


    public static final String actionNeedUpdateUserInfo = "ACTION_NEED_UPDATE_USER_INFO";
    public static final String actionUploadLocalMusic = "ACTION_UPLOAD_LOCAL_MUSIC";

    public static final String actionRnFilterLobalMessage = "ACTION_RN_FILTER_LOBAL_MESSAGE";


    public static final String reportToShushu = "REPORT_TO_SHUSHU";

    public static final String actionChangeMusicState = "ACTION_CHANGE_MUSIC_STATE";

    public static final String actionAdsConfig = "ACTION_ADS_CONFIG";

    public static final String actionAppEnterForeground = "ACTION_APP_ENTER_FOREGROUND";
    public static final String actionAppEnterBackground = "ACTION_APP_ENTER_BACKGROUND";


    public static final String actionRoomSocketSend = "ACTION_ROOM_SOCKET_SEND";
    public static final String actionRoomSocketReceive = "ACTION_ROOM_SOCKET_RECEIVE";
    public static final String actionAudioDisconnect = "ACTION_AUDIO_DISCONNECT";
    public static final String actionAudioConnected = "ACTION_AUDIO_CONNECTED";

    public static final String actionSpeakSwitch = "ACTION_SPEAK_SWITCH";
    public static final String actionMuteSwitch = "ACTION_MUTE_SWITCH";
    public static final String actionRoomSendGift = "ACTION_ROOM_SEND_GIFT";
    public static final String actionEnterAudioRoom = "ACTION_ENTER_AUDIO_ROOM";

    public static final String actionRoomSendGiftDismiss = "ACTION_ROOM_SEND_GIFT_DISMISS";
    public static final String actionSocketUnableToConnect = "ACTION_SOCKET_UNABLE_TO_CONNECT";

    public static final String actionRoomGamePropEffects = "ACTION_ROOM_GAME_PROP_EFFECTS";


    /**
     * Both upload constants are sent through sendToRNFull with the first boolean set to true,
     * whereas the reply helpers in RnBridgeEvents pass false there.
     */
    public static final String actionLocalMusicUploadProgress = "ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS";
    public static final String actionLocalMusicUploadStatus = "ACTION_LOCAL_MUSIC_UPLOAD_STATUS";


    public static final String actionChangeVoiceType = "ACTION_CHANGE_VOICE_TYPE";

    public static final String actionOpenRnHtml = "ACTION_OPEN_RN_HTML";
    public static final String gotoMiniGameList = "gotoMiniGameList";
    public static final String gameList = "gameList";
    public static final String history = "history";
    public static final String actionResumRoomNative = "ACTION_RESUM_ROOM_NATIVE";


    public static final String actionSelfVolume = "ACTION_SELF_VOLUME";
    public static final String initFbRewardedVideoAd = "INIT_FBREWARDEDVIDEOAD";
    /**
     * sendFriendsList uses this action, not the friends-list constants above. Its payload is the
     * serialized listener object.
     */
    public static final String friendlyUserRequest = "FRIENDLY_USER_REQUEST";
    public static final String showFbRewardedVideoAd = "SHOW_FBREWARDEDVIDEOAD";

    public static final String friendsRemarkNameList = "FRIENDS_REMARK_NAME_LIST";


    public static final String platformKey = "platform";
    public static final String deleteLeancloudUnreadMessage = "deleteLeancloudUnreadMessage";
    public static final String cancelValue = "CANCEL";
    public static final String actionUpdateJudgeSound = "ACTION_UPDATE_JUDGE_SOUND";

    /**
     * createResult stores its two arguments under these keys. For example, createResult(-1,
     * "timeout") yields {"code":-1,"message":"timeout"}, and replyTimeout always uses code -1.
     */
    public static final String codeKey = "code";
    public static final String messageKey = "message";
    public static final String actionLeanCloudServerConfig = "ACTION_LEANCLOUD_SERVER_CONFIG";
    public static final String actionUpdateGroup = "ACTION_UPDATE_GROUP";
    public static final String urlKey = "url";

    public static final String actionCloseView = "ACTION_CLOSE_VIEW";
    public static final String pathKey = "path";
    public static final String conversationIdKey = "conversationId";
    public static final String actionOpenGroupReq = "ACTION_OPEN_GROUPREQ";
    public static final String actionLoginOut = "ACTION_LOGIN_OUT";


    public static final String actionCopyLink = "ACTION_COPY_LINK";
    public static final String actionSaveImage = "ACTION_SAVE_IMAGE";
    public static final String actionReport = "ACTION_REPORT";

    public static final String initRightComponent = "INIT_RIGHT_COMPONENT";
    public static final String actionReactNativeOnTop = "ACTION_REACT_NATIVE_ON_TOP";
    public static final String actionReactNativeLeaveTop = "ACTION_REACT_NATIVE_LEAVE_TOP";
    public static final String actionStartNativePage = "ACTION_START_NATIVE_PAGE";
    public static final String actionMiniGameOver = "ACTION_MINI_GAME_OVER";

    public static final String actionConnectIns = "ACTION_CONNECT_INS";


    /**
     * logoutNative sends this with an empty JSONObject. Its value is different from both
     * actionLoginOut and actionUserLoginOut.
     */
    public static final String actionNativeLogout = "ACTION_NATIVE_LOGOUT";
    public static final String actionOpenDeveloper = "ACTION_OPEN_DEVELOPER";

    /**
     * updateUser sends this with the whole UserBean converted to JSON. actionUpdateUserInfo is a
     * separate value.
     */
    public static final String actionUpdateUser = "ACTION_UPDATE_USER";
    public static final String actionUpdateUserInfo = "ACTION_UPDATE_USER_INFO";


    //展示native toast
    public static final String actionShowNativeToast = "ACTION_SHOW_NATIVE_TOAST";
    //展示native loading
    public static final String actionShowNativeLoading = "ACTION_SHOW_NATIVE_LOADING";
    //隐藏native loading
    public static final String actionHiddenLoading = "ACTION_HIDDEN_LOADING";

    //退出native载入页面
    public static final String actionDismissNativeLauncher = "ACTION_DISMISS_NATIVE_LAUNCHER";

    /**
     * The value is lower-case "app_goto", not the upper-case ACTION_APP_GOTO on the next line.
     * gotoUrl sends this one with a single "url" key.
     */
    public static final String appGotoAction = "app_goto";
    public static final String actionAppGoto = "ACTION_APP_GOTO";

    public static final String actionShowNativeGift = "ACTION_SHOW_NATIVE_GIFT";

    public static final String actionUserLoginOut = "ACTION_USER_LOGIN_OUT";

    public static final String actionShareH5 = "ACTION_SHARE_H5";

    public static final String showYourself = "SHOW_YOURSELF";
    public static final String showYourselfDone = "SHOW_YOURSELF_DONE";

    /**
     * searchLocation sends this literal exactly as written, so a field rename leaves the
     * transmitted name unchanged.
     */
    public static final String searchLocationRequest = "SEARCH_LOACTION_REQUEST";
}
