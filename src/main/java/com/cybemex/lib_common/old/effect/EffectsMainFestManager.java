/*
 * Collects every decoration and effect manifest category behind one enum singleton, so callers
 * reach each category's holder through a single shared instance. Init must run first: it opens one
 * CacheStore, wraps it in a KeyValueStore, and builds one holder per category on that shared
 * store. Each holder gets its own sub-cache name plus a pair of hashed keys, one for the manifest
 * and one for its version. The static methods forward lookups and stream opens to those holders.
 * The instance methods forward download, save, update, verify and remove steps per category, and
 * this class adds no checks or ordering of its own between them.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.effect.like.LikeEffectsManifestHolder;
import app.manifest.CardDecorManifestHolder;
import app.manifest.EmotionManifestHolder;
import app.manifest.FmSeatDecorManifestHolder;
import app.manifest.GiftManifestHolder;
import app.manifest.HeadDecorManifestHolder;
import manifest.KeyValueStore;
import app.manifest.ManifestCache;
import app.manifest.MicDecorManifestHolder;
import app.manifest.MsgDecorManifestHolder;
import app.manifest.RedPacketCoverManifestHolder;
import app.manifest.RoomHeadDecorManifestHolder;
import app.manifest.VoiceSeatDecorManifestHolder;
import app.manifest.WereWolfResourceHolder;
import app.util2.CommonUtils;

import cache.CacheStore;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestBean;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestHolder;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest;
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;

import cybemex.project.common.effect.medal.MedalManifestBean;
import cybemex.project.common.effect.medal.MedalManifestHolder;
import cybemex.project.common.effect.pageeffect.PageEffectManifest;
import cybemex.project.common.effect.pageeffect.PageEffectManifestHolder;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A single-constant enum, so the JVM creates exactly one instance, lazily and once; every static
 * helper below reaches the holders only through that constant.
 */
public enum EffectsMainFestManager {
    /**
     * The only instance; the static facade methods all read fields from it, so any state they
     * touch is state set by init on this object.
     */
    aManager;

    /**
     * Public log tag; nothing in this class reads it.
     */
    public final static String TAG = "AnimationMainFest";

    /**
     * Every key below is an md5 of a fixed literal, computed once when the enum class loads; this
     * one names the whole CacheStore opened in init, while the others are passed to holders as
     * their manifest or version keys.
     */
    private final static String ACACHE_NAME = CommonUtils.md5("giftManifest");

    /**
     * Keys come in pairs, one for a category's manifest and one for its version, and each pair is
     * handed together to that category's holder constructor; renaming a literal changes the hash
     * and so points the holder at a different stored entry.
     */
    private final static String HEAD_DECOR_MANIFEST = CommonUtils.md5("HeadDecorManiFest");

    private final static String HEAD_DECOR_MANIFEST_VERSION = CommonUtils.md5("HeadDecorManiFestVersion");

    private final static String ROOM_HEAD_DECOR_MANIFEST = CommonUtils.md5("RoomHeadDecorManiFest");

    private final static String ROOM_HEAD_DECOR_MANIFEST_VERSION = CommonUtils.md5("RoomHeadDecorManiFestVersion");

    private final static String GIFT_MANIFEST_ALL = CommonUtils.md5("giftAllManifest");

    private final static String GIFT_MANIFEST_VERSION = CommonUtils.md5("giftAllManifestVersion");

    private final static String MSG_DECOR_MANIFEST = CommonUtils.md5("MsgDecorManiFest");

    private final static String MSG_DECOR_MANIFEST_VERSION = CommonUtils.md5("MsgDecorManiFestVersion");

    private final static String EMOTION_MANIFEST = CommonUtils.md5("EmotionManiFest");

    private final static String EMOTION_MANIFEST_VERSION = CommonUtils.md5("EmotionManiFestVersion");

    /**
     * The werewolf key pair goes to a plain ManifestCache rather than a category-specific holder,
     * and no method in this class reads or writes through it except via the public field.
     */
    private final static String WEREWOLF_MANIFEST = CommonUtils.md5("WereWolfManifest");

    private final static String WEREWOLF_MANIFEST_VERSION = CommonUtils.md5("WereWolfManifestVersion");

    private final static String MIC_DECOR_MANIFEST = CommonUtils.md5("MicDecorManiFest");

    private final static String MIC_DECOR_MANIFEST_VERSION = CommonUtils.md5("MicDecorManiFestVersion");

    private final static String CARD_DECOR_MANIFEST = CommonUtils.md5("CardDecorManiFest");

