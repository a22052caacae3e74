/*
 * Holds one manager per effect kind, for gifts, gift giving, head, message, mic, card and room
 * head decor, emotions, red packet covers, enter, like, medal and page effects, and exposes them
 * through getters and static helpers that forward to them. Gift animations are built as
 * EffectModels.GiftEffectData objects from a CoupleAnimConfig. Each Create method returns that
 * object, and its Dispatch twin passes a non-null result to RxToolKit.register. The Refresh
 * methods start manifest loads in the sub-managers; the emotion and gift refreshes first clear
 * stored manifest data once, guarded by a boolean kept in PreferenceStore. The lookup and image
 * helpers answer from the manifests held by EffectsMainFestManager.aManager, trying werewolf cards
 * before gifts.
 */
package com.cybemex.lib_common.old.effect;

import cybemex.project.common.effect.gifts.GiftGivingEffectsManager;
import cybemex.project.common.effect.gifts.GivingEffect;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.widget.ImageView;

import app.anim2.CoupleAnimConfig;
import app.callback2.BiResultCallback;
import app.callback2.Callback2;
import app.effect.EnterEffectLoader;
import cybemex.project.common.effect.pageeffect.PageEffectManager;
import app.effect.like.LikeEffectsManager;
import app.effect.roomdecor.RoomHeadDecorEffectsManager;
import app.effects.ApkResourceManager;
import app.effects.CardDecorManager;
import app.effects.EmotionEffectsManager;
import app.effects.GiftsEffectsManager;
import app.effects.HeadDecorEffectsManager;
import app.effects.MicDecorManager;
import app.effects.MsgDecorManager;
import app.effects.WereWolfCardHelper;
import app.exhibition.ExhibitionItem;
import app.exhibition.GiftTypeUtils;
import app.gifts.GiftModel;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.util4.PreferenceStore;
import utils.WereWolfServicesHelper;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.gifts.CurveType;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverEffectsManager;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;

import cybemex.project.common.effect.medal.MedalEffectsManager;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * An enum with one constant serves as a process-wide singleton: Java creates INSTANCE once, when
 * the class is first initialized, and the static helpers reach the sub-managers through it.
 */
public enum EffectsManager {

    INSTANCE;

    private final static String TAG = "EffectsManager";

    /**
     * Passed as the first argument of each PreferenceStore call below, with the flag name as the
     * key.
     */
    private static final String MANIFEST_FORCE_UPDATE = "MANIFEST_FORCE_UPDATE";

    private static final String MANIFEST_FORCE_UPDATE_FLAG = "MANIFEST_FORCE_UPDATE_FLAG";

    private static final String MANIFEST_FORCE_UPDATE_FLAG_1 = "MANIFEST_FORCE_UPDATE_FLAG_1";

    private static final String MANIFEST_FORCE_UPDATE_EMOTION_FLAG = "MANIFEST_FORCE_UPDATE_EMOTION_FLAG";

    private static final String MANIFEST_FORCE_UPDATE_FLAG_2 = "MANIFEST_FORCE_UPDATE_FLAG_2";

    private static final String MANIFEST_FORCE_UPDATE_FLAG_3 = "MANIFEST_FORCE_UPDATE_FLAG_3";

    private static final String MANIFEST_FORCE_UPDATE_FLAG_4 = "MANIFEST_FORCE_UPDATE_FLAG_4";

    private static final String MANIFEST_FORCE_UPDATE_FLAG_5 = "MANIFEST_FORCE_UPDATE_FLAG_5";

    /**
     * Key of the flag that RefreshEmotionManiFest stores as true after its one-time removal of the
     * emotion manifest.
     */
    private static final String MANIFEST_FORCE_UPDATE_EMOTION_FLAG1 = "MANIFEST_FORCE_UPDATE_EMOTION_FLAG1";

    /**
     * Key of the flag that RefreshGiftsManifest stores as true after its one-time clearing of the
     * gift manifest holder.
     */
    private static final String MANIFEST_FORCE_UPDATE_FLAG_6 = "MANIFEST_FORCE_UPDATE_FLAG_6";

    /**
     * The sub-managers are created once, together with INSTANCE: the gift-giving and page-effect
     * ones by field initializers, the rest in the constructor.
     */
    private final GiftsEffectsManager mGiftsEffectsManager;

    private final GiftGivingEffectsManager mGiftGivingEffectsManager = new GiftGivingEffectsManager();

    private final HeadDecorEffectsManager mHeadDecorEffectsManager;

    private final MsgDecorManager mMsgDecorEffectsManager;

