/*
 * Acts as the single entry point for the app's cosmetic effects. It owns one instance of each
 * effect sub-manager, exposes them through getters and wraps their common calls in static helpers.
 * Refresh helpers reset a sub-manager and ask it to refresh. Some first force a one-time reload of
 * the matching manifest held by EffectsMainFestManager, guarded by a stored boolean flag. Gift,
 * like, CP-seat, relationship and rebate helpers build an animation event around a new
 * GiftAnimPayload and post it through RxToolKit, dropping it when the type is not supported.
 * Graffiti helpers parse a stroke JSON string into point lists and deliver them as a
 * RoomEvents.GraffitiEvent.
 */
package cybemex.project.common.effect;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytarex.support.PreferenceUtils;

import com.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.Logger;

import blesscard.BlessImageDecoder;
import carddecor.CardDecorEffectManager;
import cpseatdecor.CpSeatEffectsManager;
import familydecor.FamilyDecorEffectsManager;
import headdecor.HeadDecorEffectsManager;
import labeleffect.LabelEffectsManager;
import likeeffect.LikeEffectsManager;
import micdecor.MicDecorEffectManager;
import namedecor.NameDecorEffectsManager;
import roomheaddecor.RoomHeadDecorEffectsManager;
import shimmerdecor.ShimmerDecorManager;
import wealthdecor.WealthDecorEffectsManager;

import app.callback2.Callback2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import cybemex.project.MainApplication;
import cybemex.project.common.effect.cpseat.CustomCpSeatAnim;
import cybemex.project.common.effect.emotion.EmotionManiFest;
import cybemex.project.common.effect.emotion.EmotionEffectsManager;
import cybemex.project.common.effect.gifts.CurveType;
import cybemex.project.common.effect.gifts.GivingEffect;
import cybemex.project.common.effect.gifts.GiftAnimPayload;
import cybemex.project.common.effect.gifts.GiftGivingEffectsManager;
import cybemex.project.common.effect.gifts.GiftsEffectsManager;
import cybemex.project.common.effect.label.LabelEffectsManiFestBean;
import cybemex.project.common.effect.medal.MedalEffectsManager;
import cybemex.project.common.effect.msgdecor.MsgDecorEffectsManager;
import cybemex.project.common.effect.msgdecor.MsgDecorManiFest;
import cybemex.project.common.effect.redpacketcover.RedPacketCoverEffectsManager;
import cybemex.project.common.effect.redpacketcover.RedPacketCoverManiFest;
import cybemex.project.common.effect.relationship.CustomRelationshipSeatAnim;
import cybemex.project.common.effect.relationship.RelationshipDressUpEffectsManager;
import cybemex.project.common.effect.relationship.RelationshipEffectsManager;
import cybemex.project.common.effect.roomwelcome.RoomWelcomeEffectsManager;
import cybemex.project.common.effect.room.RoomDecorateManager;
import cybemex.project.common.effect.cake.CakeEffectsManager;
import cybemex.project.common.effect.entereffect.EnterEffectsManager;
import cybemex.project.common.effect.pageeffect.PageEffectManager;
import cybemex.project.common.effect.specialid.SpecialIdManager;
import cybemex.project.common.exhibition.Exhibition;
import cybemex.project.common.exhibition.ExhibitionTypes;
import cybemex.project.common.exhibition.gift.GiftItem;
import cybemex.project.common.exhibition.gift.giftboard.GiftBoardEvent;
import cybemex.project.common.exhibition.gift.model.GiftManifest;
import cybemex.project.common.exhibition.gift.model.GiftManifestItem;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.dialog.graffiti.GraffitiBean;
import cybemex.project.dialog.graffiti.locationBean;
import events.RoomEvents;

/**
 * An enum with one constant, so the JVM creates exactly one instance during class initialization,
 * which the language runs once and under a lock. Every static helper here reads INSTANCE. Because
 * of that, the first call to any of them, Init included, triggers class initialization and runs
 * the constructor, building every sub-manager before the helper body executes.
 */
public enum EffectsManager {


    /**
     * The only instance. All static methods below reach their sub-managers through it, so static
     * callers and getter callers share the same objects.
     */
    INSTANCE;

    /**
     * Each of these 23 sub-managers is created once in the constructor and never replaced, so it
     * is never null and its cached state is shared by every caller. Refresh helpers reset or clear
     * them in place rather than building new ones.
     */
    private final GiftsEffectsManager mGiftsEffectsManager;
    private final HeadDecorEffectsManager mHeadDecorEffectsManager;
    private final FamilyDecorEffectsManager mFamilyDecorEffectsManager;
    private final NameDecorEffectsManager mNameDecorEffectsManager;
    private final MsgDecorEffectsManager mMsgDecorEffectsManager;
    private final EmotionEffectsManager mEmotionEffectsManager;
    private final MicDecorEffectManager mMicDecorEffectManager;
    private final CardDecorEffectManager mCardDecorEffectManager;
    private final RoomHeadDecorEffectsManager mRoomHeadDecorEffectsManager;
    private final EnterEffectsManager mEnterEffectsManager;
    private final RoomWelcomeEffectsManager mRoomWelcomeEffectsManager;
    private final RedPacketCoverEffectsManager mRedPacketCoverEffectsManager;
    private final LikeEffectsManager mLikeEffectsManager;
    private final MedalEffectsManager mMedalEffectsManager;
    private final LabelEffectsManager mLabelEffectsManager;
    private final GiftGivingEffectsManager mGiftGivingEffectsManager;
    private final RoomDecorateManager mRoomDecorateManager;
    private final WealthDecorEffectsManager mWealthDecorEffectsManager;
    private final CpSeatEffectsManager mCpSeatEffectsManager;
    private final CakeEffectsManager mCakeEffectsManager;
    private final RelationshipEffectsManager mRelationshipEffectsManager;
    private final RelationshipDressUpEffectsManager mRelationshipDressUpEffectsManager;
    private final PageEffectManager mPageEffectManager;

    /**
     * Log tag for the debug lines written when a one-time forced manifest reload runs.
     */
    private static final String TAG = "EffectsManager";