    private final static String CARD_DECOR_MANIFEST_VERSION = CommonUtils.md5("CardDecorManiFestVersion");

    private final static String FM_SEAT_DECOR_MANIFEST = CommonUtils.md5("FmSeatDecorManiFest");

    private final static String FM_SEAT_DECOR_MANIFEST_VERSION = CommonUtils.md5("FmSeatDecorManiFestVersion");


    private final static String VOICE_SEAT_DECOR_MANIFEST = CommonUtils.md5("VoiceSeatDecorManiFest");

    private final static String VOICE_SEAT_DECOR_MANIFEST_VERSION = CommonUtils.md5("VoiceSeatDecorManiFestVersion");

    private final static String RED_PACKET_COVER = CommonUtils.md5("RedPacketCoverManiFest");

    private final static String RED_PACKET_COVER_VERSION = CommonUtils.md5("RedPacketCoverManiFestVersion");

    /**
     * Unlike most pairs, these literals are written in upper case and match the constant names
     * themselves.
     */
    private final static String ENTER_EFFECT_MANIFEST = CommonUtils.md5("ENTER_EFFECT_MANIFEST");

    private final static String ENTER_EFFECT_MANIFEST_VERSION = CommonUtils.md5("ENTER_EFFECT_MANIFEST_VERSION");

    private final static String LIKE_MANIFEST = CommonUtils.md5("LikeManifest");

    private final static String LIKE_MANIFEST_VERSION = CommonUtils.md5("LikeManifestVersion");

    /**
     * Medal and page-effect keys follow the same upper-case pattern as the enter-effect pair.
     */
    private final static String MEDAL_EFFECT_MANIFEST = CommonUtils.md5("MEDAL_EFFECT_MANIFEST");

    private final static String MEDAL_EFFECT_MANIFEST_VERSION = CommonUtils.md5("MEDAL_EFFECT_MANIFEST_VERSION");

    private final static String PAGE_EFFECT_MANIFEST = CommonUtils.md5("PAGE_EFFECT_MANIFEST");

    private final static String PAGE_EFFECT_MANIFEST_VERSION = CommonUtils.md5("PAGE_EFFECT_MANIFEST_VERSION");


    /**
     * Backing store for every category; created once in init with the hashed name above and shared
     * through mHelper.
     */
    private CacheStore mManifest;

    /**
     * Shared key-value layer over mManifest; each category gets a named sub-cache on it before its
     * holder is built, and every holder is constructed around this one object.
     */
    private KeyValueStore mHelper;

    /**
     * In-memory bitmap map keyed by URL, separate from the manifest holders; it has no size limit
     * here and is emptied only by ClearCache. Being a LinkedHashMap, it keeps keys in
     * first-insertion order.
     */
    public Map<String, Bitmap> mMsgDecorCache = new LinkedHashMap<>();

    /**
     * All holder fields stay null until init runs, so any accessor that dereferences one without a
     * null check throws NullPointerException if called earlier.
     */
    public HeadDecorManifestHolder mHeadDecorManifestHolder;

    public GiftManifestHolder mGiftsManifestHolder;

    public RoomHeadDecorManifestHolder mRoomHeadDecorManifestHolder;

    public MsgDecorManifestHolder mMsgDecorManifestHolder;

    /**
     * Built from the werewolf key pair but exposed only as this public field; no forwarding method
     * here uses it.
     */
    public ManifestCache mWereWolfManifestHolder;

    /**
     * Built from the context and shared store alone, with no key pair or sub-cache name; reached
     * through getWereWolfResourceManager.
     */
    public WereWolfResourceHolder mWereWolfResourceManifestHolder;

    public EmotionManifestHolder mEmotionManifestHolder;

    public MicDecorManifestHolder mMicDecorManifestHolder;

    public CardDecorManifestHolder mCardDecorManifestHolder;

    public FmSeatDecorManifestHolder mFmSeatDecorManifestHolder;

    public VoiceSeatDecorManifestHolder mVoiceSeatDecorManifestHolder;

    public RedPacketCoverManifestHolder mRedPacketCoverManifestHolder;

    public EnterEffectManifestHolder mEnterEffectManifestHolder;

    public LikeEffectsManifestHolder mLikeEffectsManifestHolder;

    /**
     * Medal and page-effect holders belong to the cybemex.project package rather than
     * app.manifest, yet are wired the same way in init.
     */
    public MedalManifestHolder mMedalManifestHolder;