    private final EmotionEffectsManager mEmotionEffectsManager;

    private final MicDecorManager mMicDecorEffectManager;

    private final CardDecorManager mCardDecorEffectManager;

    private final RoomHeadDecorEffectsManager mRoomHeadDecorEffectsManager;

    private RedPacketCoverEffectsManager mRedPacketCoverEffectsManager;

    private EnterEffectLoader mEnterEffectsManager;

    private LikeEffectsManager mLikeEffectsManager;

    private final MedalEffectsManager mMedalEffectsManager;

    private final PageEffectManager mPageEffectManager = new PageEffectManager();

    /**
     * Runs once, during class initialization, so every sub-manager exists before the body of any
     * static method runs.
     */
    EffectsManager() {
        mGiftsEffectsManager = new GiftsEffectsManager();
        mHeadDecorEffectsManager = new HeadDecorEffectsManager();
        mMsgDecorEffectsManager = new MsgDecorManager();
        mEmotionEffectsManager = new EmotionEffectsManager();
        mMicDecorEffectManager = new MicDecorManager();
        mCardDecorEffectManager = new CardDecorManager();
        mRoomHeadDecorEffectsManager = new RoomHeadDecorEffectsManager();
        mRedPacketCoverEffectsManager = new RedPacketCoverEffectsManager();
        mEnterEffectsManager = new EnterEffectLoader();
        mLikeEffectsManager = new LikeEffectsManager();
        mMedalEffectsManager = new MedalEffectsManager();
    }

    /**
     * Class initialization, and with it the constructor, has already run when this body starts.
     * The body then initializes EffectsMainFestManager with the context, and only after that calls
     * the message decor manager's initHolder.
     */
    public static void Init(Context context) {
        EffectsMainFestManager.Init(context);
        INSTANCE.mMsgDecorEffectsManager.initHolder();
    }

    public GiftsEffectsManager getGiftsEffectsManager() {
        return mGiftsEffectsManager;
    }

    public HeadDecorEffectsManager getHeadDecorEffectsManager() {
        return mHeadDecorEffectsManager;
    }

    public MsgDecorManager getMsgDecorEffectsManager() {
        return mMsgDecorEffectsManager;
    }

    public EmotionEffectsManager getEmotionEffectsManager() {
        return mEmotionEffectsManager;
    }

    public MicDecorManager getMicDecorEffectManager() {
        return mMicDecorEffectManager;
    }

    public CardDecorManager getCardDecorEffectManager() {
        return mCardDecorEffectManager;
    }

    public RoomHeadDecorEffectsManager getRoomHeadDecorEffectsManager() {
        return mRoomHeadDecorEffectsManager;
    }

    public RedPacketCoverEffectsManager getRedPacketCoverEffectsManager() {
        return mRedPacketCoverEffectsManager;
    }

    public LikeEffectsManager getLikeEffectsManager() {
        return mLikeEffectsManager;
    }

    /**
     * Builds a single-target gift animation through CreateAnimEvent and registers it. An
     * unsupported remoteUrl yields null, and then nothing is registered.
     */
    public static void DispatchAnimEvent(Context context,
                                         String localName,
                                         String remoteUrl,
                                         PointF startPoint,
                                         PointF endPoint,
                                         int repeatCount,
                                         int delay,
                                         int fromIndex,
                                         int toIndex,
                                         int fromSeatIndex,
                                         int toSeatIndex) {
        EffectModels.GiftEffectData event = CreateAnimEvent(context, localName, remoteUrl, startPoint, endPoint, repeatCount, delay, fromIndex, toIndex, fromSeatIndex, toSeatIndex);
        if (null != event) {
            RxToolKit.register(event);
        }
    }