    /**
     * Passed as the first argument to every PreferenceUtils read and write of the one-time flags
     * below, so all of them are stored under this one name.
     */
    private static final String MANIFEST_FORCE_UPDATE = "MANIFEST_FORCE_UPDATE";
    /**
     * Each key below records that the one-time forced reload for one manifest has already run. A
     * key that was never written reads as the default false. Giving a key new text therefore makes
     * that forced reload run once more on every device, including ones that stored the old key as
     * true.
     */
    private static final String MANIFEST_FORCE_UPDATE_ROOM_HEAD_FLAG_1 = "MANIFEST_FORCE_UPDATE_ROOM_HEAD_FLAG_1";
    private static final String MANIFEST_FORCE_UPDATE_EMOTION_FLAG3 = "MANIFEST_FORCE_UPDATE_EMOTION_FLAG3";
    private static final String MANIFEST_FORCE_UPDATE_ENTER_FLAG_1 = "MANIFEST_FORCE_UPDATE_ENTER_FLAG_1";
    private static final String MANIFEST_FORCE_UPDATE_FLAG_12 = "MANIFEST_FORCE_UPDATE_FLAG_12";
    private static final String MANIFEST_FORCE_UPDATE_CP = "MANIFEST_FORCE_UPDATE_CP";
    private static final String MANIFEST_RELATIONSHIP_RESOURCES_HEAD_FLAG = "MANIFEST_RELATIONSHIP_RESOURCES_HEAD_FLAG";

    /**
     * Runs only once, inside class initialization. If any sub-manager constructor throws, the
     * language reports an initializer error and the enum, with every static helper here, becomes
     * unusable for the rest of the process.
     */
    private EffectsManager() {
        this.mGiftsEffectsManager = new GiftsEffectsManager();
        this.mHeadDecorEffectsManager = new HeadDecorEffectsManager();
        this.mFamilyDecorEffectsManager = new FamilyDecorEffectsManager();
        this.mNameDecorEffectsManager = new NameDecorEffectsManager();
        this.mMsgDecorEffectsManager = new MsgDecorEffectsManager();
        this.mEmotionEffectsManager = new EmotionEffectsManager();
        this.mMicDecorEffectManager = new MicDecorEffectManager();
        this.mCardDecorEffectManager = new CardDecorEffectManager();
        this.mRoomHeadDecorEffectsManager = new RoomHeadDecorEffectsManager();
        this.mEnterEffectsManager = new EnterEffectsManager();
        this.mRoomWelcomeEffectsManager = new RoomWelcomeEffectsManager();
        this.mRedPacketCoverEffectsManager = new RedPacketCoverEffectsManager();
        this.mLikeEffectsManager = new LikeEffectsManager();
        this.mMedalEffectsManager = new MedalEffectsManager();
        this.mLabelEffectsManager = new LabelEffectsManager();
        this.mGiftGivingEffectsManager = new GiftGivingEffectsManager();
        this.mRoomDecorateManager = new RoomDecorateManager();
        this.mWealthDecorEffectsManager = new WealthDecorEffectsManager();
        this.mCpSeatEffectsManager = new CpSeatEffectsManager();
        this.mCakeEffectsManager = new CakeEffectsManager();
        this.mRelationshipEffectsManager = new RelationshipEffectsManager();
        this.mRelationshipDressUpEffectsManager = new RelationshipDressUpEffectsManager();
        this.mPageEffectManager = new PageEffectManager();
    }

    /**
     * Forwards to resetDownload on the like sub-manager only. It touches no manifest and no other
     * sub-manager.
     */
    public static void ResetDownLoadLikeEffects(){
        INSTANCE.mLikeEffectsManager.resetDownload();
    }

    /**
     * The same single forward, for the label sub-manager.
     */
    public static void ResetDownLoadLabelEffects(){
        INSTANCE.mLabelEffectsManager.resetDownload();
    }

    /**
     * Only hands the context to EffectsMainFestManager, whose aManager holds the manifest holders
     * that the refresh helpers clear and reload. Calling it still initializes this enum first, so
     * every sub-manager already exists when it returns.
     */
    public static void Init(Context context) {
        EffectsMainFestManager.Init(context);
    }


    /**
     * Getters return the shared instances built in the constructor. Each is final and assigned
     * with new, so none returns null.
     */
    public GiftsEffectsManager getGiftsEffectsManager() {
        return mGiftsEffectsManager;
    }

    public HeadDecorEffectsManager getHeadDecorEffectsManager() {
        return mHeadDecorEffectsManager;
    }

    public FamilyDecorEffectsManager getFamilyDecorEffectsManager() {
        return mFamilyDecorEffectsManager;
    }

    public NameDecorEffectsManager getNameDecorEffectsManager() {
        return mNameDecorEffectsManager;
    }

    public MsgDecorEffectsManager getMsgDecorEffectsManager() {
        return mMsgDecorEffectsManager;
    }

    public EmotionEffectsManager getEmotionEffectsManager() {
        return mEmotionEffectsManager;
    }

    public MicDecorEffectManager getMicDecorEffectManager() {
        return mMicDecorEffectManager;
    }

    public CardDecorEffectManager getCardDecorEffectManager() {
        return mCardDecorEffectManager;
    }

    public RoomHeadDecorEffectsManager getRoomHeadDecorEffectsManager() {
        return mRoomHeadDecorEffectsManager;
    }

    public EnterEffectsManager getEnterEffectsManager() {
        return mEnterEffectsManager;
    }

    public RoomWelcomeEffectsManager getRoomWelcomeEffectsManager() {
        return mRoomWelcomeEffectsManager;
    }

    public RedPacketCoverEffectsManager getRedPacketCoverEffectsManager() {
        return mRedPacketCoverEffectsManager;
    }

    public LikeEffectsManager getLikeEffectsManager() {
        return mLikeEffectsManager;
    }

    public MedalEffectsManager getMedalManager() {
        return mMedalEffectsManager;
    }

    public LabelEffectsManager getLabelEffectsManager() {
        return mLabelEffectsManager;
    }

    public GiftGivingEffectsManager getGiftGivingEffectsManager() {
        return mGiftGivingEffectsManager;
    }

    public RoomDecorateManager getRoomDecorateManager() {
        return mRoomDecorateManager;
    }

    public WealthDecorEffectsManager getWealthDecorEffectsManager() {
        return mWealthDecorEffectsManager;
    }

    public CpSeatEffectsManager getCpSeatEffectsManager() {
        return this.mCpSeatEffectsManager;
    }

    public CakeEffectsManager getCakeEffectsManager() {
        return this.mCakeEffectsManager;
    }

    public RelationshipEffectsManager getRelationshipManager() {
        return mRelationshipEffectsManager;
    }