    public PageEffectManifestHolder mPageEffectManifestHolder;

    /**
     * Empties only the in-memory bitmap map; no manifest holder or on-disk cache is touched.
     */
    public static void ClearCache() {
        aManager.mMsgDecorCache.clear();
    }

    /**
     * Delegates to the gift holder, which receives the view, lookup key and URL as given and loads
     * asynchronously, so the image may appear after this returns.
     */
    public static void FillImageViewByGiftImageCacheUrl(ImageView view, String key, String url) {
        aManager.mGiftsManifestHolder.loadImageAsync(view, key, url);
    }

    /**
     * Each Find method is a pass-through to its category holder's lookup, and whatever that holder
     * returns for an unknown value, including null, comes straight back to the caller.
     */
    public static CardDecorManifest.CardDecorManiFestItem FindCardDecorManiFestItem(String value) {
        return aManager.mCardDecorManifestHolder.getItem(value);
    }

    public static EnterEffectManifestBean.EnterEffectManiFestItem FindEnterEffectManiFestItem(String value) {
        return aManager.mEnterEffectManifestHolder.findItem(value);
    }

    /**
     * Returns the holder's CustomGiftAnim for the code rather than a manifest item, unlike the
     * other Find methods.
     */
    public static CustomGiftAnim FindGiftAnimFromGiftManifest(String value) {
        return aManager.mGiftsManifestHolder.getGiftAnim(value);
    }

    public static HeadDecorManiFest.HeadDecorManiFestItem FindHeadDecorManiFestItem(String value) {
        return aManager.mHeadDecorManifestHolder.getItem(value);
    }

    public static MicDecorManifest.MicDecorManiFestItem FindMicDecorManiFestItem(String value) {
        return aManager.mMicDecorManifestHolder.findItem(value);
    }

    public static RoomHeadDecorManiFest.RoomHeadDecorManiFestItem FindRoomHeadDecorManiFestItem(String value) {
        return aManager.mRoomHeadDecorManifestHolder.findItem(value);
    }

    /**
     * Each Get...InputStream method returns the stream opened by the matching holder for the
     * value; the caller receives it as is and is left to close it.
     */
    public static InputStream GetCardDecorImageInputStream(String value) {
        return aManager.mCardDecorManifestHolder.openStream(value);
    }

    /**
     * Plain map lookup, so an URL never passed to PutIntoCache, or one removed by ClearCache,
     * yields null.
     */
    public static Bitmap GetDrawableFromCache(String url) {
        return aManager.mMsgDecorCache.get(url);
    }

    public static InputStream GetEmotionInputStream(String value) {
        return aManager.mEmotionManifestHolder.openStream(value);
    }

    public static InputStream GetEnterEffectImageInputStream(String value) {
        return aManager.mEnterEffectManifestHolder.openStream(value);
    }

    /**
     * Lowercase name, but it behaves like the Find helpers: a direct findItem call on the
     * page-effect holder keyed by type.
     */
    public static PageEffectManifest.PageEffectItem getPageEffect(String type) {
        return aManager.mPageEffectManifestHolder.findItem(type);
    }

    /**
     * The page-effect holder offers both this stream and a cache path for the same URL, so callers
     * can read the content directly or hand a file path onward.
     */
    public static InputStream GetPageEffectManInputStream(String url) {
        return aManager.mPageEffectManifestHolder.openStream(url);
    }

    /** Where the page effect file downloaded from url is kept. */
    public static String GetImagePageEffectFilePath(String url) {
        return aManager.mPageEffectManifestHolder.getCachePath(url);
    }

    /**
     * Gift streams are keyed by gift code; the same code passed to GetImageCacheFilePath yields
     * the holder's cache path for that entry.
     */
    public static InputStream GetGiftImageInputStream(String giftCode) {
        return aManager.mGiftsManifestHolder.openStream(giftCode);
    }

    public static InputStream GetHeadDecorImageInputStream(String value) {
        return aManager.mHeadDecorManifestHolder.openStream(value);
    }

    /**
     * Path lookup only; whether a file exists at that path depends on whether the gift holder has
     * already downloaded the resource.
     */
    public static String GetImageCacheFilePath(String giftCode) {
        return aManager.mGiftsManifestHolder.getCachePath(giftCode);
    }

    public static InputStream GetLikeEffectsInputStream(String value) {
        return aManager.mLikeEffectsManifestHolder.openStream(value);
    }

    public static InputStream GetMicDecorImageInputStream(String value) {
        return aManager.mMicDecorManifestHolder.openStream(value);
    }