    /**
     * Returns null unless SupportThisType accepts remoteUrl as a werewolf card or as a gift with
     * an image. remoteUrl serves both as the config's animKey and as the key for the manifest
     * animation lookup. The seat indexes become startIndex and endIndex, while fromIndex and
     * toIndex are kept as given; for example, fromSeatIndex 2 and toSeatIndex 5 give startIndex 2
     * and endIndex 5.
     */
    public static EffectModels.GiftEffectData CreateAnimEvent(Context context,
                                                 String localName,
                                                 String remoteUrl,
                                                 PointF startPoint,
                                                 PointF endPoint,
                                                 int repeatCount,
                                                 int delay,
                                                 int fromIndex,
                                                 int toIndex,
                                                 int fromSeatIndex,
                                                 int toSeatIndex) {
        if (SupportThisType(remoteUrl)) {
            CoupleAnimConfig animConfig = new CoupleAnimConfig();
            animConfig.startPoint = startPoint;
            animConfig.endPoint = endPoint;
            animConfig.animKey = remoteUrl;
            animConfig.repeatCount = repeatCount;
            animConfig.delay = delay;
            animConfig.toIndex = toIndex;
            animConfig.fromIndex = fromIndex;
            animConfig.startIndex = fromSeatIndex;
            animConfig.endIndex = toSeatIndex;
            // The event gets 0 as its first argument, the manifest lookup result as its animation
            // and two empty trailing strings.
            EffectModels.GiftEffectData event = new EffectModels.GiftEffectData(0,
                    localName,
                    context,
                    EffectsMainFestManager.FindGiftAnimFromGiftManifest(remoteUrl),
                    animConfig,
                    "",
                    "");
            return event;
        }
        return null;
    }


    /**
     * Multi-target twin of DispatchAnimEvent with the same null rule; the path comes from curve
     * types and point lists instead of a single end point.
     */
    public static void DispatchAnimEventMore(Context context,
                                             String localName,
                                             String remoteUrl,
                                             List<CurveType> curveTypes,
                                             PointF startPoint,
                                             List<PointF> pointFList,
                                             int repeatCount,
                                             int delay,
                                             int fromIndex,
                                             int toIndex,
                                             int startIndex,
                                             List<Integer> pointIndexList) {
        EffectModels.GiftEffectData event = CreateAnimEventMore(context, localName, remoteUrl,
                curveTypes, startPoint, pointFList, repeatCount, delay,
                fromIndex, toIndex, startIndex, pointIndexList);
        if (null != event) {
            RxToolKit.register(event);
        }
    }

    /**
     * Uses the same support check as CreateAnimEvent. The config carries lists of curveTypes,
     * points and pointIndexes instead of one endPoint, takes startIndex directly, and leaves
     * animKey and endIndex unset. The event gets 4 as its first argument, where the single-target
     * builders pass 0.
     */
    public static EffectModels.GiftEffectData CreateAnimEventMore(Context context,
                                                     String localName,
                                                     String remoteUrl,
                                                     List<CurveType> curveTypes,
                                                     PointF startPoint,
                                                     List<PointF> pointFList,
                                                     int repeatCount,
                                                     int delay,
                                                     int fromIndex,
                                                     int toIndex,
                                                     int startIndex,
                                                     List<Integer> pointIndexList) {
        if (SupportThisType(remoteUrl)) {
            CoupleAnimConfig animConfig = new CoupleAnimConfig();
            animConfig.curveTypes = curveTypes;
            animConfig.startPoint = startPoint;
            animConfig.points = pointFList;
            animConfig.repeatCount = repeatCount;
            animConfig.delay = delay;
            animConfig.toIndex = toIndex;
            animConfig.fromIndex = fromIndex;
            animConfig.startIndex = startIndex;
            animConfig.pointIndexes = pointIndexList;
            EffectModels.GiftEffectData event = new EffectModels.GiftEffectData(4,
                    localName,
                    context,
                    EffectsMainFestManager.FindGiftAnimFromGiftManifest(remoteUrl),
                    animConfig,
                    "",
                    "");
            return event;
        }
        return null;
    }


    /**
     * Builds the same config and event as the 11-argument CreateAnimEvent but skips
     * SupportThisType. It therefore never returns null, and an unknown remoteUrl still goes to
     * FindGiftAnimFromGiftManifest, so callers get whatever that lookup returns for it.
     */
    public static EffectModels.GiftEffectData CreateAnimEventWithOutCheck(Context context,
                                                             String localName,
                                                             String remoteUrl,
                                                             PointF startPoint,
                                                             PointF endPoint,
                                                             int repeatCount,
                                                             int delay,
                                                             int fromIndex,
                                                             int toIndex,
                                                             int fromSeatIndex,
                                                             int toSeatIndex) {
        CoupleAnimConfig animConfig = new CoupleAnimConfig();
        animConfig.startPoint = startPoint;
        animConfig.endPoint = endPoint;
        animConfig.animKey = remoteUrl;
        animConfig.repeatCount = repeatCount;
        animConfig.delay = delay;
        animConfig.toIndex = toIndex;
        animConfig.fromIndex = fromIndex;
        animConfig.startIndex = fromSeatIndex;
        animConfig.endIndex = toSeatIndex;
        EffectModels.GiftEffectData event = new EffectModels.GiftEffectData(0,
                localName,
                context,
                EffectsMainFestManager.FindGiftAnimFromGiftManifest(remoteUrl),
                animConfig,
                "",
                "");
        return event;
    }