    public RelationshipDressUpEffectsManager getRelationshipDressUpManager() {
        return mRelationshipDressUpEffectsManager;
    }

    public PageEffectManager getPageEffectManager() {
        return mPageEffectManager;
    }

    /***********Refresh********************/


    public static void RefreshGiftsManifest(Callback2<Integer> callback) {
        //clear download version cache
        try {
            // Reads the one-time flag with default false. On a device that never stored it, the
            // gift manifest holder is cleared, then loaded locally, then remotely, and only then
            // is true stored. If any of the three loads throws, the flag stays false and the
            // forced reload is tried again on the next call.
            boolean isForce = PreferenceUtils.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(),
                    MANIFEST_FORCE_UPDATE_FLAG_12, false);
            if (!isForce) {
                EffectsMainFestManager.aManager.mGiftsManifestHolder.clearCache();
                EffectsMainFestManager.aManager.mGiftsManifestHolder.loadLocal();
                EffectsMainFestManager.aManager.mGiftsManifestHolder.loadRemote();
                PreferenceUtils.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(), MANIFEST_FORCE_UPDATE_FLAG_12, true);
                Logger.debug(TAG, "force update all Manifest");
            }
        } catch (Exception e) {
            // The exception is only printed, so a failed forced reload never stops the ordinary
            // reset and reload that follow.
            e.printStackTrace();
        }

        // Runs on every call, whether or not the forced reload just happened. The sub-manager
        // drops its data, then reload reports to the callback. NotifyRefreshGiftsManifest differs:
        // it also clears the sub-manager's own cache and calls refresh instead of reload.
        INSTANCE.mGiftsEffectsManager.resetData();
        INSTANCE.mGiftsEffectsManager.reload(callback);
    }

    /**
     * Same one-time pattern as the gift refresh, keyed by MANIFEST_FORCE_UPDATE_CP and applied to
     * the CP-seat manifest holder. The flag is stored only after clear, local load and remote load
     * all return.
     */
    public static void RefreshCpSeatDecorManiFest(@Nullable Callback2<Integer> callback) {
        try {
            boolean isForce = PreferenceUtils.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(),
                    MANIFEST_FORCE_UPDATE_CP, false);
            if (!isForce) {
                EffectsMainFestManager.aManager.mCpSeatManifestHolder.clearCache();
                EffectsMainFestManager.aManager.mCpSeatManifestHolder.loadLocal();
                EffectsMainFestManager.aManager.mCpSeatManifestHolder.loadRemote();
                PreferenceUtils.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(), MANIFEST_FORCE_UPDATE_CP, true);
                Logger.debug(TAG, "force update all Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset runs before refresh on every call, even right after a forced reload. The callback
        // may be null, as the annotation allows.
        INSTANCE.mCpSeatEffectsManager.reset();
        INSTANCE.mCpSeatEffectsManager.refresh(callback);
    }

    /**
     * No flag and no callback: the cake sub-manager is reset and refreshed with null.
     */
    public static void RefreshCakeManiFest() {
        INSTANCE.mCakeEffectsManager.reset();
        INSTANCE.mCakeEffectsManager.refresh(null);
    }

    /**
     * One-time forced reload of the relationship manifest holder under its own flag. After that,
     * the relationship sub-manager is reset and refreshed with no callback on every call.
     */
    public static void RefreshRelationshipManiFest() {
        try {
            boolean isForce = PreferenceUtils.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(),
                    MANIFEST_RELATIONSHIP_RESOURCES_HEAD_FLAG, false);
            if (!isForce) {
                EffectsMainFestManager.aManager.mRelationshipManifestHolder.clearCache();
                EffectsMainFestManager.aManager.mRelationshipManifestHolder.loadLocal();
                EffectsMainFestManager.aManager.mRelationshipManifestHolder.loadRemote();
                PreferenceUtils.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(), MANIFEST_RELATIONSHIP_RESOURCES_HEAD_FLAG, true);
                Logger.debug(TAG, "force update all RefreshRelationship");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.mRelationshipEffectsManager.reset();
        INSTANCE.mRelationshipEffectsManager.refresh(null);
    }

    /**
     * Plain reset and refresh of the dress-up sub-manager; no flag is read.
     */
    public static void RefreshDressUpRelationshipManiFest() {
        INSTANCE.mRelationshipDressUpEffectsManager.reset();
        INSTANCE.mRelationshipDressUpEffectsManager.refresh(null);
    }

    /**
     * Resets the page-effect sub-manager and refreshes it without a callback; no flag is read.
     */
    public static void PageEffecManiFest() {
        INSTANCE.mPageEffectManager.reset();
        INSTANCE.mPageEffectManager.refresh(null);
    }

    /**
     * Unconditional form of the gift refresh. The manifest holder is cleared and reloaded on every
     * call, with no flag read or written, so each call repeats both the local and the remote load.
     */
    public static void NotifyRefreshGiftsManifest(@Nullable Callback2<Integer> callback) {
        //clear download version cache
        try {
            EffectsMainFestManager.aManager.mGiftsManifestHolder.clearCache();
            EffectsMainFestManager.aManager.mGiftsManifestHolder.loadLocal();
            EffectsMainFestManager.aManager.mGiftsManifestHolder.loadRemote();
        } catch (Exception e) {
            // A failed manifest reload is only printed. The sub-manager is still reset, has its
            // cache cleared and is refreshed.
            e.printStackTrace();
        }
        //clear res cache
        INSTANCE.mGiftsEffectsManager.resetData();
        INSTANCE.mGiftsEffectsManager.clearCache();
        INSTANCE.mGiftsEffectsManager.refresh(callback);
    }

    /**
     * Reset always runs before refresh here, the same order every refresh helper in this enum
     * keeps.
     */
    public static void RefreshHeadDecorManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mHeadDecorEffectsManager.reset();
        INSTANCE.mHeadDecorEffectsManager.refresh(callback);
    }

    public static void RefreshFamilyDecorManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mFamilyDecorEffectsManager.reset();
        INSTANCE.mFamilyDecorEffectsManager.refresh(callback);
    }

    public static void RefreshNameDecorManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mNameDecorEffectsManager.reset();
        INSTANCE.mNameDecorEffectsManager.refresh(callback);
    }

    /**
     * The message-decor sub-manager is cleared, not reset, before refreshing; the red-packet-cover
     * helper below does the same.
     */
    public static void RefreshMsgDecorManifest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mMsgDecorEffectsManager.clear();
        INSTANCE.mMsgDecorEffectsManager.refresh(callback);
    }

    /**
     * The one-time step differs from the gift pattern: instead of reloading a holder, it calls
     * removeEmotionManifest on the manifest manager and then stores the flag. The emotion
     * sub-manager is cleared and refreshed on every call.
     */
    public static void RefreshEmotionManiFest(@Nullable Callback2<Integer> callback) {
        try {
            boolean isForce = PreferenceUtils.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(),
                    MANIFEST_FORCE_UPDATE_EMOTION_FLAG3, false);
            if (!isForce) {
                // Removal happens before the flag is written. If it throws, the flag stays false
                // and removal is tried again on the next call.
                EffectsMainFestManager.aManager.removeEmotionManifest();
                PreferenceUtils.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(), MANIFEST_FORCE_UPDATE_EMOTION_FLAG3, true);
                Logger.debug(TAG, "force update emotion Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        INSTANCE.mEmotionEffectsManager.clear();
        INSTANCE.mEmotionEffectsManager.refresh(callback);
    }

    public static void RefreshBlessCardManiFest(@Nullable Callback2<Integer> callback) {
        // Works on the BlessImageDecoder singleton rather than a field of this enum.
        BlessImageDecoder.INSTANCE.reset();
        BlessImageDecoder.INSTANCE.refresh();
    }

    public static void RefreshShimmerDecorManiFest() {
        // The shimmer-decor and special-id managers are singletons of their own, not fields here.
        // These helpers only reset and refresh them.
        ShimmerDecorManager.INSTANCE.reset();
        ShimmerDecorManager.INSTANCE.refresh();
    }

    public static void RefreshSpecialIdManiFest() {
        SpecialIdManager.INSTANCE.reset();
        SpecialIdManager.INSTANCE.refresh();
    }

    public static void RefreshMicDecorManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mMicDecorEffectManager.reset();
        INSTANCE.mMicDecorEffectManager.refresh(callback);
    }

    public static void RefreshCardDecorManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mCardDecorEffectManager.reset();
        INSTANCE.mCardDecorEffectManager.refresh(callback);
    }

    /**
     * One-time removeEnterEffectManifest under MANIFEST_FORCE_UPDATE_ENTER_FLAG_1. After that, the
     * enter-effect sub-manager is reset and refreshed with the callback on every call.
     */
    public static void RefreshEnterEffectManiFest(@Nullable Callback2<Integer> callback) {
        try {
            boolean isForce = PreferenceUtils.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(),
                    MANIFEST_FORCE_UPDATE_ENTER_FLAG_1, false);
            if (!isForce) {
                EffectsMainFestManager.aManager.removeEnterEffectManifest();
                PreferenceUtils.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(), MANIFEST_FORCE_UPDATE_ENTER_FLAG_1, true);
                Logger.debug(TAG, "force update emotion Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.mEnterEffectsManager.reset();
        INSTANCE.mEnterEffectsManager.refresh(callback);
    }

    public static void RefreshRoomWelcomeEffectManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mRoomWelcomeEffectsManager.reset();
        INSTANCE.mRoomWelcomeEffectsManager.refresh(callback);
    }

    public static void RefreshRedPacketCoverManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mRedPacketCoverEffectsManager.clear();
        INSTANCE.mRedPacketCoverEffectsManager.refresh(callback);
    }

    /**
     * Follows the gift pattern exactly. The first successful call clears the room-head decor
     * holder, loads it locally and then remotely, and stores its flag. Every call then resets and
     * refreshes the sub-manager with the callback.
     */
    public static void RefreshRoomHeadDecorManiFest(Callback2<Integer> callback) {
        try {
            boolean isForce = PreferenceUtils.getBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(),
                    MANIFEST_FORCE_UPDATE_ROOM_HEAD_FLAG_1, false);
            if (!isForce) {
                EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.clearCache();
                EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.loadLocal();
                EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.loadRemote();
                PreferenceUtils.putBoolean(MANIFEST_FORCE_UPDATE, MainApplication.getInstance(), MANIFEST_FORCE_UPDATE_ROOM_HEAD_FLAG_1, true);
                Logger.debug(TAG, "force update all Manifest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.mRoomHeadDecorEffectsManager.reset();
        INSTANCE.mRoomHeadDecorEffectsManager.refresh(callback);

    }

    public static void RefreshLabelEffectsManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mLabelEffectsManager.reset();
        INSTANCE.mLabelEffectsManager.refresh(callback);
    }

    /**
     * Returns whatever manifest the label sub-manager currently holds; it starts no refresh.
     */
    public static LabelEffectsManiFestBean queryLabelEffectsManiFest() {
        return INSTANCE.mLabelEffectsManager.queryManiFest();
    }

    public static void RefreshLikeEffectsManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mLikeEffectsManager.reset();
        INSTANCE.mLikeEffectsManager.refresh(callback);
    }

    public static void RefreshMedalEffectManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mMedalEffectsManager.reset();
        INSTANCE.mMedalEffectsManager.refresh(callback);
    }

    public static void RefreshGiftGivingEffectManiFest(@Nullable Callback2<Integer> callback) {
        INSTANCE.mGiftGivingEffectsManager.reset();
        INSTANCE.mGiftGivingEffectsManager.refresh(callback);
    }

    /**
     * Same reset-then-refresh order, for room decoration.
     */
    public static void RefreshRoomDecorate(Callback2<Integer> callback) {
        INSTANCE.mRoomDecorateManager.reset();
        INSTANCE.mRoomDecorateManager.refresh(callback);
    }

    public static void RefreshWealthDecorManiFest(@Nullable Callback2<Integer> callback){
        INSTANCE.mWealthDecorEffectsManager.reset();
        INSTANCE.mWealthDecorEffectsManager.refresh(callback);
    }

    /************Gifts********************/

    public static boolean SupportThisGift(String giftType) {
        // Checks gifts only. SupportThisType below also accepts card types.
        return INSTANCE.mGiftsEffectsManager.isSupported(giftType);
    }

    /**
     * The CDN string exactly as the gifts sub-manager reports it.
     */
    public static String GetGiftCdn() {
        return INSTANCE.mGiftsEffectsManager.getCdn();
    }

    /**
     * Same as the two-argument form with no default, so a type unknown as gift and card ends at
     * the localized unsupported string.
     */
    public static String GetSupportTypeName(String type) {
        return GetSupportTypeName(type, null);
    }

    /**
     * Tries names in a fixed order: gift name, card name, the caller's default, then the localized
     * unsupported string. For a type known only as a card, the gift lookup is empty and the card
     * name is returned. For a type known to neither, with defaultName "Rose", the result is
     * "Rose".
     */
    public static String GetSupportTypeName(String type, String defaultName) {
        String giftName = GetGiftNameByType(type);

        // A null or empty gift name counts as missing, so the card table is consulted.
        if (TextUtils.isEmpty(giftName)) {
            giftName = GetCardNameByType(type);
        }
        if (!TextUtils.isEmpty(giftName)) {
            return giftName;
        }
        if (!TextUtils.isEmpty(defaultName)) {
            return defaultName;
        }

        // Reached only when the gift name, card name and default are all null or empty.
        return MessageUtils.getString(R.string.string_gift_unsupported);
    }

    public static String GetGiftNameByType(String type) {
        return INSTANCE.mGiftsEffectsManager.getNameByType(type);
    }

    /**
     * Returns the category type string the gifts sub-manager gives for this type.
     */
    public static String isCatType(String type) {
        return INSTANCE.mGiftsEffectsManager.getCatType(type);
    }

    public static int GetGiftPopular(String giftType) {
        return INSTANCE.mGiftsEffectsManager.getPopular(giftType);
    }

    public static GiftManifestItem.GiftItemRating GetGiftPriority(String giftType) {
        return INSTANCE.mGiftsEffectsManager.getPriority(giftType);
    }

    /**
     * Non-negative values get a plus sign in front, so 20 becomes "+20" and 0 becomes "+0".
     */
    public static String FormatGiftPopular(long price) {
        String r = "";
        if (price >= 0) {
            r = "+" + price;
        } else {
            r = String.valueOf(price);
        }
        return r;
    }

    public static void FillGiftImageView(String giftType, ImageView imageView) {
        // The view is set to the transparent drawable before the sub-manager fills it. If nothing
        // is set afterwards, the view does not keep its previous image.
        imageView.setImageResource(R.drawable.drawable_bg_tranparent);
        INSTANCE.mGiftsEffectsManager.fillImageView(giftType, imageView);
    }

    /**
     * Same clearing step, then the ring image, which also depends on the female flag.
     */
    public static void FillGiftRingImageView(String giftType, ImageView imageView, boolean female) {
        imageView.setImageResource(R.drawable.drawable_bg_tranparent);
        INSTANCE.mGiftsEffectsManager.fillRingImageView(giftType, imageView, female);
    }

    /**
     * Same clearing step, for the gift's graffiti image.
     */
    public static void FillGraffitiGiftImageView(String giftType, ImageView imageView) {
        imageView.setImageResource(R.drawable.drawable_bg_tranparent);
        INSTANCE.mGiftsEffectsManager.fillGraffitiImageView(giftType, imageView);
    }


    /**
     * Three cases. A supported gift or card type is drawn from the manifest through the method
     * above. An unsupported type with a non-empty image URL is loaded with ImageLoader. Anything
     * else leaves the view transparent.
     */
    public static void FillGiftImageView(String giftType, String image, ImageView imageView) {
        if (SupportThisType(giftType)) {
            FillGiftImageView(giftType, imageView);
        } else {
            if (!TextUtils.isEmpty(image)) {
                ImageLoader.load(imageView.getContext(), image, imageView);
            } else {
                imageView.setImageResource(R.drawable.drawable_bg_tranparent);
            }
        }
    }

    public static void FillGiftItemView(String giftType, List<ImageView> iconViews,
                                        List<TextView> nameViews, TextView priceView) {
        // Unsupported or empty types leave every given view untouched, including text they showed
        // before.
        if (SupportThisType(giftType)) {
            INSTANCE.mGiftsEffectsManager.fillItemView(giftType, iconViews, nameViews, priceView);
        }
    }

    /**
     * May return null, so callers must handle a type with no manifest item.
     */
    @Nullable
    public static GiftManifestItem getGiftManifestItem(String giftType) {
        return INSTANCE.mGiftsEffectsManager.getManifestItem(giftType);
    }

    public static EffectEvents.AnimationEvent CreateAnimEvent(Context context, String from,
                                                 String giftType, PointF start, PointF end,
                                                 int startViewID, int endViewId,
                                                 int viewWidth, int viewHeight,
                                                 int scrollX, int scrollY) {
        // Returns null for an empty or unsupported type; the Dispatch helpers use that null to
        // drop the event. The animation is looked up in the gift manifest by type.
        if (!SupportThisType(giftType)) {
            return null;
        }

        // A new payload per event, so two events never share payload fields.
        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;
        payload.giftType = giftType;

        payload.startViewId = startViewID;
        payload.endViewId = endViewId;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;
        // The scroll offsets become positions: scrollX goes to startPosition and scrollY to
        // endPosition.
        payload.startPosition = scrollX;
        payload.endPosition = scrollY;

        // The leading 0 and the two empty strings are passed as they stand. The rebate factory
        // fills those two string slots with its image and type.
        return new EffectEvents.AnimationEvent(0, from, context,
                EffectsMainFestManager.FindGiftAnimFromGiftManifest(giftType), payload,"","");
    }

    /**
     * Same as the previous overload, plus the sender's and receiver's head image and name copied
     * into the payload.
     */
    public static EffectEvents.AnimationEvent CreateAnimEvent(Context context, String from,
                                                 String giftType, PointF start, PointF end,
                                                 int startViewID, int endViewId,
                                                 int viewWidth, int viewHeight,
                                                 int scrollX, int scrollY,String fromHead,String fromName,String toHead,String toName) {
        if (!SupportThisType(giftType)) {
            return null;
        }

        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;
        payload.giftType = giftType;

        payload.startViewId = startViewID;
        payload.endViewId = endViewId;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;
        payload.startPosition = scrollX;
        payload.endPosition = scrollY;
        payload.fromImage = fromHead;
        payload.fromName = fromName;
        payload.toImage = toHead;
        payload.toName = toName;

        return new EffectEvents.AnimationEvent(0, from, context,
                EffectsMainFestManager.FindGiftAnimFromGiftManifest(giftType), payload,"","");
    }

    /**
     * Multi-target form: one start point, a list of end points with their curve types, and a list
     * of end positions in place of a single scrollY. It passes 4 as the first constructor
     * argument, where the single-target forms pass 0.
     */
    public static EffectEvents.AnimationEvent CreateAnimEventMore(Context context, String from,
                                                     String giftType, List<CurveType> config,
                                                     PointF startPoint, List<PointF> endPoints,
                                                     int startViewID, int endViewId,
                                                     int viewWidth, int viewHeight,
                                                     int scrollX, List<Integer> endYs) {
        if (!SupportThisType(giftType)) {
            return null;
        }

        GiftAnimPayload payload = new GiftAnimPayload();
        payload.curveTypes = config;
        payload.startPoint = startPoint;
        payload.endPoints = endPoints;

        payload.startViewId = startViewID;
        payload.endViewId = endViewId;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;
        payload.startPosition = scrollX;
        payload.endPositions = endYs;

        return new EffectEvents.AnimationEvent(4, from, context,
                EffectsMainFestManager.FindGiftAnimFromGiftManifest(giftType), payload,"","");
    }

    /**
     * Has no support check, so it always returns a new event. Both view ids are fixed to 0, the
     * text rides in the payload and no animation object is attached.
     */
    public static EffectEvents.LikeEvent CreatePriaseAnimEvent(Context context, PointF start, PointF end,
                                                  int viewWidth, int viewHeight, String text) {
        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;

        payload.startViewId = 0;
        payload.endViewId = 0;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;
        payload.text = text;

        return new EffectEvents.LikeEvent(2, "", context,
                null,  payload,"","");
    }

    /**
     * Same as the praise factory but without text, passing 3 instead of 2 as the first argument.
     * It likewise never returns null.
     */
    public static EffectEvents.LikeEvent CreateWereWolfPriaseAnimEvent(Context context, PointF start, PointF end,
                                                          int viewWidth, int viewHeight) {
        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;

        payload.startViewId = 0;
        payload.endViewId = 0;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;

        return new EffectEvents.LikeEvent(3, "", context,
                null, payload,"","");
    }

    /**
     * Support is checked by the CP-seat sub-manager rather than SupportThisType. The animation is
     * the caller's anim, not one looked up in the gift manifest. Returns null, after a debug log,
     * when the CP-seat sub-manager rejects the type.
     */
    public static EffectEvents.CpSeatEvent CreateCpSeatAnimEvent(Context context, String from,
                                                    String giftType, CustomCpSeatAnim anim, PointF start, PointF end,
                                                    int startViewID, int endViewId,
                                                    int viewWidth, int viewHeight,
                                                    int scrollX, int scrollY) {
        if (!SupportThisCpSeat(giftType)) {
            Logger.debug("CpSeatAnimation", "SupportThisCpSeat");
            return null;
        }

        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;
        payload.giftType = giftType;

        payload.startViewId = startViewID;
        payload.endViewId = endViewId;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;
        payload.startPosition = scrollX;
        payload.endPosition = scrollY;

        return new EffectEvents.CpSeatEvent(5, from, context,
                anim, payload, "", "");
    }

    /**
     * Like the CP-seat factory, but the dress-up sub-manager decides support, and the
     * RelationshipEvent is built without the two trailing strings.
     */
    public static EffectEvents.RelationshipEvent CreateRelationshipSeatAnimEvent(Context context, String from,
                                                    String giftType, CustomRelationshipSeatAnim anim,
                                                                    PointF start, PointF end,
                                                    int startViewID, int endViewId,
                                                    int viewWidth, int viewHeight,
                                                    int scrollX, int scrollY) {
        if (!SupportThisRelationshipDressUp(giftType)) {
            Logger.debug("CpSeatAnimation", "SupportThisCpSeat");
            return null;
        }

        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;
        payload.giftType = giftType;

        payload.startViewId = startViewID;
        payload.endViewId = endViewId;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;
        payload.startPosition = scrollX;
        payload.endPosition = scrollY;

        return new EffectEvents.RelationshipEvent(5, from, context,
                anim, payload);
    }

    /**
     * Never null and checks no type. The img and type strings go to the event itself rather than
     * the payload, and no manifest animation is attached.
     */
    public static EffectEvents.AnimationEvent CreateRebateAnimEvent(Context context, String img, String type,
                                                       PointF start, PointF end,
                                                       int startViewID, int endViewId,
                                                       int viewWidth, int viewHeight) {

        GiftAnimPayload payload = new GiftAnimPayload();
        payload.startPoint = start;
        payload.endPoint = end;

        payload.startViewId = startViewID;
        payload.endViewId = endViewId;
        payload.viewHeight = viewHeight;
        payload.viewWidth = viewWidth;

        return new EffectEvents.AnimationEvent(1, "", context, null, payload, img, type);
    }

    /**
     * Null or empty types are rejected before either lookup. Card support is checked before gift
     * support, and either one is enough.
     */
    public static boolean SupportThisType(String giftType) {
        if (TextUtils.isEmpty(giftType)) {
            return false;
        }
        if (SupportThisCard(giftType)) {
            return true;
        }
        if (SupportThisGift(giftType)) {
            return true;
        }
        return false;
    }

    public static void DispatchAnimEvent(Context context, String from,
                                         String giftType, PointF start, PointF end,
                                         int startViewID, int endViewId,
                                         int viewWidth, int viewHeight,
                                         int scrollX, int scrollY) {
        // Builds the event and posts it. A null event, from an empty or unsupported type, is
        // dropped without any log.
        EffectEvents.AnimationEvent animEvent = CreateAnimEvent(context, from, giftType, start, end,
                startViewID, endViewId, viewWidth, viewHeight, scrollX, scrollY);

        if (animEvent != null) {
            RxToolKit.post(animEvent);
        }
    }

    public static void DispatchAnimEvent(Context context, String from,
                                         String giftType, PointF start, PointF end,
                                         int startViewID, int endViewId,
                                         int viewWidth, int viewHeight,
                                         int scrollX, int scrollY,
                                         String fromHead,String fromName,String toHead,String toName) {
        // Same as above for the overload that carries sender and receiver details.
        EffectEvents.AnimationEvent animEvent = CreateAnimEvent(context, from, giftType, start, end,
                startViewID, endViewId, viewWidth, viewHeight, scrollX, scrollY,fromHead,fromName,toHead,toName);

        if (animEvent != null) {
            RxToolKit.post(animEvent);
        }
    }

    public static void DispatchCpSeatAnimEvent(Context context, String from,
                                               String giftType, CustomCpSeatAnim anim, PointF start, PointF end,
                                               int startViewID, int endViewId,
                                               int viewWidth, int viewHeight,
                                               int scrollX, int scrollY) {
        // Unlike the gift dispatchers, this logs both outcomes, so a type the CP-seat sub-manager
        // rejects shows up as a warning.
        EffectEvents.CpSeatEvent animEvent = CreateCpSeatAnimEvent(context, from, giftType, anim, start, end,
                startViewID, endViewId, viewWidth, viewHeight, scrollX, scrollY);

        if (animEvent != null) {
            Logger.debug("CpSeatAnimation", "DispatchCpSeatAnimEvent");
            RxToolKit.post(animEvent);
        } else {
            Logger.warn("CpSeatAnimationEventHandler", "animEvent == null");
        }
    }

    public static void DispatchRelationshipSeatAnimEvent(Context context, String from,
                                               String giftType, CustomRelationshipSeatAnim anim,
                                                         PointF start, PointF end,
                                               int startViewID, int endViewId,
                                               int viewWidth, int viewHeight,
                                               int scrollX, int scrollY) {
        // Same logging on both branches, for relationship seat events checked against the dress-up
        // sub-manager.
        EffectEvents.RelationshipEvent animEvent = CreateRelationshipSeatAnimEvent(context, from, giftType, anim,
                start, end,
                startViewID, endViewId, viewWidth, viewHeight, scrollX, scrollY);

        if (animEvent != null) {
            Logger.debug("DispatchRelationshipSeatAnim", "DispatchRelationshipSeatAnimEvent");
            RxToolKit.post(animEvent);
        } else {
            Logger.warn("DispatchRelationshipSeatAnim", "animEvent == null");
        }
    }


    public static void DispatchAnimEventMore(Context context, String from,
                                             String giftType, List<CurveType> config,
                                             PointF start, List<PointF> end,
                                             int startViewID, int endViewId,
                                             int viewWidth, int viewHeight,
                                             int scrollX, List<Integer> endYs) {
        // Posts the multi-target event only when the gift or card type is supported.
        EffectEvents.AnimationEvent animEvent = CreateAnimEventMore(context, from, giftType, config,
                start, end, startViewID, endViewId, viewWidth, viewHeight, scrollX, endYs);

        if (animEvent != null) {
            RxToolKit.post(animEvent);
        }
    }

    public static void DispatchAnimEvent(Context context, String from,
                                         String giftType, PointF start, PointF end,
                                         int startViewID, int endViewId,
                                         int viewWidth, int viewHeight,
                                         int scrollX, int scrollY,
                                         String fromHead,String fromName,String toHead,String toName,boolean isMultic) {
        // Same as the fourteen-argument overload, except setLocus receives isMultic before
        // posting, so the value is already set when subscribers get the event.
        EffectEvents.AnimationEvent animEvent = CreateAnimEvent(context, from, giftType, start, end,
                startViewID, endViewId, viewWidth, viewHeight, scrollX, scrollY,fromHead,fromName,toHead,toName);

        if (animEvent != null) {
            animEvent.setLocus(isMultic);
            RxToolKit.post(animEvent);
        }
    }


    public static void DispatchPraiseAnimEvent(Context context, PointF start, PointF end,
                                               int viewWidth, int viewHeight, String text) {
        // The praise factory never returns null, so this always posts.
        EffectEvents.LikeEvent likeEvent = CreatePriaseAnimEvent(context, start, end, viewWidth, viewHeight, text);
        if (likeEvent != null) {
            RxToolKit.post(likeEvent);
        }
    }


    public static void DispatchWereWolfPraiseAnimEvent(Context context, PointF start, PointF end,
                                                       int viewWidth, int viewHeight) {
        // The same holds here: the werewolf praise factory always returns an event.
        EffectEvents.LikeEvent likeEvent = CreateWereWolfPriaseAnimEvent(context, start, end, viewWidth, viewHeight);
        if (likeEvent != null) {
            RxToolKit.post(likeEvent);
        }
    }

    public static void DispatchRebateAnimEvent(Context context, String img, String type, PointF start, PointF end,
                                               int startViewID, int endViewId,
                                               int viewWidth, int viewHeight) {
        // The rebate factory never returns null either, so the event is always posted.
        EffectEvents.AnimationEvent rebateAnimEvent = CreateRebateAnimEvent(context, img, type, start, end,
                startViewID, endViewId, viewWidth, viewHeight);

        if (rebateAnimEvent != null) {
            RxToolKit.post(rebateAnimEvent);
        }
    }

    /**************Emotion**************/

    public static void QueryEmotionList(Callback2<List<EmotionManiFest.Emotion>> listCallback) {
        // The list arrives through the callback, not as a return value.
        INSTANCE.mEmotionEffectsManager.queryList(listCallback);
    }

    public static EmotionManiFest.Emotion GetEmotion(String keyWord) {
        // Looks up one emotion by keyword in the emotion sub-manager.
        return INSTANCE.mEmotionEffectsManager.getEmotion(keyWord);
    }

    public static InputStream GetEmotionInputStream(String url) {
        return INSTANCE.mEmotionEffectsManager.getInputStream(url);
    }

    /************Msg Decor**************/

    public static MsgDecorManiFest.MsgDecorManiFestItem GetMsgDecorItem(String id) {
        // Message-decor item by id, as the message-decor sub-manager resolves it.
        return INSTANCE.mMsgDecorEffectsManager.getDecorItem(id);
    }

    public static InputStream GetMsgDecorInputStream(String url) {
        return INSTANCE.mMsgDecorEffectsManager.getInputStream(url);
    }

    /*************Card*********************/

    public static boolean SupportThisCard(String cardType) {
        // Card support and card names come from CardManager, not from a field of this enum.
        return CardManager.isSupported(cardType);
    }

    public static String GetCardNameByType(String cardType) {
        return CardManager.getName(cardType);
    }

    public static boolean ExhibitionIsCard(Exhibition exhibition) {
        // A null exhibition counts as not a card. Otherwise only its type decides.
        if (exhibition == null) {
            return false;
        }
        return ExhibitionTypes.isCard(exhibition.getType());
    }

    public static boolean ExhibitionIsSouvenir(Exhibition exhibition) {
        // Same null rule, for souvenirs.
        if (exhibition == null) {
            return false;
        }
        return ExhibitionTypes.isSouvenir(exhibition.getType());
    }


    public static void queryGiftList(String roomType, Callback2<List<GiftItem>> action) {
        // Gift list for a room type, delivered through the callback. The ring helpers below ask
        // the same sub-manager for their own lists.
        INSTANCE.mGiftsEffectsManager.queryList(roomType, action);
    }

    public static void queryRingList(String roomType, Callback2<List<GiftItem>> action) {
        INSTANCE.mGiftsEffectsManager.queryRingList(roomType, action);
    }

    public static void queryRingCardList(String roomType, Callback2<List<GiftItem>> action) {
        INSTANCE.mGiftsEffectsManager.queryRingCardList(roomType, action);
    }

    public static List<GiftManifest.GiftManifestCatTypeItem> queryGiftTabList() {
        // Returned directly rather than through a callback.
        return INSTANCE.mGiftsEffectsManager.getTabList();
    }


    public static int GetGiftManifestVersion() {
        // Returns the loaded gift manifest's rev, or -1 when the manifest manager has none.
        GiftManifest giftManifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (giftManifest != null) {
            return giftManifest.rev;
        }
        return -1;
    }

    /*****************arrive********************/
    public static InputStream GetEnterEffectInputStream(String url) {
        // Input streams for effect resources come straight from the matching sub-manager, keyed by
        // URL.
        return INSTANCE.mEnterEffectsManager.getInputStream(url);
    }

    /******************red packet cover********/
    public static RedPacketCoverManiFest queryRedPacketCoverManiFest() {
        return INSTANCE.mRedPacketCoverEffectsManager.query();
    }

    /*****************room welcome********************/
    public static InputStream GetRoomWelcomeEffectInputStream(String url) {
        return INSTANCE.mRoomWelcomeEffectsManager.getInputStream(url);
    }

    /*************Medal********************/
    public static InputStream GetMedalEffectInputStream(String imageUrl) {
        return INSTANCE.mMedalEffectsManager.getInputStream(imageUrl);
    }

    /****************giftGivingEffect****************/
    public static GivingEffect GetGiftGivingDecorItem(String mediaType) {
        // Looks up the giving effect that the gift-giving sub-manager maps to this media type.
        return INSTANCE.mGiftGivingEffectsManager.getDecorItem(mediaType);
    }

    public static InputStream GetGiftGivingEffectInputStream(String url) {
        return INSTANCE.mGiftGivingEffectsManager.getInputStream(url);
    }

    /*******************room decorate*******************/
    public static InputStream GetRoomDecorateInputStream(String url) {
        return INSTANCE.mRoomDecorateManager.getInputStream(url);
    }


    public static void GraffitiAnimEvent(String graffiti, String name, String head, GiftBoardEvent boardEvent) {
        // Expects graffiti to be a JSON array of strokes, each an array of points with x and y. It
        // builds one locationBean list per stroke, tagging every point with name and head. For
        // [[{"x":1,"y":2},{"x":3,"y":4}],[{"x":5,"y":6}]] the result holds two strokes, of two
        // points and one point.
        ArrayList<ArrayList<locationBean>> graffitiBeen = new ArrayList<>();
        //拿到json数组
        //解析成多维数组 点坐标
        JSONArray jsonArray = JSON.parseArray(graffiti);
        //得到多少线条
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each stroke is serialized back to text with toString and parsed again as a list of
            // GraffitiBean.Item.
            List<GraffitiBean.Item> items = JSON.parseArray(jsonArray.get(i).toString(), GraffitiBean.Item.class);
            ArrayList<locationBean> locationBeans = new ArrayList<locationBean>();
            //拿到一个线条点坐标
            for (int j = 0; j < items.size(); j++) {
                // The first constructor argument is null for every point.
                locationBean locationBean = new locationBean(null, items.get(j).x, items.get(j).y, name, head);
                locationBeans.add(locationBean);
                // When boardEvent is given, it is posted once per point rather than once per
                // drawing, so three times for the three-point example above.
                if (boardEvent != null)
                    RxToolKit.post(boardEvent);
            }
            // A stroke with no points still adds an empty list, so the outer list always has one
            // entry per stroke in the JSON.
            graffitiBeen.add(locationBeans);
        }
        // The finished drawing is posted once, through EventBus directly rather than RxToolKit.
        EventBus.getDefault().post(new RoomEvents.GraffitiEvent(graffitiBeen));
    }

    public static void GraffitiAnimEvent(AnimationViewGroup group, String graffiti, String name, String head, GiftBoardEvent boardEvent) {
        // Parses exactly as the previous method. The finished event is then handed straight to the
        // given group's handleEnterRoom instead of being posted, so only that group receives it.
        ArrayList<ArrayList<locationBean>> graffitiBeen = new ArrayList<>();
        //拿到json数组
        //解析成多维数组 点坐标
        JSONArray jsonArray = JSON.parseArray(graffiti);
        //得到多少线条
        for (int i = 0; i < jsonArray.size(); i++) {
            List<GraffitiBean.Item> items = JSON.parseArray(jsonArray.get(i).toString(), GraffitiBean.Item.class);
            ArrayList<locationBean> locationBeans = new ArrayList<locationBean>();
            //拿到一个线条点坐标
            for (int j = 0; j < items.size(); j++) {
                locationBean locationBean = new locationBean(null, items.get(j).x, items.get(j).y, name, head);
                locationBeans.add(locationBean);
                if (boardEvent != null)
                    RxToolKit.post(boardEvent);
            }
            graffitiBeen.add(locationBeans);
        }
        group.handleEnterRoom(new RoomEvents.GraffitiEvent(graffitiBeen));
    }

    public static boolean SupportThisCpSeat(String from) {
        // Asks only the CP-seat sub-manager; CreateCpSeatAnimEvent passes its giftType here.
        return INSTANCE.mCpSeatEffectsManager.isSupported(from);
    }

    public static boolean SupportThisRelationshipDressUp(String from) {
        // Asks only the dress-up sub-manager; CreateRelationshipSeatAnimEvent passes its giftType
        // here.
        return INSTANCE.mRelationshipDressUpEffectsManager.isSupported(from);
    }

    public static void setRelationshipBackground(String backgroundKey, ImageView backgroundView,int placeHolder) {
        // Forwards to the relationship sub-manager together with a placeholder resource.
        INSTANCE.mRelationshipEffectsManager.setBackground(backgroundKey,backgroundView,placeHolder);
    }

    public static void setRelationshipBackground(String backgroundKey, ImageView backgroundView) {
        // The overload without a placeholder leaves that choice to the relationship sub-manager.
        INSTANCE.mRelationshipEffectsManager.setBackground(backgroundKey,backgroundView);
    }

}