    public static InputStream GetRedPacketCoverInputStream(String value) {
        return aManager.mRedPacketCoverManifestHolder.openStream(value);
    }

    public static InputStream GetRoomHeadDecorImageInputStream(String value) {
        return aManager.mRoomHeadDecorManifestHolder.openStream(value);
    }

    /**
     * Static entry point that must be called once before any other helper here, because it is what
     * fills every holder field on the singleton.
     */
    public static void Init(Context context) {
        aManager.init(context);
    }

    /**
     * Replaces any bitmap already stored under the same URL; for example, putting "u1" then "u2"
     * then "u1" again leaves two entries, ordered u1, u2, with the newer bitmap under u1.
     */
    public static void PutIntoCache(String url, Bitmap bitmap) {
        aManager.mMsgDecorCache.put(url, bitmap);
    }

    /**
     * Returns the field directly, so it is null until init has run.
     */
    public static WereWolfResourceHolder getWereWolfResourceManager() {
        return aManager.mWereWolfResourceManifestHolder;
    }

    /**
     * Each downloadAndSave method hands the manifest and the flag to its holder's
     * downloadResources; the meaning of the flag is decided entirely by that holder.
     */
    public void downloadAndSaveCardDecorManifestResource(CardDecorManifest manifest, boolean newVersion) {
        mCardDecorManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveEmotionManifestResource(EmotionManiFest manifest, boolean newVersion) {
        mEmotionManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveEnterEffectManifestResource(EnterEffectManifestBean manifest, boolean newVersion) {
        mEnterEffectManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveFmSeatManifestResource(FmSeatDecorationManifest manifest, boolean newVersion) {
        mFmSeatDecorManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveGiftsManifestResource(GiftManifest manifest, boolean newVersion) {
        mGiftsManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveHeadDecorManifestResource(HeadDecorManiFest manifest, boolean newVersion) {
        mHeadDecorManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveLikeEffectsManifestResource(LikeEffectsManiFestBean manifest, boolean newVersion) {
        mLikeEffectsManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveMicDecorManifestResource(MicDecorManifest manifest, boolean newVersion) {
        mMicDecorManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveRedPacketCoverManifestResource(RedPacketCoverManiFest manifest, boolean newVersion) {
        mRedPacketCoverManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveRoomHeadDecorManifestResource(RoomHeadDecorManiFest manifest, boolean newVersion) {
        mRoomHeadDecorManifestHolder.downloadResources(manifest, newVersion);
    }

    public void downloadAndSaveVoiceSeatManifestResource(VoiceSeatDecorationManifest manifest, boolean newVersion) {
        mVoiceSeatDecorManifestHolder.downloadResources(manifest, newVersion);
    }

    /**
     * Manifest getters return whatever the holder currently has, and version getters return its
     * stored int; neither triggers a load or download here.
     */
    public CardDecorManifest getCardDecorManiFest() {
        return mCardDecorManifestHolder.getManifest();
    }

    /**
     * Versions are ints read through getStoredVersion, so callers compare them numerically against
     * a newer manifest version.
     */
    public int getCardDecorVersion() {
        return mCardDecorManifestHolder.getStoredVersion();
    }

    public EmotionManiFest getEmotionManiFest() {
        return mEmotionManifestHolder.getManifest();
    }

    public int getEmotionVersion() {
        return mEmotionManifestHolder.getStoredVersion();
    }

    public EnterEffectManifestBean getEnterEffectManiFest() {
        return mEnterEffectManifestHolder.getManifest();
    }

    public int getEnterEffectVersion() {
        return mEnterEffectManifestHolder.getStoredVersion();
    }

    public int getFmSeatDecorVersion() {
        return mFmSeatDecorManifestHolder.getStoredVersion();
    }

    public FmSeatDecorationManifest getFmSeatDecorationManifest() {
        return mFmSeatDecorManifestHolder.getManifest();
    }

    public GiftManifest getGiftManifest() {
        return mGiftsManifestHolder.getManifest();
    }

    public int getGiftManifestVersion() {
        return mGiftsManifestHolder.getStoredVersion();
    }

    public HeadDecorManiFest getHeadDecorManiFest() {
        return mHeadDecorManifestHolder.getManifest();
    }

    public int getHeadDecorVersion() {
        return mHeadDecorManifestHolder.getStoredVersion();
    }

    public LikeEffectsManiFestBean getLikeEffectsManiFest() {
        return mLikeEffectsManifestHolder.getManifest();
    }

    public int getLikeEffectsVersion() {
        return mLikeEffectsManifestHolder.getStoredVersion();
    }

    public MicDecorManifest getMicDecorManiFest() {
        return mMicDecorManifestHolder.getManifest();
    }

    public int getMicDecorVersion() {
        return mMicDecorManifestHolder.getStoredVersion();
    }

    public RedPacketCoverManiFest getRedPacketCoverManiFest() {
        return mRedPacketCoverManifestHolder.getManifest();
    }

    public int getRedPacketCoverVersion() {
        return mRedPacketCoverManifestHolder.getStoredVersion();
    }

    public RoomHeadDecorManiFest getRoomHeadDecorManiFest() {
        return mRoomHeadDecorManifestHolder.getManifest();
    }

    public int getRoomHeadDecorVersion() {
        return mRoomHeadDecorManifestHolder.getStoredVersion();
    }

    public int getVoiceSeatDecorVersion() {
        return mVoiceSeatDecorManifestHolder.getStoredVersion();
    }

    public VoiceSeatDecorationManifest getVoiceSeatDecorationManifest() {
        return mVoiceSeatDecorManifestHolder.getManifest();
    }

    /**
     * Calling this again replaces mManifest, mHelper and every holder with new instances, and
     * references earlier callers took from the public fields stay pointing at the old ones.
     */
    public void init(Context context) {
        // The store must exist before mHelper, because KeyValueStore is constructed around it and
        // every holder below is built on mHelper.
        mManifest = CacheStore.create(context, ACACHE_NAME);
        // One KeyValueStore is shared by all holders, so each category is kept apart only by its
        // sub-cache name and hashed keys.
        mHelper = new KeyValueStore(mManifest);

        //Gift
        mHelper.createCache(context, "Gift");
        // Each holder's last argument repeats the name passed to createCache just before it; if
        // one is changed without the other, the holder and its sub-cache no longer share a name.
        mGiftsManifestHolder = new GiftManifestHolder(mHelper, GIFT_MANIFEST_ALL, GIFT_MANIFEST_VERSION, "Gift");
        //HeadDecor
        mHelper.createCache(context, "HeadDecor");
        // Same two-step pattern: first create the named sub-cache, then build the holder with the
        // key pair and that same name.
        mHeadDecorManifestHolder = new HeadDecorManifestHolder(mHelper, HEAD_DECOR_MANIFEST, HEAD_DECOR_MANIFEST_VERSION, "HeadDecor");
        //RoomHeadDecor
        mHelper.createCache(context, "RoomHeadDecor");
        mRoomHeadDecorManifestHolder = new RoomHeadDecorManifestHolder(mHelper, ROOM_HEAD_DECOR_MANIFEST, ROOM_HEAD_DECOR_MANIFEST_VERSION, "RoomHeadDecor");
        //MsgDecor
        mHelper.createCache(context, "MsgDecor");
        mMsgDecorManifestHolder = new MsgDecorManifestHolder(mHelper, MSG_DECOR_MANIFEST, MSG_DECOR_MANIFEST_VERSION, "MsgDecor");
        //Emotion
        mHelper.createCache(context, "Emotion");
        mEmotionManifestHolder = new EmotionManifestHolder(mHelper, EMOTION_MANIFEST, EMOTION_MANIFEST_VERSION, "Emotion");
        //WereWolf
        mHelper.createCacheWithSize(context, "WereWolf", 0x20000000L);
        // The werewolf sub-cache is the only one created through createCacheWithSize with an
        // explicit size argument; all others use createCache.
        mWereWolfManifestHolder = new ManifestCache(mHelper, WEREWOLF_MANIFEST, WEREWOLF_MANIFEST_VERSION, "WereWolf");
        // This holder gets the context and store but no key pair or cache name, so its storage
        // layout is decided inside WereWolfResourceHolder.
        mWereWolfResourceManifestHolder = new WereWolfResourceHolder(context, mHelper);
        //MicDecor
        mHelper.createCache(context, "MicDecor");
        mMicDecorManifestHolder = new MicDecorManifestHolder(mHelper, MIC_DECOR_MANIFEST, MIC_DECOR_MANIFEST_VERSION, "MicDecor");
        //CardDecor
        mHelper.createCache(context, "CardDecor");
        mCardDecorManifestHolder = new CardDecorManifestHolder(mHelper, CARD_DECOR_MANIFEST, CARD_DECOR_MANIFEST_VERSION, "CardDecor");
        //FmDecor
        mHelper.createCache(context, "FmDecoration");
        // The cache name "FmDecoration" differs from the FmSeatDecor wording of its keys; both
        // strings must be kept exactly as they are to reach the same stored data.
        mFmSeatDecorManifestHolder = new FmSeatDecorManifestHolder(mHelper, FM_SEAT_DECOR_MANIFEST, FM_SEAT_DECOR_MANIFEST_VERSION, "FmDecoration");
        //VoiceDecor
        mHelper.createCache(context, "VoiceDecoration");
        mVoiceSeatDecorManifestHolder = new VoiceSeatDecorManifestHolder(mHelper, VOICE_SEAT_DECOR_MANIFEST, VOICE_SEAT_DECOR_MANIFEST_VERSION, "VoiceDecoration");
        //RedPacketCover
        mHelper.createCache(context, "RedPacketCover");
        mRedPacketCoverManifestHolder = new RedPacketCoverManifestHolder(mHelper, RED_PACKET_COVER, RED_PACKET_COVER_VERSION, "RedPacketCover");
        //EnterEffect
        mHelper.createCache(context, "ENTER_EFFECT_CACHE");
        // Enter effects use the upper-case name "ENTER_EFFECT_CACHE" for both createCache and the
        // holder.
        mEnterEffectManifestHolder = new EnterEffectManifestHolder(mHelper, ENTER_EFFECT_MANIFEST, ENTER_EFFECT_MANIFEST_VERSION, "ENTER_EFFECT_CACHE");
        // The like-effects cache and holder follow the same pattern as the categories above.
        mHelper.createCache(context, "LikeEffects");
        mLikeEffectsManifestHolder = new LikeEffectsManifestHolder(mHelper, LIKE_MANIFEST, LIKE_MANIFEST_VERSION, "LikeEffects");
        //Medal
        mHelper.createCache(context, "MEDAL_EFFECT_CACHE");
        // Built here like the others, but the static medal helpers still null-check this field
        // because they may be called before init.
        mMedalManifestHolder = new MedalManifestHolder(mHelper, MEDAL_EFFECT_MANIFEST, MEDAL_EFFECT_MANIFEST_VERSION, "MEDAL_EFFECT_CACHE");
        //PageEffect
        mHelper.createCache(context, "PageEffect");
        // Last holder created; the page effect holder is later used only for lookups, streams and
        // cache paths.
        mPageEffectManifestHolder = new PageEffectManifestHolder(mHelper, PAGE_EFFECT_MANIFEST, PAGE_EFFECT_MANIFEST_VERSION, "PageEffect");
    }

    /**
     * Clears only the stored manifest JSON; the version is cleared separately by
     * removeCardDecorVersion, so a full reset needs both calls.
     */
    public void removeCardDecorManifest() {
        mCardDecorManifestHolder.clearManifestJson();
    }

    public void removeCardDecorVersion() {
        mCardDecorManifestHolder.clearVersion();
    }

    public void removeEmotionManifest() {
        mEmotionManifestHolder.clearManifestJson();
    }

    public void removeEmotionManifestVersion() {
        mEmotionManifestHolder.clearVersion();
    }

    public void removeEnterEffectManifest() {
        mEnterEffectManifestHolder.clearManifestJson();
    }

    public void removeEnterEffectVersion() {
        mEnterEffectManifestHolder.clearVersion();
    }

    /**
     * Unlike most categories, seat decorations clear manifest JSON and version in one call, in
     * that order.
     */
    public void removeFmSeatDecor() {
        mFmSeatDecorManifestHolder.clearManifestJson();
        mFmSeatDecorManifestHolder.clearVersion();
    }

    /**
     * Gift removal is split too: this clears the JSON, and removeGiftsManifestVersion clears the
     * version.
     */
    public void removeGiftManifest() {
        mGiftsManifestHolder.clearManifestJson();
    }

    public void removeGiftsManifestVersion() {
        mGiftsManifestHolder.clearVersion();
    }

    public void removeHeadDecorManifest() {
        mHeadDecorManifestHolder.clearManifestJson();
    }

    public void removeHeadDecorVersion() {
        mHeadDecorManifestHolder.clearVersion();
    }

    public void removeLikeEffectsManifest() {
        mLikeEffectsManifestHolder.clearManifestJson();
    }

    public void removeLikeEffectsVersion() {
        mLikeEffectsManifestHolder.clearVersion();
    }

    public void removeMicDecorManifest() {
        mMicDecorManifestHolder.clearManifestJson();
    }

    public void removeMicDecorVersion() {
        mMicDecorManifestHolder.clearVersion();
    }

    public void removeRedPacketCoverManifest() {
        mRedPacketCoverManifestHolder.clearManifestJson();
    }

    public void removeRedPacketCoverVersion() {
        mRedPacketCoverManifestHolder.clearVersion();
    }

    public void removeRoomHeadDecorManifest() {
        mRoomHeadDecorManifestHolder.clearManifestJson();
    }

    public void removeRoomHeadDecorVersion() {
        mRoomHeadDecorManifestHolder.clearVersion();
    }

    /**
     * Mirrors removeFmSeatDecor: JSON first, then version, for voice seats.
     */
    public void removeVoiceSeatDecor() {
        mVoiceSeatDecorManifestHolder.clearManifestJson();
        mVoiceSeatDecorManifestHolder.clearVersion();
    }

    /**
     * Each save method hands the manifest to the holder's saveManifest, whereas the update methods
     * below call setManifest; the two are distinct holder operations and are not interchangeable
     * here.
     */
    public void saveCardDecorManifest(CardDecorManifest manifest) {
        mCardDecorManifestHolder.saveManifest(manifest);
    }

    public void saveEmotionManifest(EmotionManiFest manifest) {
        mEmotionManifestHolder.saveManifest(manifest);
    }

    public void saveEnterEffectManifest(EnterEffectManifestBean manifest) {
        mEnterEffectManifestHolder.saveManifest(manifest);
    }

    public void saveFmSeatManifest(FmSeatDecorationManifest manifest) {
        mFmSeatDecorManifestHolder.saveManifest(manifest);
    }

    public void saveGiftManifest(GiftManifest manifest) {
        mGiftsManifestHolder.saveManifest(manifest);
    }

    public void saveHeadDecorManifest(HeadDecorManiFest manifest) {
        mHeadDecorManifestHolder.saveManifest(manifest);
    }

    public void saveLikeEffectsManifest(LikeEffectsManiFestBean manifest) {
        mLikeEffectsManifestHolder.saveManifest(manifest);
    }

    public void saveMicDecorManifest(MicDecorManifest manifest) {
        mMicDecorManifestHolder.saveManifest(manifest);
    }

    public void saveRedPacketCoverManifest(RedPacketCoverManiFest manifest) {
        mRedPacketCoverManifestHolder.saveManifest(manifest);
    }

    public void saveRoomHeadDecorManifest(RoomHeadDecorManiFest manifest) {
        mRoomHeadDecorManifestHolder.saveManifest(manifest);
    }

    public void saveVoiceSeatManifest(VoiceSeatDecorationManifest manifest) {
        mVoiceSeatDecorManifestHolder.saveManifest(manifest);
    }

    /**
     * Update methods exist only for card, emotion, FM seat, gift, head, mic, room head and voice
     * seat decorations; enter, like, red packet, medal and page effects have no setManifest path
     * here.
     */
    public void updateCardDecorManifest(CardDecorManifest manifest) {
        mCardDecorManifestHolder.setManifest(manifest);
    }

    public void updateEmotionManifest(EmotionManiFest manifest) {
        mEmotionManifestHolder.setManifest(manifest);
    }

    public void updateFmSeatDecorManifest(FmSeatDecorationManifest manifest) {
        mFmSeatDecorManifestHolder.setManifest(manifest);
    }

    public void updateGiftManifest(GiftManifest manifest) {
        mGiftsManifestHolder.setManifest(manifest);
    }

    public void updateHeadDecorManifest(HeadDecorManiFest manifest) {
        mHeadDecorManifestHolder.setManifest(manifest);
    }

    public void updateMicDecorManifest(MicDecorManifest manifest) {
        mMicDecorManifestHolder.setManifest(manifest);
    }

    public void updateRoomHeadDecorManifest(RoomHeadDecorManiFest manifest) {
        mRoomHeadDecorManifestHolder.setManifest(manifest);
    }

    public void updateVoiceSeatDecorManifest(VoiceSeatDecorationManifest manifest) {
        mVoiceSeatDecorManifestHolder.setManifest(manifest);
    }

    /**
     * Whole-manifest checks return the Set<String> produced by the holder's verifyItems,
     * unchanged.
     */
    public Set<String> verifyCardDecorManifestData(CardDecorManifest manifest) {
        return mCardDecorManifestHolder.verifyItems(manifest);
    }

    /**
     * Per-item checks take an int key plus one item and return the holder's boolean; each category
     * forwards to a differently named holder method, here recordIfVerified.
     */
    public boolean verifyCardDecorManifestItemData(int key, CardDecorManifest.CardDecorManiFestItem value) {
        return mCardDecorManifestHolder.recordIfVerified(key, value);
    }

    public Set<String> verifyEmotionManifestData(EmotionManiFest manifest) {
        return mEmotionManifestHolder.verifyItems(manifest);
    }

    public Set<String> verifyEnterEffectManifestData(EnterEffectManifestBean manifest) {
        return mEnterEffectManifestHolder.verifyItems(manifest);
    }

    /**
     * Forwards to isItemReady on the enter-effect holder, passing the key and item unchanged.
     */
    public boolean verifyEnterEffectManifestItemData(int key, EnterEffectManifestBean.EnterEffectManiFestItem value) {
        return mEnterEffectManifestHolder.isItemReady(key, value);
    }

    public Set<String> verifyGiftDecorManifestData(GiftManifest manifest) {
        return mGiftsManifestHolder.verifyItems(manifest);
    }

    /**
     * Gift items are checked through verifyManifestItem with the same key and item arguments.
     */
    public boolean verifyGiftDecorManifestItemData(int key, GiftManifestItem value) {
        return mGiftsManifestHolder.verifyManifestItem(key, value);
    }

    public Set<String> verifyHeadDecorManifestData(HeadDecorManiFest manifest) {
        return mHeadDecorManifestHolder.verifyItems(manifest);
    }

    public Set<String> verifyLikeEffectsManifestData(LikeEffectsManiFestBean manifest) {
        return mLikeEffectsManifestHolder.verifyItems(manifest);
    }

    public Set<String> verifyMicDecorManifestData(MicDecorManifest manifest) {
        return mMicDecorManifestHolder.verifyItems(manifest);
    }

    /**
     * Mic items go through applyEffect on the mic holder, and its boolean result is returned as
     * is.
     */
    public boolean verifyMicDecorManifestItemData(int key, MicDecorManifest.MicDecorManiFestItem value) {
        return mMicDecorManifestHolder.applyEffect(key, value);
    }

    public Set<String> verifyRedPacketCoverManifestData(RedPacketCoverManiFest manifest) {
        return mRedPacketCoverManifestHolder.verifyItems(manifest);
    }

    public Set<String> verifyRoomHeadDecorManifestData(RoomHeadDecorManiFest manifest) {
        return mRoomHeadDecorManifestHolder.verifyItems(manifest);
    }

    /*************Medal********************/
    public static MedalManifestBean.MedalManiFestItem FindMedalEffectManiFestItem(String decorType) {
        // Returns null while the medal holder is still unset, so callers must handle null both
        // before init and for an unknown type.
        return aManager.mMedalManifestHolder != null ? aManager.mMedalManifestHolder.findItem(decorType) : null;
    }

    /**
     * Same guard as above: before init this yields null instead of throwing.
     */
    public static InputStream GetMedalEffectImageInputStream(String imageCacheUrl) {
        return aManager.mMedalManifestHolder != null ? aManager.mMedalManifestHolder.openStream(imageCacheUrl) : null;
    }

    /**
     * The flag is forwarded as downloadResources' second argument, the same slot other categories
     * fill with newVersion.
     */
    public void downloadAndSaveMedalEffectManifestResource(MedalManifestBean manifest, boolean forceDisk) {
        mMedalManifestHolder.downloadResources(manifest, forceDisk);
    }

    /**
     * Unlike the static medal helpers, the medal instance methods do not null-check the holder, so
     * they require init to have run.
     */
    public int getMedalEffectVersion() {
        return mMedalManifestHolder.getStoredVersion();
    }

    public MedalManifestBean getMedalEffectManiFest() {
        return mMedalManifestHolder.getManifest();
    }

    /**
     * Clears only the medal version; removeMedalEffectManifest clears the JSON.
     */
    public void removeMedalEffectVersion() {
        mMedalManifestHolder.clearVersion();
    }

    public void removeMedalEffectManifest() {
        mMedalManifestHolder.clearManifestJson();
    }

    public Set<String> verifyMedalEffectManifestData(MedalManifestBean manifest) {
        return mMedalManifestHolder.verifyItems(manifest);
    }

    /**
     * Saves through the medal holder's saveManifest; there is no matching medal update method.
     */
    public void saveMedalEffectManifest(MedalManifestBean manifest) {
        mMedalManifestHolder.saveManifest(manifest);
    }
}