    /**
     * CreatePriaseAnimEvent never returns null, so the event is always passed to
     * RxToolKit.register.
     */
    public static void DispatchPraiseAnimEvent(
            Context context,
            PointF startPoint,
            PointF endPoint,
            int fromIndex,
            int toIndex,
            String toType
    ) {
        EffectModels.GiftEffectData event = CreatePriaseAnimEvent(context, startPoint, endPoint, fromIndex, toIndex, toType);
        if (null != event) {
            RxToolKit.register(event);
        }
    }


    /**
     * Builds with no support check and no manifest lookup: no repeat, no delay, an empty local
     * name, a null animation and 2 as the first argument. toType is the only field set beyond the
     * points and indexes.
     */
    public static EffectModels.GiftEffectData CreatePriaseAnimEvent(Context context,
                                                       PointF startPoint,
                                                       PointF endPoint,
                                                       int fromIndex,
                                                       int toIndex,
                                                       String toType) {
        CoupleAnimConfig animConfig = new CoupleAnimConfig();
        animConfig.startPoint = startPoint;
        animConfig.endPoint = endPoint;
        animConfig.repeatCount = 0;
        animConfig.delay = 0;
        animConfig.toIndex = toIndex;
        animConfig.fromIndex = fromIndex;
        animConfig.toType = toType;
        EffectModels.GiftEffectData event = new EffectModels.GiftEffectData(2,
                "",
                context,
                null,
                animConfig,
                "",
                "");
        return event;
    }

    /**
     * Registers a rebate animation built by CreateRebateAnimEvent, which also never returns null.
     */
    public static void DispatchRebateAnimEvent(Context context,
                                               String localName,
                                               String remoteUrl,
                                               PointF startPoint,
                                               PointF endPoint,
                                               int repeatCount,
                                               int delay,
                                               int fromIndex,
                                               int toIndex) {
        EffectModels.GiftEffectData event = CreateRebateAnimEvent(context, localName, remoteUrl, startPoint, endPoint, repeatCount, delay, fromIndex, toIndex);
        if (null != event) {
            RxToolKit.register(event);
        }
    }

    /**
     * Unlike the gift builders, it uses localName and remoteUrl neither for a manifest lookup nor
     * as animKey; they become the event's last two arguments, with an empty second argument and a
     * null animation. repeatCount and delay are kept as given, and with no support check any
     * remoteUrl is accepted.
     */
    public static EffectModels.GiftEffectData CreateRebateAnimEvent(Context context,
                                                       String localName,
                                                       String remoteUrl,
                                                       PointF startPoint,
                                                       PointF endPoint,
                                                       int repeatCount,
                                                       int delay,
                                                       int fromIndex,
                                                       int toIndex) {
        CoupleAnimConfig couple = new CoupleAnimConfig();
        couple.startPoint = startPoint;
        couple.endPoint = endPoint;
        couple.repeatCount = repeatCount;
        couple.delay = delay;
        couple.toIndex = toIndex;
        couple.fromIndex = fromIndex;
        return new EffectModels.GiftEffectData(1,
                "",
                context,
                null,
                couple,
                localName,
                remoteUrl);
    }

    /**
     * Registers the werewolf praise event, which is always non-null.
     */
    public static void DispatchWereWolfPraiseAnimEvent(Context context,
                                                       PointF startPoint,
                                                       PointF endPoint,
                                                       int fromIndex,
                                                       int toIndex) {
        EffectModels.GiftEffectData event = CreateWereWolfPriaseAnimEvent(context, startPoint, endPoint, fromIndex, toIndex);
        if (null != event) {
            RxToolKit.register(event);
        }
    }

    /**
     * Same as CreatePriaseAnimEvent, except that it sets no toType and passes 3 as the first
     * argument.
     */
    public static EffectModels.GiftEffectData CreateWereWolfPriaseAnimEvent(Context context, PointF startPoint, PointF endPoint, int fromIndex, int toIndex) {
        CoupleAnimConfig animConfig = new CoupleAnimConfig();
        animConfig.startPoint = startPoint;
        animConfig.endPoint = endPoint;
        animConfig.repeatCount = 0;
        animConfig.delay = 0;
        animConfig.toIndex = toIndex;
        animConfig.fromIndex = fromIndex;
        EffectModels.GiftEffectData event = new EffectModels.GiftEffectData(3,
                "",
                context,
                null,
                animConfig,
                "",
                "");
        return event;
    }

    /**
     * Overload that also carries a background URL, two texts and a source type. As with the
     * shorter overload, nothing is registered when remoteUrl is unsupported.
     */
    public static void DispatchAnimEvent(Context context,
                                         String localName,
                                         String remoteUrl,
                                         PointF startPoint,
                                         PointF endPoint,
                                         int repeatCount,
                                         int delay,
                                         int fromIndex,
                                         int toIndex,
                                         int fromSeatIndex,
                                         int toSeatIndex,
                                         String overUrl,
                                         String startNickName,
                                         String toNickGame,
                                         String fromType) {
        EffectModels.GiftEffectData event = CreateAnimEvent(context, localName, remoteUrl, startPoint, endPoint, repeatCount, delay, fromIndex, toIndex, fromSeatIndex, toSeatIndex, overUrl, startNickName, toNickGame, fromType);
        if (null != event) {
            RxToolKit.register(event);
        }
    }

    /**
     * Builds the same config as the 11-argument CreateAnimEvent and adds overUrl as bgUrl,
     * startNickName as startText, toNickGame as endText, and fromType. It returns null for an
     * unsupported remoteUrl.
     */
    public static EffectModels.GiftEffectData CreateAnimEvent(Context context,
                                                 String localName,
                                                 String remoteUrl,
                                                 PointF startPoint,
                                                 PointF endPoint,
                                                 int repeatCount,
                                                 int delay,
                                                 int fromIndex,
                                                 int toIndex,
                                                 int fromSeatIndex,
                                                 int toSeatIndex,
                                                 String overUrl,
                                                 String startNickName,
                                                 String toNickGame,
                                                 String fromType) {
        if (SupportThisType(remoteUrl)) {
            CoupleAnimConfig animConfig = new CoupleAnimConfig();
            animConfig.startPoint = startPoint;
            animConfig.endPoint = endPoint;
            animConfig.animKey = remoteUrl;
            animConfig.repeatCount = repeatCount;
            animConfig.delay = delay;
            animConfig.toIndex = toIndex;
            animConfig.fromIndex = fromIndex;
            animConfig.startIndex = fromSeatIndex;
            animConfig.endIndex = toSeatIndex;
            animConfig.bgUrl = overUrl;
            animConfig.startText = startNickName;
            animConfig.endText = toNickGame;
            animConfig.fromType = fromType;
            EffectModels.GiftEffectData event = new EffectModels.GiftEffectData(0,
                    localName,
                    context,
                    EffectsMainFestManager.FindGiftAnimFromGiftManifest(remoteUrl),
                    animConfig,
                    "",
                    "");
            return event;
        }
        return null;
    }

    /**
     * Has the gift manager query the manifest for the given version; both the category tabs and
     * the gift models come back through the one callback.
     */
    public static void QueryGiftList(String version, BiResultCallback<List<GiftManifest.GiftManifestCatTypeItem>, List<GiftModel>> callback) {
        INSTANCE.mGiftsEffectsManager.queryGiftsManifestAsync(version, callback);
    }

    public static void QueryEmotionList(Callback2<List<EmotionManiFest.Emotion>> callback) {
        INSTANCE.mEmotionEffectsManager.loadEmotionsAsync(callback);
    }

    /**
     * Clears the stored emotion manifest once and then refreshes. The flag reads false until it is
     * stored, so the first call removes the manifest and stores true, and later calls go straight
     * to refreshEmotions. If removal throws before putBoolean, the flag stays false and the
     * removal is tried again on the next call.
     */
    public static void RefreshEmotionManiFest(Callback2<Integer> callback) {
        try {
            // Reads the flag with the application context from MainApplication; a flag that was
            // never stored reads as false.
            boolean update = PreferenceStore.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.get(), MANIFEST_FORCE_UPDATE_EMOTION_FLAG1, false);
            if (!update) {
                EffectsMainFestManager m = EffectsMainFestManager.aManager;
                m.removeEmotionManifest();
                PreferenceStore.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.get(), MANIFEST_FORCE_UPDATE_EMOTION_FLAG1, true);
                LogUtils.info(TAG, "force update emotion Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every call, whether the one-time removal was skipped, done or failed; exceptions
        // from that step are only printed.
        INSTANCE.mEmotionEffectsManager.refreshEmotions(callback);
    }

    public static void RefreshHeadDecorManiFest(Callback2<Integer> callback) {
        INSTANCE.mHeadDecorEffectsManager.refreshHeadDecor(callback);
    }

    public static void RefreshMicDecorManiFest(Callback2<Integer> callback) {
        INSTANCE.mMicDecorEffectManager.fetchManifest(callback);
    }

    public static void RefreshCardDecorManiFest(Callback2<Integer> callback) {
        INSTANCE.mCardDecorEffectManager.fetchManifest(callback);
    }

    public static void RefreshMsgDecorManifest(Callback2<Integer> callback) {
        INSTANCE.mMsgDecorEffectsManager.fetchManifest(callback);
    }


    /**
     * Follows the same one-time pattern as RefreshEmotionManiFest, keyed by FLAG_6. The first call
     * wipes the holder's manifest, its JSON and its version, so refreshGiftManifest starts with
     * none of them, and then stores true so later calls only refresh.
     */
    public static void RefreshGiftsManifest(Callback2<Integer> callback) {
        try {
            boolean update = PreferenceStore.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.get(), MANIFEST_FORCE_UPDATE_FLAG_6, false);
            if (!update) {
                EffectsMainFestManager m = EffectsMainFestManager.aManager;
                m.mGiftsManifestHolder.clearManifest();
                m.mGiftsManifestHolder.clearManifestJson();
                m.mGiftsManifestHolder.clearVersion();
                PreferenceStore.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.get(), MANIFEST_FORCE_UPDATE_FLAG_6, true);
                LogUtils.info(TAG, "force update all Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.mGiftsEffectsManager.refreshGiftManifest(callback);
    }

    /**
     * Calls the gift manager's refreshAndCheckGifts instead of refreshGiftManifest, and skips the
     * one-time clearing that RefreshGiftsManifest does.
     */
    public static void RefreshGiftsManifestForExhibition(Callback2<Integer> callback) {
        INSTANCE.mGiftsEffectsManager.refreshAndCheckGifts(callback);
    }

    public static void RefreshRoomHeadDecorManiFest(Callback2<Integer> callback) {
        INSTANCE.mRoomHeadDecorEffectsManager.refresh(callback);
    }

    /**
     * Resets the red packet manager's retry count before every refresh, so each call starts
     * counting retries from zero.
     */
    public static void RefreshRedPacketCoverManiFest(Callback2<Integer> callback) {
        INSTANCE.mRedPacketCoverEffectsManager.resetRetryCount();
        INSTANCE.mRedPacketCoverEffectsManager.refreshRedPacketCovers(callback);
    }

    public static RedPacketCoverManiFest queryRedPacketCoverManiFest() {
        return INSTANCE.mRedPacketCoverEffectsManager.getRedPacketCoverManiFest();
    }

    /**
     * Same order as the red packet refresh: the retries are reset first, then load starts with the
     * callback.
     */
    public static void RefreshEnterEffectManiFest(Callback2<Integer> callback) {
        EffectsManager manager = INSTANCE;
        manager.mEnterEffectsManager.resetRetries();
        manager.mEnterEffectsManager.load(callback);

    }

    public static void RefreshLikeEffectsManiFest(Callback2<Integer> callback) {
        EffectsManager manager = INSTANCE;
        manager.mLikeEffectsManager.resetRetryCount();
        manager.mLikeEffectsManager.refresh(callback);
    }

    /**
     * Takes no callback, so the caller gets no result from the page effect refresh.
     */
    public static void RefreshPageEffectManiFest() {
        INSTANCE.mPageEffectManager.refresh();
    }

    public static InputStream GetEnterEffectInputStream(String fileName) {
        return INSTANCE.mEnterEffectsManager.openEffectImage(fileName);
    }


    /**
     * Lower-case twin of QueryGiftList: it queries by pos rather than by manifest version and
     * returns only the gift models.
     */
    public static void queryGiftList(String pos, Callback2<List<GiftModel>> callback) {
        INSTANCE.mGiftsEffectsManager.queryGiftsAsync(pos, callback);
    }

    /**
     * Returns the gift manager's category tabs at once, as it holds them now.
     */
    public static List<GiftManifest.GiftManifestCatTypeItem> queryGiftTabList() {
        return INSTANCE.mGiftsEffectsManager.getCatTypes();
    }


    /**
     * Sets the transparent placeholder first, replacing the view's previous image, and then the
     * gift manager loads remoteUrl into the view.
     */
    public static void FillGiftImageView(String remoteUrl, ImageView view) {
        view.setImageResource(R.drawable.drawable_bg_tranparent);
        INSTANCE.mGiftsEffectsManager.loadGiftImage(remoteUrl, view);
    }

    /**
     * Chooses among three sources. A supported type goes through the manifest overload; otherwise
     * a non-empty useImageName is loaded as a URL by ImageUtils; otherwise the default gift icon
     * is shown. For example, an empty remoteUrl with an empty useImageName gives ic_gift_default.
     */
    public static void FillGiftImageView(String remoteUrl, String useImageName, ImageView view) {
        if (SupportThisType(remoteUrl)) {
            FillGiftImageView(remoteUrl, view);
        } else {
            if (!TextUtils.isEmpty(useImageName)) {
                ImageUtils.loadUrl(view.getContext(), useImageName, view);
            } else {
                view.setImageResource(R.drawable.ic_gift_default);
            }
        }
    }

    /**
     * True when the gift manager has an image for this key. Unlike SupportThisType, it neither
     * rejects empty input up front nor accepts werewolf cards.
     */
    public static boolean SupportThisGift(String remoteUrl) {
        return INSTANCE.mGiftsEffectsManager.hasGiftImage(remoteUrl);
    }


    /**
     * Card support comes only from WereWolfCardHelper, not from the gift manifest.
     */
    public static boolean SupportThisCard(String cardType) {
        return WereWolfCardHelper.isCardAvailable(cardType);
    }

    public static String GetCardNameByType(String cardType) {
        return WereWolfCardHelper.getCardText(cardType);
    }


    public static String GetGiftNameByType(String giftType) {
        return INSTANCE.mGiftsEffectsManager.getGiftName(giftType);
    }


    /**
     * Returns the rev of the gift manifest held by EffectsMainFestManager, or -1 when it holds
     * none.
     */
    public static int GetGiftManifestVersion() {
        GiftManifest m = EffectsMainFestManager.aManager.getGiftManifest();
        return m != null ? m.rev : -1;
    }

    public static MsgDecorManiFest.MsgDecorManiFestItem GetMsgDecorItem(String key) {
        return INSTANCE.mMsgDecorEffectsManager.findItem(key);
    }

    public static int GetGiftDimCost(String giftKey) {
        return INSTANCE.mGiftsEffectsManager.getDimPrice(giftKey);
    }

    public static GiftManifestItem getGiftManifestItem(String remoteUrl) {
        return INSTANCE.mGiftsEffectsManager.findGiftItem(remoteUrl);
    }

    public static int GetGiftPriority(String giftKey) {
        return INSTANCE.mGiftsEffectsManager.getGiftPriority(giftKey);
    }

    public static int GetGiftPopular(String giftKey) {
        return INSTANCE.mGiftsEffectsManager.getGiftPopularity(giftKey);
    }

    /**
     * Adds a plus sign only to non-negative values: 5 gives "+5", 0 gives "+0", and -3 stays "-3"
     * through String.valueOf.
     */
    public static String FormatGiftPopular(int val) {
        return val >= 0 ? ("+" + val) : String.valueOf(val);
    }

    /**
     * Passes no replacement, so it returns null when the type has neither a gift name nor a card
     * name.
     */
    public static String GetSupportTypeName(String type) {
        return GetSupportTypeName(type, null);
    }

    /**
     * Gift names win over card names, and replace is used only when both are empty. For example, a
     * type known only as a card gets its card text, while a type known as neither returns replace.
     */
    public static String GetSupportTypeName(String type, String replace) {
        String name = GetGiftNameByType(type);
        if (TextUtils.isEmpty(name)) {
            name = GetCardNameByType(type);
        }
        return !TextUtils.isEmpty(name) ? name : replace;
    }

    /**
     * A null item counts as not a card; otherwise GiftTypeUtils decides from the item's type.
     */
    public static boolean ExhibitionIsCard(ExhibitionItem item) {
        return item == null ? false : GiftTypeUtils.isCard(item.getItemType());
    }

    public static boolean ExhibitionIsSouvenir(ExhibitionItem item) {
        return item == null ? false : GiftTypeUtils.isSouvenir(item.getItemType());
    }

    /**
     * Empty or null types are rejected before any helper runs. Cards are tried first, and the gift
     * image check runs only when the card helper says no.
     */
    public static boolean SupportThisType(String type) {
        if (TextUtils.isEmpty(type)) return false;
        if (SupportThisCard(type)) return true;
        return SupportThisGift(type);
    }

    /**
     * Instance method, reached through INSTANCE. An empty type leaves the view untouched, and a
     * card is drawn by WereWolfServicesHelper. Otherwise the type is looked up in the gift, head
     * decor, mic decor and message decor manifests, and the first match in that order wins; a type
     * that matches none leaves the view unchanged. Exceptions from the lookups are printed and
     * swallowed.
     */
    public void fillAllImageView(String type, ImageView view) {
        if (TextUtils.isEmpty(type)) return;
        if (SupportThisCard(type)) {
            WereWolfServicesHelper.loadWereWolfImage(view, type);
            return;
        }
        try {
            // Any of the manifests may be null, so each lookup falls back to null instead of
            // calling into a missing manifest.
            EffectsMainFestManager m = EffectsMainFestManager.aManager;
            GiftManifest giftManifest = m.getGiftManifest();
            HeadDecorManiFest headDecorManiFest = m.getHeadDecorManiFest();
            MicDecorManifest micDecorManifest = m.getMicDecorManiFest();
            GiftManifestItem gift = giftManifest != null ? giftManifest.find(type) : null;
            HeadDecorManiFest.HeadDecorManiFestItem headDecor = headDecorManiFest != null ? headDecorManiFest.getItem(type) : null;
            MicDecorManifest.MicDecorManiFestItem micDecor = micDecorManifest != null ? micDecorManifest.getItem(type) : null;
            MsgDecorManiFest.MsgDecorManiFestItem msgDecor = GetMsgDecorItem(type);
            if (gift != null) {
                //fill local if exists
                if (!TextUtils.isEmpty(gift.localImage)) {
                    // An id of 0 means no bundled mipmap has that name, so control falls through
                    // to the remote check.
                    int res = ApkResourceManager.findMipmapIdOrZero(view.getContext(), gift.localImage);
                    if (res != 0) {
                        // If the thumbnail load throws, the resource is set directly so the
                        // bundled image still appears; either way the method returns here.
                        try {
                            ImageUtils.loadResourceThumbnail(view.getContext(), res, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.setImageResource(res);
                        }
                        return;
                    }
                }
                //check remote
                if (!TextUtils.isEmpty(gift.image)) {
                    // Shows only an image already in the holder's cache, drawing it from the file
                    // at GetImageCacheFilePath; nothing on this path fetches the remote image.
                    boolean exits = m.mGiftsManifestHolder.isResourceCached(gift.image);
                    if (exits) {
                        String targetFile = EffectsMainFestManager.GetImageCacheFilePath(gift.image);
                        ImageUtils.loadFileThumbnailSafe(new File(targetFile), view);
                        return;
                    }
                }
                // Reached when the gift has neither a bundled mipmap nor a cached remote image.
                view.setImageResource(R.drawable.drawable_bg_tranparent);
            } else if (headDecor != null) {
                // Decor images load straight from their URL, and each branch catches its own
                // failure, so such failures never reach the outer handler.
                try {
                    ImageUtils.loadUrl(view.getContext(), headDecor.image, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (micDecor != null) {
                try {
                    ImageUtils.loadUrl(view.getContext(), micDecor.image, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msgDecor != null) {
                try {
                    // Message decor uses the remote path of its animation, since it has no
                    // separate image field.
                    ImageUtils.loadUrl(view.getContext(), msgDecor.animate.remote, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static EmotionManiFest.Emotion GetEmotion(String key) {
        return INSTANCE.mEmotionEffectsManager.findEmotion(key);
    }

    public static InputStream GetEmotionInputStream(String key) {
        return INSTANCE.mEmotionEffectsManager.openEmotionStream(key);
    }

    public static InputStream GetMsgDecorInputStream(String key) {
        return INSTANCE.mMsgDecorEffectsManager.openImage(key);
    }



    public GiftGivingEffectsManager getGiftGivingEffectsManager() {
        return mGiftGivingEffectsManager;
    }

    /**
     * The gift-giving decor of this type, or null when the app knows none.
     */
    public static GivingEffect GetGiftGivingDecorItem(String type) {
        return INSTANCE.mGiftGivingEffectsManager.find(type);
    }

    /*************Medal********************/
    public static void RefreshMedalEffectManiFest(Callback2<Integer> callback) {
        // Calls reset before refresh, in the same order as the other retrying managers.
        INSTANCE.mMedalEffectsManager.reset();
        INSTANCE.mMedalEffectsManager.refresh(callback);
    }

    public static InputStream GetMedalEffectInputStream(String imageUrl) {
        return INSTANCE.mMedalEffectsManager.getInputStream(imageUrl);
    }

    /**
     * The prefix of the gift manifest's image paths: none here, its images are whole URLs.
     */
    public static String GetGiftCdn() {
        return "";
    }
}
