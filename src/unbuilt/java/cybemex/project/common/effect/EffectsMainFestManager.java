/*
 * Keeps one process-wide registry of manifest holders for gifts, seats, decorations, emotions,
 * medals, relationships, page effects and more, all reached through the single enum constant
 * aManager. Init must run first. It builds one ManifestStore over an ACache, and for every kind it
 * calls store.prepare with a name, then builds that kind's holder with its manifest key, its
 * version key and the same name. Every static lookup and every instance save, update, verify,
 * remove or download call then forwards to the matching holder. While that holder is still null,
 * the call returns null, an empty string, 0 or false. A separate url-to-Bitmap map, which callers
 * fill and clear themselves, sits beside the holders.
 */
package cybemex.project.common.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.nornedex.cache.ACache;
import com.mirezo.CollectionUtils;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import cybemex.project.common.effect.blesscard.BlessCardItem;
import cybemex.project.common.effect.blesscard.BlessCardManifest;
import cybemex.project.common.effect.cake.CakeManifest;
import cybemex.project.common.effect.cake.CakeManifestHolder;
import cybemex.project.common.effect.carddecor.CardDecorManifest;
import cybemex.project.common.effect.cpseat.CpSeatManifest;
import cybemex.project.common.effect.cpseat.CpSeatManifestItem;
import cybemex.project.common.effect.cpseat.CustomCpSeatAnim;
import cybemex.project.common.effect.emotion.EmotionManiFest;
import cybemex.project.common.effect.entereffect.EnterEffectManifestBean;
import cybemex.project.common.effect.entereffect.EnterEffectManifestHolder;
import cybemex.project.common.effect.familydecor.FamilyDecorManiFest;
import cybemex.project.common.effect.gifts.CustomGiftAnim;
import cybemex.project.common.effect.gifts.GiftGivingEffectsManiFestBean;
import cybemex.project.common.effect.gifts.GiftGivingManifestHolder;
import cybemex.project.common.effect.headdecor.HeadDecorManiFest;
import cybemex.project.common.effect.label.LabelEffectsManiFestBean;
import cybemex.project.common.effect.like.LikeEffectsManiFestBean;
import cybemex.project.common.effect.manifest.BlessCardManifestHolder;
import cybemex.project.common.effect.manifest.CardDecorManifestHolder;
import cybemex.project.common.effect.manifest.CpSeatManifestHolder;
import cybemex.project.common.effect.manifest.EmotionManifestHolder;
import cybemex.project.common.effect.manifest.FamilyDecorManifestHolder;
import cybemex.project.common.effect.manifest.FmSeatDecorManifestHolder;
import cybemex.project.common.effect.manifest.GiftsManifestHolder;
import cybemex.project.common.effect.manifest.GiftsManifestHolder.GiftVerifyResult;
import cybemex.project.common.effect.manifest.HeadDecorManifestHolder;
import cybemex.project.common.effect.manifest.LabelEffectsManifestHolder;
import cybemex.project.common.effect.manifest.LikeEffectsManifestHolder;
import cybemex.project.common.effect.manifest.ManifestStore;
import cybemex.project.common.effect.manifest.MicDecorManifestHolder;
import cybemex.project.common.effect.manifest.MsgDecorManifestHolder;
import cybemex.project.common.effect.manifest.NameDecorManifestHolder;
import cybemex.project.common.effect.manifest.RedPacketCoverManifestHolder;
import cybemex.project.common.effect.manifest.RoomHeadDecorManifestHolder;
import cybemex.project.common.effect.manifest.ShimmerDecorManifestHolder;
import cybemex.project.common.effect.manifest.VoiceSeatDecorManifestHolder;
import cybemex.project.common.effect.manifest.WealthDecorManifestHolder;
import cybemex.project.common.effect.manifest.WereWolfManifestHolder;
import cybemex.project.common.effect.manifest.WereWolfResourceManifestHolder;
import cybemex.project.common.effect.medal.MedalManifestBean;
import cybemex.project.common.effect.medal.MedalManifestHolder;
import cybemex.project.common.effect.micdecor.MicDecorManifest;
import cybemex.project.common.effect.msgdecor.MsgDecorManiFest;
import cybemex.project.common.effect.namedecor.NameDecorManiFest;
import cybemex.project.common.effect.pageeffect.PageEffectManifest;
import cybemex.project.common.effect.pageeffect.PageEffectManifestHolder;
import cybemex.project.common.effect.redpacketcover.RedPacketCoverManiFest;
import cybemex.project.common.effect.relationship.CustomRelationshipSeatAnim;
import cybemex.project.common.effect.relationship.RelationshipDressUpEffectsManiFestBean;
import cybemex.project.common.effect.relationship.RelationshipDressUpManifestHolder;
import cybemex.project.common.effect.relationship.RelationshipEffectsManiFestBean;
import cybemex.project.common.effect.relationship.RelationshipManifestHolder;
import cybemex.project.common.effect.room.RoomDecorateManiFest;
import cybemex.project.common.effect.room.RoomDecorateManifestHolder;
import cybemex.project.common.effect.roomheaddecor.RoomHeadDecorManiFest;
import cybemex.project.common.effect.roomwelcome.RoomWelcomeEffectManifestBean;
import cybemex.project.common.effect.roomwelcome.RoomWelcomeEffectManifestHolder;
import cybemex.project.common.effect.seat.FmSeatDecorationManifest;
import cybemex.project.common.effect.seat.VoiceSeatDecorationManifest;
import cybemex.project.common.effect.shimmerdecor.ShimmerDecorManiFest;
import cybemex.project.common.effect.wealthdecor.WealthDecorManiFest;
import cybemex.project.common.exhibition.gift.model.GiftManifest;
import cybemex.project.common.exhibition.gift.model.GiftManifestItem;

/**
 * 该类用来管理礼物动画资源,麦位动画资源等各类特效清单资源
 */
public enum EffectsMainFestManager {

  /**
   * The enum's only constant, so every static wrapper below reads and writes the same holder
   * fields through it, and the JVM creates it once when the enum is first used.
   */
  aManager;

  public static final String TAG = "AnimationMainFest";

  /**
   * Name passed with the application context when init obtains the ACache; that one cache backs
   * the ManifestStore shared by every holder, so all manifest kinds live behind it.
   */
  private static final String ACACHE_NAME = CollectionUtils.toKey("giftManifest");
  /**
   * Keys come in pairs, a manifest key and its version key, both built through
   * CollectionUtils.toKey; init hands each pair to exactly one holder, so a new kind needs its own
   * unique pair.
   */
  private static final String HEAD_DECOR_MANIFEST = CollectionUtils.toKey("HeadDecorManiFest");
  private static final String HEAD_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("HeadDecorManiFestVersion");
  private static final String FAMILY_DECOR_MANIFEST = CollectionUtils.toKey("FamilyDecorManiFest");
  private static final String FAMILY_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("FamilyDecorManiFestVersion");
  private static final String NAME_DECOR_MANIFEST = CollectionUtils.toKey("NameDecorManiFest");
  private static final String NAME_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("NameDecorManiFestVersion");
  private static final String ROOM_HEAD_DECOR_MANIFEST = CollectionUtils.toKey("RoomHeadDecorManiFest");
  private static final String ROOM_HEAD_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("RoomHeadDecorManiFestVersion");
  /**
   * The gift pair is what GiftsManifestHolder receives; ACACHE_NAME above names the cache itself
   * and is never given to a holder.
   */
  private static final String GIFT_MANIFEST_ALL = CollectionUtils.toKey("giftAllManifest");
  private static final String GIFT_MANIFEST_VERSION = CollectionUtils.toKey("giftAllManifestVersion");
  private static final String CP_SEAT_MANIFEST_ALL = CollectionUtils.toKey("cpSeatAllManifest");
  private static final String CP_SEAT_MANIFEST_VERSION = CollectionUtils.toKey("cpSeatAllManifestVersion");
  private static final String MSG_DECOR_MANIFEST = CollectionUtils.toKey("MsgDecorManiFest");
  private static final String MSG_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("MsgDecorManiFestVersion");
  private static final String EMOTION_MANIFEST = CollectionUtils.toKey("EmotionManiFest");
  private static final String EMOTION_MANIFEST_VERSION = CollectionUtils.toKey("EmotionManiFestVersion");
  private static final String WEREWOLF_MANIFEST = CollectionUtils.toKey("WereWolfManifest");
  private static final String WEREWOLF_MANIFEST_VERSION = CollectionUtils.toKey("WereWolfManifestVersion");
  private static final String MIC_DECOR_MANIFEST = CollectionUtils.toKey("MicDecorManiFest");
  private static final String MIC_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("MicDecorManiFestVersion");
  private static final String CARD_DECOR_MANIFEST = CollectionUtils.toKey("CardDecorManiFest");
  private static final String CARD_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("CardDecorManiFestVersion");
  private static final String CAKE_MANIFEST = CollectionUtils.toKey("CakeManiFest");
  private static final String CAKE_MANIFEST_VERSION = CollectionUtils.toKey("CakeManiFestVersion");
  private static final String FM_SEAT_DECOR_MANIFEST = CollectionUtils.toKey("FmSeatDecorManiFest");
  private static final String FM_SEAT_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("FmSeatDecorManiFestVersion");
  private static final String VOICE_SEAT_DECOR_MANIFEST = CollectionUtils.toKey("VoiceSeatDecorManiFest");
  private static final String VOICE_SEAT_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("VoiceSeatDecorManiFestVersion");
  /**
   * From here on several literals are upper case; whatever text is given to toKey is what the
   * holder receives, so edit both members of a pair together.
   */
  private static final String ENTER_EFFECT_MANIFEST = CollectionUtils.toKey("ENTER_EFFECT_MANIFEST");
  private static final String ENTER_EFFECT_MANIFEST_VERSION = CollectionUtils.toKey("ENTER_EFFECT_MANIFEST_VERSION");
  private static final String ROOM_WELCOME_EFFECT_MANIFEST = CollectionUtils.toKey("ROOM_WELCOME_EFFECT_MANIFEST");
  private static final String ROOM_WELCOME_EFFECT_MANIFEST_VERSION = CollectionUtils.toKey("ROOM_WELCOME_EFFECT_MANIFEST_VERSION");
  private static final String RED_PACKET_COVER = CollectionUtils.toKey("RedPacketCoverManiFest");
  private static final String RED_PACKET_COVER_VERSION = CollectionUtils.toKey("RedPacketCoverManiFestVersion");
  private static final String LIKE_MANIFEST = CollectionUtils.toKey("LikeManifest");
  private static final String LIKE_MANIFEST_VERSION = CollectionUtils.toKey("LikeManifestVersion");
  private static final String LABEL_MANIFEST = CollectionUtils.toKey("LabelManifest");
  private static final String LABEL_MANIFEST_VERSION = CollectionUtils.toKey("LabelManifestVersion");
  private static final String MEDAL_EFFECT_MANIFEST = CollectionUtils.toKey("MEDAL_EFFECT_MANIFEST");
  private static final String MEDAL_EFFECT_MANIFEST_VERSION = CollectionUtils.toKey("MEDAL_EFFECT_MANIFEST_VERSION");
  private static final String ROOM_DECORATE_MANIFEST = CollectionUtils.toKey("ROOM_DECORATE_MANIFEST");
  private static final String ROOM_DECORATE_MANIFEST_VERSION = CollectionUtils.toKey("ROOM_DECORATE_MANIFEST_VERSION");
  private static final String GIFT_GIVING_EFFECT_MANIFEST = CollectionUtils.toKey("GIFT_GIVING_EFFECT_MANIFEST");
  private static final String GIFT_GIVING_EFFECT_MANIFEST_VERSION = CollectionUtils.toKey("GIFT_GIVING_EFFECT_MANIFEST_VERSION");
  private static final String BLESS_CARD_MANIFEST = CollectionUtils.toKey("BlessCardManiFest");
  private static final String BLESS_CARD_MANIFEST_VERSION = CollectionUtils.toKey("BlessCardManiFestVersion");
  private static final String WEALTH_DECOR_MANIFEST = CollectionUtils.toKey("WealthDecorManiFest");
  private static final String WEALTH_DECOR_MANIFEST_VERSION = CollectionUtils.toKey("WealthDecorManiFestVersion");
  private static final String SHIMMER_DECORATE_MANIFEST = CollectionUtils.toKey("SHIMMER_DECORATE_MANIFEST");
  private static final String SHIMMER_DECORATE_MANIFEST_VERSION = CollectionUtils.toKey("SHIMMER_DECORATE_MANIFEST_VERSION");
  private static final String PAGE_EFFECT_MANIFEST = CollectionUtils.toKey("PAGE_EFFECT_MANIFEST");
  private static final String PAGE_EFFECT_MANIFEST_VERSION = CollectionUtils.toKey("PAGE_EFFECT_MANIFEST_VERSION");
  /**
   * Relationship resources and relationship dress-up each get their own pair, here and below, and
   * init builds a separate holder for each.
   */
  private static final String RELATIONSHIP_DECORATE_MANIFEST = CollectionUtils.toKey("RELATIONSHIP_DECORATE_MANIFEST");
  private static final String RELATIONSHIP_DECORATE_MANIFEST_VERSION = CollectionUtils.toKey("RELATIONSHIP_DECORATE_MANIFEST_VERSION");
  private static final String RELATIONSHIP_DECORATE_MANIFEST_DRESSUP = CollectionUtils.toKey("RELATIONSHIP_DECORATE_MANIFEST_DRESSUP");
  private static final String RELATIONSHIP_DECORATE_MANIFEST_DRESSUP_VERSION = CollectionUtils.toKey("RELATIONSHIP_DECORATE_MANIFEST_DRESSUP_VERSION");

  @Nullable
  public CpSeatManifestHolder mCpSeatManifestHolder;
  /**
   * Built with prepare name "Gift"; also backs the image path, input stream and fillImageView
   * helpers that take a key.
   */
  @Nullable
  public GiftsManifestHolder mGiftsManifestHolder;
  /**
   * Built with prepare name "HeadDecor".
   */
  @Nullable
  public HeadDecorManifestHolder mHeadDecorManifestHolder;
  /**
   * Built with prepare name "FamilyDecor".
   */
  @Nullable
  public FamilyDecorManifestHolder mFamilyDecorManifestHolder;
  /**
   * Built with prepare name "NameDecor".
   */
  @Nullable
  public NameDecorManifestHolder mNameDecorManifestHolder;
  /**
   * Built with prepare name "RoomHeadDecor".
   */
  @Nullable
  public RoomHeadDecorManifestHolder mRoomHeadDecorManifestHolder;
  /**
   * Built with prepare name "MsgDecor"; it is separate from the in-memory Bitmap map below, which
   * no holder touches.
   */
  @Nullable
  public MsgDecorManifestHolder mMsgDecorManifestHolder;
  /**
   * Built with prepare name "Emotion".
   */
  @Nullable
  public EmotionManifestHolder mEmotionManifestHolder;
  /**
   * Built with prepare name "MicDecor".
   */
  @Nullable
  public MicDecorManifestHolder mMicDecorManifestHolder;
  /**
   * Built right after prepareWithSize("WereWolf"), the only kind prepared with an explicit size
   * argument.
   */
  @Nullable
  public WereWolfManifestHolder mWereWolfManifestHolder;
  /**
   * Shares the WereWolf preparation and is built from the context and store alone, with no key
   * pair; only getWereWolfResourceManager exposes it.
   */
  @Nullable
  public WereWolfResourceManifestHolder mWereWolfResourceManifestHolder;
  /**
   * Built with prepare name "CardDecor".
   */
  @Nullable
  public CardDecorManifestHolder mCardDecorManifestHolder;
  /**
   * Built with prepare name "Cake"; also resolves animation file paths from a cake type and an
   * animation type.
   */
  @Nullable
  public CakeManifestHolder mCakeManifestHolder;
  /**
   * Built with prepare name "FmDecoration", which differs from its key text "FmSeatDecor...".
   */
  @Nullable
  public FmSeatDecorManifestHolder mFmSeatDecorManifestHolder;
  /**
   * Built with prepare name "VoiceDecoration", which again differs from its key text.
   */
  @Nullable
  public VoiceSeatDecorManifestHolder mVoiceSeatDecorManifestHolder;
  /**
   * Built with prepare name "ENTER_EFFECT_CACHE"; also maps a decor type to a cached file path.
   */
  @Nullable
  public EnterEffectManifestHolder mEnterEffectManifestHolder;
  /**
   * Built with prepare name "ROOM_WELCOME_EFFECT_CACHE"; also maps a decor type to a cached file
   * path.
   */
  @Nullable
  public RoomWelcomeEffectManifestHolder mRoomWelcomeEffectManifestHolder;
  /**
   * Built with prepare name "RedPacketCover".
   */
  @Nullable
  public RedPacketCoverManifestHolder mRedPacketCoverManifestHolder;
  /**
   * Built with prepare name "LikeEffects".
   */
  @Nullable
  public LikeEffectsManifestHolder mLikeEffectsManifestHolder;
  /**
   * Built with prepare name "LabelEffects".
   */
  @Nullable
  public LabelEffectsManifestHolder mLabelEffectsManifestHolder;
  /**
   * Built with prepare name "MEDAL_EFFECT_CACHE".
   */
  @Nullable
  public MedalManifestHolder mMedalManifestHolder;
  /**
   * Built with prepare name "ROOM_DECORATE_CACHE".
   */
  @Nullable
  public RoomDecorateManifestHolder mRoomDecorateManifestHolder;
  /**
   * Built with prepare name "GIFT_GIVING_SPECIAL_EFFECTS".
   */
  @Nullable
  public GiftGivingManifestHolder mGiftGivingManifestHolder;
  /**
   * Built with prepare name "BLESS_CARD_CACHE".
   */
  @Nullable
  public BlessCardManifestHolder mBlessCardManifestHolder;
  /**
   * Built with prepare name "WealthDecor"; its lookup takes a long rather than a type string.
   */
  @Nullable
  public WealthDecorManifestHolder mWealthDecorManifestHolder;
  /**
   * Built with prepare name "SHIMMER_DECORATE_CACHE".
   */
  @Nullable
  public ShimmerDecorManifestHolder mShimmerDecorManifestHolder;
  /**
   * Built with prepare name "PageEffect", the last kind init creates.
   */
  @Nullable
  public PageEffectManifestHolder mPageEffectManifestHolder;
  /**
   * Built with prepare name "RelationshipResource"; answers background, gift and group lookups.
   */
  @Nullable
  public RelationshipManifestHolder mRelationshipManifestHolder;
  /**
   * Built with prepare name "RelationshipResourceDressup"; answers animation, dress-up, image and
   * fillImageView calls.
   */
  @Nullable
  public RelationshipDressUpManifestHolder mRelationshipDressUpManifestHolder;

  //Bitmap 内存缓存
  public final Map<String, Bitmap> mMsgDecorCache = new LinkedHashMap<>();

  /**
   * Returns the whole GiftManifestItem for giftType through findGiftFromGiftManifest, or null
   * before Init; the method below returns only the animation part.
   */
  @Deprecated
  public static GiftManifestItem FindGiftFromGiftManifest(String giftType) {
    return aManager.mGiftsManifestHolder != null ? aManager.mGiftsManifestHolder.findGiftFromGiftManifest(giftType) : null;
  }

  /**
   * Asks the gift holder's findAnimFromGiftManifest for the CustomGiftAnim of giftType; null when
   * the holder is absent or has no match.
   */
  public static CustomGiftAnim FindGiftAnimFromGiftManifest(String giftType) {
    return aManager.mGiftsManifestHolder != null ? aManager.mGiftsManifestHolder.findAnimFromGiftManifest(giftType) : null;
  }

  /**
   * CP seat item lookup through findAnimFromManifest, which returns the manifest item rather than
   * an animation object.
   */
  public static CpSeatManifestItem FindCpSeatAnimFromManifest(String type) {
    return aManager.mCpSeatManifestHolder != null ? aManager.mCpSeatManifestHolder.findAnimFromManifest(type) : null;
  }

  /**
   * Same CP seat holder, but through findAnimFromGiftManifest, which yields a CustomCpSeatAnim
   * instead of the item.
   */
  public static CustomCpSeatAnim FindCpSeatAnimFromGiftManifest(String type) {
    return aManager.mCpSeatManifestHolder != null ? aManager.mCpSeatManifestHolder.findAnimFromGiftManifest(type) : null;
  }

  /**
   * Dress-up animation lookup on the relationship dress-up holder, not the relationship holder;
   * null before Init.
   */
  public static CustomRelationshipSeatAnim FindRelationshipDressUpAnimFromGiftManifest(String Type) {
    return aManager.mRelationshipDressUpManifestHolder != null ? aManager.mRelationshipDressUpManifestHolder.findAnimFromGiftManifest(Type) : null;
  }

  /**
   * Keyed by activityType and answered by findDressUpFromGiftManifest on the dress-up holder.
   */
  public static RelationshipDressUpEffectsManiFestBean.RelationshipDressUpEffects FindRelationshipDressUpFromGiftManifest(String activityType) {
    return aManager.mRelationshipDressUpManifestHolder != null ? aManager.mRelationshipDressUpManifestHolder.findDressUpFromGiftManifest(activityType) : null;
  }

  /**
   * String-keyed item lookup; the same findItem pattern repeats for the family, name, room head,
   * mic, card, cake and other decor lookups below.
   */
  public static HeadDecorManiFest.HeadDecorManiFestItem FindHeadDecorManiFestItem(String decorType) {
    return aManager.mHeadDecorManifestHolder != null ? aManager.mHeadDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * The only lookup keyed by a long value, popular, instead of a type string; the wealth holder's
   * findItem chooses the item from that number.
   */
  public static WealthDecorManiFest.WealthDecorManiFestItem FindWealthDecorManiFestItem(long popular) {
    return aManager.mWealthDecorManifestHolder != null ? aManager.mWealthDecorManifestHolder.findItem(popular) : null;
  }

  /**
   * Family decoration item for decorType, or null before Init.
   */
  public static FamilyDecorManiFest.FamilyDecorManiFestItem FindFamilyDecorManiFestItem(String decorType) {
    return aManager.mFamilyDecorManifestHolder != null ? aManager.mFamilyDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * Name decoration item for decorType, or null before Init.
   */
  public static NameDecorManiFest.NameDecorManiFestItem FindNameDecorManiFestItem(String decorType) {
    return aManager.mNameDecorManifestHolder != null ? aManager.mNameDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * Room head decoration item for decorType, or null before Init.
   */
  public static RoomHeadDecorManiFest.RoomHeadDecorManiFestItem FindRoomHeadDecorManiFestItem(String decorType) {
    return aManager.mRoomHeadDecorManifestHolder != null ? aManager.mRoomHeadDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * Mic decoration item for decorType, or null before Init.
   */
  public static MicDecorManifest.MicDecorManiFestItem FindMicDecorManiFestItem(String decorType) {
    return aManager.mMicDecorManifestHolder != null ? aManager.mMicDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * Card decoration item for decorType, or null before Init.
   */
  public static CardDecorManifest.CardDecorManiFestItem FindCardDecorManiFestItem(String decorType) {
    return aManager.mCardDecorManifestHolder != null ? aManager.mCardDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * Cake item for decorType; GetCakeAnimFilePathByType goes to the same holder for file paths.
   */
  public static CakeManifest.CakeManiFestItem FindCakeManiFestItem(String decorType) {
    return aManager.mCakeManifestHolder != null ? aManager.mCakeManifestHolder.findItem(decorType) : null;
  }

  /**
   * Enter effect item for decorType; GetFindEnterEffectManiFilePathByType gives its cached file
   * path.
   */
  public static EnterEffectManifestBean.EnterEffectManiFestItem FindEnterEffectManiFestItem(String decorType) {
    return aManager.mEnterEffectManifestHolder != null ? aManager.mEnterEffectManifestHolder.findItem(decorType) : null;
  }

  /**
   * Room welcome effect item for decorType, or null before Init.
   */
  public static RoomWelcomeEffectManifestBean.RoomWelcomeEffectManiFestItem FindRoomWelcomeEffectManiFestItem(String decorType) {
    return aManager.mRoomWelcomeEffectManifestHolder != null ? aManager.mRoomWelcomeEffectManifestHolder.findItem(decorType) : null;
  }

  /**
   * Medal item for decorType, served by mMedalManifestHolder.
   */
  public static MedalManifestBean.MedalManiFestItem FindMedalEffectManiFestItem(String decorType) {
    return aManager.mMedalManifestHolder != null ? aManager.mMedalManifestHolder.findItem(decorType) : null;
  }

  /**
   * Has no Find prefix, yet it is the same decorType lookup, answered by the room decorate
   * holder's findItem.
   */
  public static RoomDecorateManiFest.RoomDecorateFestItem RoomDecorateFestItem(String decorType) {
    return aManager.mRoomDecorateManifestHolder != null ? aManager.mRoomDecorateManifestHolder.findItem(decorType) : null;
  }

  /**
   * Bless card item for decorType; the two GetBlessCard path methods below go to the same holder.
   */
  public static BlessCardItem FindBlessCardManiFestItem(String decorType) {
    return aManager.mBlessCardManifestHolder != null ? aManager.mBlessCardManifestHolder.findItem(decorType) : null;
  }

  /**
   * Shimmer decoration item for decorType, or null before Init.
   */
  public static ShimmerDecorManiFest.ShimmerDecorManiFestItem FindShimmerDecorManiFestItem(String decorType) {
    return aManager.mShimmerDecorManifestHolder != null ? aManager.mShimmerDecorManifestHolder.findItem(decorType) : null;
  }

  /**
   * Falls back to an empty string, not null, so callers should test for emptiness before building
   * a File from the result.
   */
  public static String GetFindEnterEffectManiFilePathByType(String decorType) {
    return aManager.mEnterEffectManifestHolder != null ? aManager.mEnterEffectManifestHolder.getCacheFilePathByType(decorType) : "";
  }

  /**
   * Same empty-string fallback, using the room welcome holder's getCacheFilePathByType.
   */
  public static String GetFindRoomWelcomeEffectManiFilePathByType(String decorType) {
    return aManager.mRoomWelcomeEffectManifestHolder != null ? aManager.mRoomWelcomeEffectManifestHolder.getCacheFilePathByType(decorType) : "";
  }

  /**
   * Does nothing before Init, so the ImageView keeps whatever it showed; otherwise the dress-up
   * holder fills it from key and url.
   */
  public static void FillImageViewByRelationshipDressUpImageCacheUrl(ImageView imageView, String key, String url) {
    if (aManager.mRelationshipDressUpManifestHolder != null) {
      aManager.mRelationshipDressUpManifestHolder.fillImageView(imageView, key, url);
    }
  }

  /**
   * Gift counterpart of the method above; same no-op rule when the gift holder is null.
   */
  public static void FillImageViewByGiftImageCacheUrl(ImageView imageView, String key, String url) {
    if (aManager.mGiftsManifestHolder != null) {
      aManager.mGiftsManifestHolder.fillImageView(imageView, key, url);
    }
  }

  /**
   * Plain cache path for key from getCacheFilePath; GetExistImageCacheFilePath below calls a
   * different holder method for the same key.
   */
  public static String GetImageCacheFilePath(String key) {
    return (aManager.mGiftsManifestHolder != null) ? aManager.mGiftsManifestHolder.getCacheFilePath(key) : "";
  }

  /**
   * CP seat cache path for key, or "" before Init.
   */
  public static String GetCpSeatManifestFilePath(String key) {
    return aManager.mCpSeatManifestHolder != null ? aManager.mCpSeatManifestHolder.getCacheFilePath(key) : "";
  }

  /**
   * Uses the gift holder's getExistImageCacheFilePath; like the other path helpers it returns ""
   * when there is no holder.
   */
  public static String GetExistImageCacheFilePath(String key) {
    return (aManager.mGiftsManifestHolder != null) ? aManager.mGiftsManifestHolder.getExistImageCacheFilePath(key) : "";
  }

  /**
   * Every Get...InputStream wrapper returns null when its holder is absent, so callers must
   * null-check before reading; this one reads through the gift holder.
   */
  public static InputStream GetGiftImageInputStream(String key) {
    return aManager.mGiftsManifestHolder != null ? aManager.mGiftsManifestHolder.getInputStream(key) : null;
  }

  /**
   * Reads through the CP seat holder.
   */
  public static InputStream GetCpSeatImageInputStream(String key) {
    return aManager.mCpSeatManifestHolder != null ? aManager.mCpSeatManifestHolder.getInputStream(key) : null;
  }

  /**
   * The argument is an image cache url, passed to the head decor holder unchanged.
   */
  public static InputStream GetHeadDecorImageInputStream(String imageCacheUrl) {
    return aManager.mHeadDecorManifestHolder != null ? aManager.mHeadDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the wealth decoration holder.
   */
  public static InputStream GetWealthDecorImageInputStream(String imageCacheUrl) {
    return aManager.mWealthDecorManifestHolder != null ? aManager.mWealthDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the family decoration holder.
   */
  public static InputStream GetFamilyDecorImageInputStream(String imageCacheUrl) {
    return aManager.mFamilyDecorManifestHolder != null ? aManager.mFamilyDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the name decoration holder.
   */
  public static InputStream GetNameDecorImageInputStream(String imageCacheUrl) {
    return aManager.mNameDecorManifestHolder != null ? aManager.mNameDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the room head decoration holder.
   */
  public static InputStream GetRoomHeadDecorImageInputStream(String imageCacheUrl) {
    return aManager.mRoomHeadDecorManifestHolder != null ? aManager.mRoomHeadDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the mic decoration holder.
   */
  public static InputStream GetMicDecorImageInputStream(String imageCacheUrl) {
    return aManager.mMicDecorManifestHolder != null ? aManager.mMicDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the card decoration holder.
   */
  public static InputStream GetCardDecorImageInputStream(String imageCacheUrl) {
    return aManager.mCardDecorManifestHolder != null ? aManager.mCardDecorManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the cake holder.
   */
  public static InputStream GetCakeInputStream(String imageCacheUrl) {
    return aManager.mCakeManifestHolder != null ? aManager.mCakeManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the enter effect holder.
   */
  public static InputStream GetEnterEffectImageInputStream(String imageCacheUrl) {
    return aManager.mEnterEffectManifestHolder != null ? aManager.mEnterEffectManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the room welcome effect holder.
   */
  public static InputStream GetRoomWelcomeEffectImageInputStream(String imageCacheUrl) {
    return aManager.mRoomWelcomeEffectManifestHolder != null ? aManager.mRoomWelcomeEffectManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the label effects holder.
   */
  public static InputStream GetLabelEffectsInputStream(String imageCacheUrl) {
    return aManager.mLabelEffectsManifestHolder != null ? aManager.mLabelEffectsManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the emotion holder.
   */
  public static InputStream GetEmotionInputStream(String imageCacheUrl) {
    return aManager.mEmotionManifestHolder != null ? aManager.mEmotionManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the medal holder.
   */
  public static InputStream GetMedalEffectImageInputStream(String imageCacheUrl) {
    return aManager.mMedalManifestHolder != null ? aManager.mMedalManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the room decorate holder.
   */
  public static InputStream GetRoomDecorateImageInputStream(String imageCacheUrl) {
    return aManager.mRoomDecorateManifestHolder != null ? aManager.mRoomDecorateManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the bless card holder.
   */
  public static InputStream GetBlessCardInputStream(String imageCacheUrl) {
    return aManager.mBlessCardManifestHolder != null ? aManager.mBlessCardManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Bless card path chosen by decor type; GetBlessCardCacheFilePath below takes a resource key
   * instead.
   */
  public static String GetBlessCardCacheFilePathByType(String decorType) {
    return aManager.mBlessCardManifestHolder != null ? aManager.mBlessCardManifestHolder.getCacheFilePathByType(decorType) : "";
  }

  /**
   * Needs both cakeType and animType, which go to the cake holder's getAnimFilePathByType
   * unchanged; "" before Init.
   */
  public static String GetCakeAnimFilePathByType(String cakeType, String animType) {
    return aManager.mCakeManifestHolder != null ? aManager.mCakeManifestHolder.getAnimFilePathByType(cakeType, animType) : "";
  }

  /**
   * Bless card path chosen by key rather than type; "" before Init.
   */
  public static String GetBlessCardCacheFilePath(String key) {
    return aManager.mBlessCardManifestHolder != null ? aManager.mBlessCardManifestHolder.getCacheFilePath(key) : "";
  }

  /**
   * Unlike its neighbours it has no Get prefix; it reads through mGiftGivingManifestHolder.
   */
  public static InputStream GiftGivingEffectsInputStream(String imageCacheUrl) {
    return aManager.mGiftGivingManifestHolder != null ? aManager.mGiftGivingManifestHolder.getInputStream(imageCacheUrl) : null;
  }

  /**
   * Reads through the red packet cover holder.
   */
  public static InputStream GetRedPacketCoverInputStream(String key) {
    return aManager.mRedPacketCoverManifestHolder != null ? aManager.mRedPacketCoverManifestHolder.getInputStream(key) : null;
  }

  /**
   * Reads through the like effects holder.
   */
  public static InputStream GetLikeEffectsInputStream(String key) {
    return aManager.mLikeEffectsManifestHolder != null ? aManager.mLikeEffectsManifestHolder.getInputStream(key) : null;
  }

  /**
   * Reads through the message decoration holder; it has no link to the Bitmap map used by
   * GetDrawableFromCache.
   */
  public static InputStream GetMsgDecorInputStream(String key) {
    return aManager.mMsgDecorManifestHolder != null ? aManager.mMsgDecorManifestHolder.getInputStream(key) : null;
  }

  /**
   * Reads through the relationship dress-up holder.
   */
  public static InputStream GetRelationshipDressUpImageInputStream(String key) {
    return aManager.mRelationshipDressUpManifestHolder != null ? aManager.mRelationshipDressUpManifestHolder.getInputStream(key) : null;
  }

  /**
   * Reads through the relationship holder, not the dress-up one.
   */
  public static InputStream GetRelationshipImageInputStream(String key) {
    return aManager.mRelationshipManifestHolder != null ? aManager.mRelationshipManifestHolder.getInputStream(key) : null;
  }

  /**
   * Reads through the page effect holder.
   */
  public static InputStream GetPageEffectManInputStream(String key) {
    return aManager.mPageEffectManifestHolder != null ? aManager.mPageEffectManifestHolder.getInputStream(key) : null;
  }

  /**
   * Page effect cache path for url through getCacheFilePath; "" before Init.
   */
  public static String GetImagePageEffectFilePath(String url) {
    return aManager.mPageEffectManifestHolder != null ? aManager.mPageEffectManifestHolder.getCacheFilePath(url) : "";
  }

  /**
   * Relationship cache path for url; "" before Init.
   */
  public static String GetImageRelationshipFilePath(String url) {
    return aManager.mRelationshipManifestHolder != null ? aManager.mRelationshipManifestHolder.getCacheFilePath(url) : "";
  }

  /**
   * Page effect item for decorType, or null; lower-case name but the same fallback rule as the
   * Find methods.
   */
  public static PageEffectManifest.PageEffectItem getPageEffect(String decorType) {
    return aManager.mPageEffectManifestHolder != null ? aManager.mPageEffectManifestHolder.findItem(decorType) : null;
  }

  /**
   * Relationship background entry, answered by findBackgroundItem.
   */
  public static RelationshipEffectsManiFestBean.RelationshipEffectsBackgroundItem getRelationshipBackground(String decorType) {
    return aManager.mRelationshipManifestHolder != null ? aManager.mRelationshipManifestHolder.findBackgroundItem(decorType) : null;
  }

  /**
   * Relationship gift entry, answered by findGift on the same holder.
   */
  public static RelationshipEffectsManiFestBean.RelationshipGift getRelationshipGift(String decorType) {
    return aManager.mRelationshipManifestHolder != null ? aManager.mRelationshipManifestHolder.findGift(decorType) : null;
  }

  /**
   * Relationship group entry from findGroup; despite the name it returns one group object, not a
   * list.
   */
  public static RelationshipEffectsManiFestBean.RelationshipGroup getRelationshipListConfig(String decorType) {
    return aManager.mRelationshipManifestHolder != null ? aManager.mRelationshipManifestHolder.findGroup(decorType) : null;
  }

  /**
   * Returns the field as it stands, with no fallback, so callers get null until Init has run.
   */
  public static WereWolfResourceManifestHolder getWereWolfResourceManager() {
    return aManager.mWereWolfResourceManifestHolder;
  }

  /**
   * Reads only mMsgDecorCache and never a holder, so it works before Init; returns null for an
   * unknown url.
   */
  public static Bitmap GetDrawableFromCache(String url) {
    return aManager.mMsgDecorCache.get(url);
  }

  //加缓存
  public static void PutIntoCache(String url, Bitmap bitmap) {
    // A second put with the same url replaces the earlier Bitmap; nothing here evicts entries, so
    // the map grows until ClearCache.
    aManager.mMsgDecorCache.put(url, bitmap);
  }

  public static void ClearCache() {
    // Removes every entry at once; the shown code only drops the references and does not recycle
    // the Bitmaps.
    aManager.mMsgDecorCache.clear();
  }

  public static void Init(Context applicationContext) {
    // Static entry point; the application context given here reaches the ACache, every prepare
    // call and WereWolfResourceManifestHolder.
    aManager.init(applicationContext);
  }

  /**
   * Calling it again builds a new ACache lookup, store and holder set and replaces every field;
   * mMsgDecorCache is left as it is.
   */
  public void init(Context applicationContext) {
    // The ACache is obtained with the application context under ACACHE_NAME.
    final ACache aCache = ACache.c(applicationContext, ACACHE_NAME);
    // One store for all kinds; each holder below keeps this same instance.
    final ManifestStore store = new ManifestStore(aCache);
    //礼物
    store.prepare(applicationContext, "Gift");
    // The holder gets the same "Gift" string just passed to prepare, plus the gift key pair; keep
    // the two strings equal when editing a kind.
    mGiftsManifestHolder = new GiftsManifestHolder(store, GIFT_MANIFEST_ALL, GIFT_MANIFEST_VERSION, "Gift");
    //CP座位
    store.prepare(applicationContext, "CpSeat");
    // Same prepare-then-construct order, with "CpSeat".
    mCpSeatManifestHolder = new CpSeatManifestHolder(store, CP_SEAT_MANIFEST_ALL, CP_SEAT_MANIFEST_VERSION, "CpSeat");
    //头像装饰
    store.prepare(applicationContext, "HeadDecor");
    // Same order, with "HeadDecor".
    mHeadDecorManifestHolder = new HeadDecorManifestHolder(store, HEAD_DECOR_MANIFEST, HEAD_DECOR_MANIFEST_VERSION, "HeadDecor");
    //财富装饰
    store.prepare(applicationContext, "WealthDecor");
    // Same order, with "WealthDecor".
    mWealthDecorManifestHolder = new WealthDecorManifestHolder(store, WEALTH_DECOR_MANIFEST, WEALTH_DECOR_MANIFEST_VERSION, "WealthDecor");
    //家族装饰
    store.prepare(applicationContext, "FamilyDecor");
    // Same order, with "FamilyDecor".
    mFamilyDecorManifestHolder = new FamilyDecorManifestHolder(store, FAMILY_DECOR_MANIFEST, FAMILY_DECOR_MANIFEST_VERSION, "FamilyDecor");
    //昵称装饰
    store.prepare(applicationContext, "NameDecor");
    // Same order, with "NameDecor".
    mNameDecorManifestHolder = new NameDecorManifestHolder(store, NAME_DECOR_MANIFEST, NAME_DECOR_MANIFEST_VERSION, "NameDecor");
    //房间头像装饰
    store.prepare(applicationContext, "RoomHeadDecor");
    // Same order, with "RoomHeadDecor".
    mRoomHeadDecorManifestHolder = new RoomHeadDecorManifestHolder(store, ROOM_HEAD_DECOR_MANIFEST, ROOM_HEAD_DECOR_MANIFEST_VERSION, "RoomHeadDecor");
    //文本装饰
    store.prepare(applicationContext, "MsgDecor");
    // Same order, with "MsgDecor".
    mMsgDecorManifestHolder = new MsgDecorManifestHolder(store, MSG_DECOR_MANIFEST, MSG_DECOR_MANIFEST_VERSION, "MsgDecor");
    //表情
    store.prepare(applicationContext, "Emotion");
    // Same order, with "Emotion".
    mEmotionManifestHolder = new EmotionManifestHolder(store, EMOTION_MANIFEST, EMOTION_MANIFEST_VERSION, "Emotion");
    //狼人
    store.prepareWithSize(applicationContext, "WereWolf", 536870912L);
    // The one kind prepared through prepareWithSize with an explicit long argument instead of
    // plain prepare.
    mWereWolfManifestHolder = new WereWolfManifestHolder(store, WEREWOLF_MANIFEST, WEREWOLF_MANIFEST_VERSION, "WereWolf");
    // Built after the WereWolf preparation from context and store only; it receives no manifest or
    // version key.
    mWereWolfResourceManifestHolder = new WereWolfResourceManifestHolder(applicationContext, store);
    //麦位装饰
    store.prepare(applicationContext, "MicDecor");
    // Same order, with "MicDecor".
    mMicDecorManifestHolder = new MicDecorManifestHolder(store, MIC_DECOR_MANIFEST, MIC_DECOR_MANIFEST_VERSION, "MicDecor");
    //名片装饰
    store.prepare(applicationContext, "CardDecor");
    // Same order, with "CardDecor".
    mCardDecorManifestHolder = new CardDecorManifestHolder(store, CARD_DECOR_MANIFEST, CARD_DECOR_MANIFEST_VERSION, "CardDecor");
    //蛋糕
    store.prepare(applicationContext, "Cake");
    // Same order, with "Cake".
    mCakeManifestHolder = new CakeManifestHolder(store, CAKE_MANIFEST, CAKE_MANIFEST_VERSION, "Cake");
    //FM房麦位装饰
    store.prepare(applicationContext, "FmDecoration");
    // The prepare name "FmDecoration" must match the holder's name argument, not the FM_SEAT_DECOR
    // key text.
    mFmSeatDecorManifestHolder = new FmSeatDecorManifestHolder(store, FM_SEAT_DECOR_MANIFEST, FM_SEAT_DECOR_MANIFEST_VERSION, "FmDecoration");
    //语音房麦位装饰
    store.prepare(applicationContext, "VoiceDecoration");
    // Same rule: "VoiceDecoration" on both calls.
    mVoiceSeatDecorManifestHolder = new VoiceSeatDecorManifestHolder(store, VOICE_SEAT_DECOR_MANIFEST, VOICE_SEAT_DECOR_MANIFEST_VERSION, "VoiceDecoration");
    //进场特效
    store.prepare(applicationContext, "ENTER_EFFECT_CACHE");
    // Upper-case name "ENTER_EFFECT_CACHE" on both the prepare and the holder.
    mEnterEffectManifestHolder = new EnterEffectManifestHolder(store, ENTER_EFFECT_MANIFEST, ENTER_EFFECT_MANIFEST_VERSION, "ENTER_EFFECT_CACHE");
    //房间欢迎特效
    store.prepare(applicationContext, "ROOM_WELCOME_EFFECT_CACHE");
    // "ROOM_WELCOME_EFFECT_CACHE" on both calls.
    mRoomWelcomeEffectManifestHolder = new RoomWelcomeEffectManifestHolder(store, ROOM_WELCOME_EFFECT_MANIFEST, ROOM_WELCOME_EFFECT_MANIFEST_VERSION, "ROOM_WELCOME_EFFECT_CACHE");
    //红包封面
    store.prepare(applicationContext, "RedPacketCover");
    // Same order, with "RedPacketCover".
    mRedPacketCoverManifestHolder = new RedPacketCoverManifestHolder(store, RED_PACKET_COVER, RED_PACKET_COVER_VERSION, "RedPacketCover");
    //点赞特效
    store.prepare(applicationContext, "LikeEffects");
    // Same order, with "LikeEffects".
    mLikeEffectsManifestHolder = new LikeEffectsManifestHolder(store, LIKE_MANIFEST, LIKE_MANIFEST_VERSION, "LikeEffects");
    //标签装饰
    store.prepare(applicationContext, "LabelEffects");
    // Same order, with "LabelEffects".
    mLabelEffectsManifestHolder = new LabelEffectsManifestHolder(store, LABEL_MANIFEST, LABEL_MANIFEST_VERSION, "LabelEffects");
    //勋章
    store.prepare(applicationContext, "MEDAL_EFFECT_CACHE");
    // "MEDAL_EFFECT_CACHE" on both calls.
    mMedalManifestHolder = new MedalManifestHolder(store, MEDAL_EFFECT_MANIFEST, MEDAL_EFFECT_MANIFEST_VERSION, "MEDAL_EFFECT_CACHE");
    //送礼特效
    store.prepare(applicationContext, "GIFT_GIVING_SPECIAL_EFFECTS");
    // "GIFT_GIVING_SPECIAL_EFFECTS" on both calls.
    mGiftGivingManifestHolder = new GiftGivingManifestHolder(store, GIFT_GIVING_EFFECT_MANIFEST, GIFT_GIVING_EFFECT_MANIFEST_VERSION, "GIFT_GIVING_SPECIAL_EFFECTS");
    //祝福贺卡
    store.prepare(applicationContext, "BLESS_CARD_CACHE");
    // "BLESS_CARD_CACHE" on both calls.
    mBlessCardManifestHolder = new BlessCardManifestHolder(store, BLESS_CARD_MANIFEST, BLESS_CARD_MANIFEST_VERSION, "BLESS_CARD_CACHE");
    //房间装饰
    store.prepare(applicationContext, "ROOM_DECORATE_CACHE");
    // "ROOM_DECORATE_CACHE" on both calls.
    mRoomDecorateManifestHolder = new RoomDecorateManifestHolder(store, ROOM_DECORATE_MANIFEST, ROOM_DECORATE_MANIFEST_VERSION, "ROOM_DECORATE_CACHE");
    //闪光装饰
    store.prepare(applicationContext, "SHIMMER_DECORATE_CACHE");
    // "SHIMMER_DECORATE_CACHE" on both calls.
    mShimmerDecorManifestHolder = new ShimmerDecorManifestHolder(store, SHIMMER_DECORATE_MANIFEST, SHIMMER_DECORATE_MANIFEST_VERSION, "SHIMMER_DECORATE_CACHE");
    //关系资源
    store.prepare(applicationContext, "RelationshipResource");
    // The relationship holder uses RELATIONSHIP_DECORATE_MANIFEST with its version key and
    // "RelationshipResource".
    mRelationshipManifestHolder =new RelationshipManifestHolder(store, RELATIONSHIP_DECORATE_MANIFEST,RELATIONSHIP_DECORATE_MANIFEST_VERSION,"RelationshipResource");
    //关系装扮
    store.prepare(applicationContext, "RelationshipResourceDressup");
    // The dress-up holder has its own prepare name, "RelationshipResourceDressup", and its own key
    // pair, separate from the relationship holder above.
    mRelationshipDressUpManifestHolder =new RelationshipDressUpManifestHolder(store, RELATIONSHIP_DECORATE_MANIFEST_DRESSUP,RELATIONSHIP_DECORATE_MANIFEST_DRESSUP_VERSION,"RelationshipResourceDressup");
    //页面特效
    store.prepare(applicationContext, "PageEffect");
    // Last kind created; any code that needs mPageEffectManifestHolder must wait until init has
    // got this far.
    mPageEffectManifestHolder =new PageEffectManifestHolder(store, PAGE_EFFECT_MANIFEST,PAGE_EFFECT_MANIFEST_VERSION,"PageEffect");

  }

  /**
   * Passes the whole GiftManifest and the forceDisk flag to the gift holder; silently does nothing
   * before Init.
   */
  public void downloadAndSaveGiftsManifestResource(GiftManifest giftManiFest, boolean forceDisk) {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.downloadAndSave(giftManiFest, forceDisk);
    }
  }

  /**
   * Single-url variant that calls downloadAndSaveHigh with forceDisk fixed to true, so callers
   * cannot choose the flag.
   */
  public void downloadAndSaveGiftsManifestResourceHigh(String url) {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.downloadAndSaveHigh(url, true);
    }
  }

  /**
   * Every downloadAndSave wrapper from here on has the same shape: forward manifest and forceDisk,
   * or skip when the holder is null. This one uses the CP seat holder.
   */
  public void downloadAndSaveCpSeatManifestResource(CpSeatManifest manifest, boolean forceDisk) {
    if (mCpSeatManifestHolder != null) {
      mCpSeatManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Head decoration download.
   */
  public void downloadAndSaveHeadDecorManifestResource(HeadDecorManiFest manifest, boolean forceDisk) {
    if (mHeadDecorManifestHolder != null) {
      mHeadDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Family decoration download.
   */
  public void downloadAndSaveFamilyDecorManifestResource(FamilyDecorManiFest manifest, boolean forceDisk) {
    if (mFamilyDecorManifestHolder != null) {
      mFamilyDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Message decoration download.
   */
  public void downloadAndSaveMsgDecorManifestResource(MsgDecorManiFest manifest, boolean forceDisk) {
    if (mMsgDecorManifestHolder != null) {
      mMsgDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Emotion download.
   */
  public void downloadAndSaveEmotionManifestResource(EmotionManiFest manifest, boolean forceDisk) {
    if (mEmotionManifestHolder != null) {
      mEmotionManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Mic decoration download.
   */
  public void downloadAndSaveMicDecorManifestResource(MicDecorManifest manifest, boolean forceDisk) {
    if (mMicDecorManifestHolder != null) {
      mMicDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Name decoration download.
   */
  public void downloadAndSaveNameDecorManifestResource(NameDecorManiFest manifest, boolean forceDisk) {
    if (mNameDecorManifestHolder != null) {
      mNameDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Room head decoration download.
   */
  public void downloadAndSaveRoomHeadDecorManifestResource(RoomHeadDecorManiFest manifest, boolean forceDisk) {
    if (mRoomHeadDecorManifestHolder != null) {
      mRoomHeadDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Card decoration download.
   */
  public void downloadAndSaveCardDecorManifestResource(CardDecorManifest manifest, boolean forceDisk) {
    if (mCardDecorManifestHolder != null) {
      mCardDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * The name says CakeDecor, but the call goes to mCakeManifestHolder.
   */
  public void downloadAndSaveCakeDecorManifestResource(CakeManifest manifest, boolean forceDisk) {
    if (mCakeManifestHolder != null) {
      mCakeManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * FM seat decoration download.
   */
  public void downloadAndSaveFmSeatManifestResource(FmSeatDecorationManifest manifest, boolean forceDisk) {
    if (mFmSeatDecorManifestHolder != null) {
      mFmSeatDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  public void downloadAndSaveVoiceSeatManifestResource(VoiceSeatDecorationManifest manifest, boolean forceDisk) {
    if (mVoiceSeatDecorManifestHolder != null) {
      mVoiceSeatDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Enter effect download.
   */
  public void downloadAndSaveEnterEffectManifestResource(EnterEffectManifestBean manifest, boolean forceDisk) {
    if (mEnterEffectManifestHolder != null) {
      mEnterEffectManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Room welcome effect download.
   */
  public void downloadAndSaveRoomWelcomeEffectManifestResource(RoomWelcomeEffectManifestBean manifest, boolean forceDisk) {
    if (mRoomWelcomeEffectManifestHolder != null) {
      mRoomWelcomeEffectManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Red packet cover download.
   */
  public void downloadAndSaveRedPacketCoverManifestResource(RedPacketCoverManiFest manifest, boolean forceDisk) {
    if (mRedPacketCoverManifestHolder != null) {
      mRedPacketCoverManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Like effects download.
   */
  public void downloadAndSaveLikeEffectsManifestResource(LikeEffectsManiFestBean manifest, boolean forceDisk) {
    if (mLikeEffectsManifestHolder != null) {
      mLikeEffectsManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Label effects download.
   */
  public void downloadAndSaveLabelEffectsManifestResource(LabelEffectsManiFestBean manifest, boolean forceDisk) {
    if (mLabelEffectsManifestHolder != null) {
      mLabelEffectsManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Gift giving effects download.
   */
  public void downloadAndSaveGiftGivingEffectsManifestResource(GiftGivingEffectsManiFestBean manifest, boolean forceDisk) {
    if (mGiftGivingManifestHolder != null) {
      mGiftGivingManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Medal download.
   */
  public void downloadAndSaveMedalEffectManifestResource(MedalManifestBean manifest, boolean forceDisk) {
    if (mMedalManifestHolder != null) {
      mMedalManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Despite "Medal" in the name, forwards to mRoomDecorateManifestHolder, not the medal holder.
   */
  public void downloadRoomDecorateMedalEffectManifestResource(RoomDecorateManiFest manifest, boolean forceDisk) {
    if (mRoomDecorateManifestHolder != null) {
      mRoomDecorateManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Returns nothing; the holder writes its result into verifyResult, so the caller reads that
   * object afterwards, and with no holder the object is left untouched.
   */
  public void verifyGiftDecorManifestItemData(int giftId, GiftManifestItem item, GiftVerifyResult verifyResult) {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.verifyItem(giftId, item, verifyResult);
    }
  }

  /**
   * Returns the holder's verify set, or null when there is no holder, so callers must null-check
   * before iterating.
   */
  public Set<String> verifyGiftDecorManifestData(GiftManifest manifest) {
    if (mGiftsManifestHolder != null) {
      return mGiftsManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Hands the manifest to the gift holder's save; updateGiftManifest below calls update instead.
   */
  public void saveGiftManifest(GiftManifest giftManifest) {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.save(giftManifest);
    }
  }

  /**
   * Forwards to the gift holder's update; a no-op before Init.
   */
  public void updateGiftManifest(GiftManifest giftManifest) {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.update(giftManifest);
    }
  }

  /**
   * Returns 0 both when the holder is absent and when the holder reports 0, so 0 alone does not
   * show that Init ran.
   */
  public int getGiftManifestVersion() {
    return mGiftsManifestHolder != null ? mGiftsManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes the gift holder stores a GiftManifest; any other stored type would throw
   * ClassCastException here.
   */
  public GiftManifest getGiftManifest() {
    return mGiftsManifestHolder != null ? (GiftManifest) mGiftsManifestHolder.getManifest() : null;
  }

  /**
   * Calls only removeVersion; the stored manifest is handled separately by removeGiftManifest.
   */
  public void removeGiftsManifestVersion() {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.removeVersion();
    }
  }

  /**
   * Calls the holder's remove, which is separate from the removeVersion call above.
   */
  public void removeGiftManifest() {
    if (mGiftsManifestHolder != null) {
      mGiftsManifestHolder.remove();
    }
  }

  /**
   * Same 0 fallback as the gift version.
   */
  public int getCpSeatManifestVersion() {
    return mCpSeatManifestHolder != null ? mCpSeatManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a CpSeatManifest is stored; null before Init.
   */
  public CpSeatManifest getCpSeatManifest() {
    return mCpSeatManifestHolder != null ? (CpSeatManifest) mCpSeatManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the CP seat holder.
   */
  public void removeCpSeatManifestVersion() {
    if (mCpSeatManifestHolder != null) {
      mCpSeatManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the CP seat holder.
   */
  public void removeCpSeatManifest() {
    if (mCpSeatManifestHolder != null) {
      mCpSeatManifestHolder.remove();
    }
  }

  /**
   * Checks one item by id; false means either a failed check or no holder, and the two cannot be
   * told apart here.
   */
  public boolean verifyCpSeatDecorManifestItemData(int cpSeatId, CpSeatManifestItem item) {
    if (mCpSeatManifestHolder != null) {
      return mCpSeatManifestHolder.verifyItem(cpSeatId, item);
    }
    return false;
  }

  /**
   * Shares its name with the item check above but takes a whole manifest and returns the holder's
   * set, or null.
   */
  public Set<String> verifyCpSeatDecorManifestItemData(CpSeatManifest manifest) {
    if (mCpSeatManifestHolder != null) {
      return mCpSeatManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Forwards to the CP seat holder's save.
   */
  public void saveCpSeatManifest(CpSeatManifest cpSeatManifest) {
    if (mCpSeatManifestHolder != null) {
      mCpSeatManifestHolder.save(cpSeatManifest);
    }
  }

  /**
   * Forwards to the bless card holder's save.
   */
  public void saveBlessCardManifest(BlessCardManifest manifest) {
    if (mBlessCardManifestHolder != null) {
      mBlessCardManifestHolder.save(manifest);
    }
  }

  /**
   * Saves through the dress-up holder, which is separate from saveRelationshipManifest below.
   */
  public void saveRelationshipDressUpManifest(RelationshipDressUpEffectsManiFestBean manifest) {
    if (mRelationshipDressUpManifestHolder != null) {
      mRelationshipDressUpManifestHolder.save(manifest);
    }
  }

  /**
   * Saves through the relationship holder.
   */
  public void saveRelationshipManifest(RelationshipEffectsManiFestBean manifest) {
    if (mRelationshipManifestHolder != null) {
      mRelationshipManifestHolder.save(manifest);
    }
  }

  /**
   * Saves through the shimmer decoration holder.
   */
  public void saveShimmerDecorManifest(ShimmerDecorManiFest manifest) {
    if (mShimmerDecorManifestHolder != null) {
      mShimmerDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Saves through the cake holder.
   */
  public void saveCakeManifest(CakeManifest manifest) {
    if (mCakeManifestHolder != null) {
      mCakeManifestHolder.save(manifest);
    }
  }

  /**
   * Saves through the wealth decoration holder.
   */
  public void saveWealthDecorManifest(WealthDecorManiFest manifest) {
    if (mWealthDecorManifestHolder != null) {
      mWealthDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Bless card download; no-op before Init.
   */
  public void downloadAndSaveBlessCardManifestResource(BlessCardManifest manifest, boolean forceDisk) {
    if (mBlessCardManifestHolder != null) {
      mBlessCardManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Wealth decoration download; no-op before Init.
   */
  public void downloadAndSaveWealthDecorManifestResource(WealthDecorManiFest manifest, boolean forceDisk) {
    if (mWealthDecorManifestHolder != null) {
      mWealthDecorManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * 0 before Init.
   */
  public int getBlessCardVersion() {
    return mBlessCardManifestHolder != null ? mBlessCardManifestHolder.getVersion() : 0;
  }

  /**
   * 0 before Init.
   */
  public int getWealthDecorVersion() {
    return mWealthDecorManifestHolder != null ? mWealthDecorManifestHolder.getVersion() : 0;
  }

  /**
   * 0 before Init.
   */
  public int getShimmerDecorVersion() {
    return mShimmerDecorManifestHolder != null ? mShimmerDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a BlessCardManifest is stored.
   */
  public BlessCardManifest getBlessCardManifest() {
    return mBlessCardManifestHolder != null ? (BlessCardManifest) mBlessCardManifestHolder.getManifest() : null;
  }

  /**
   * The cast assumes a ShimmerDecorManiFest is stored.
   */
  public ShimmerDecorManiFest getShimmerManifest() {
    return mShimmerDecorManifestHolder != null ? (ShimmerDecorManiFest) mShimmerDecorManifestHolder.getManifest() : null;
  }

  /**
   * The cast assumes a WealthDecorManiFest is stored.
   */
  public WealthDecorManiFest getWealthDecorManiFest() {
    return mWealthDecorManifestHolder != null ? (WealthDecorManiFest) mWealthDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls remove on the bless card holder.
   */
  public void removeBlessCardManifest() {
    if (mBlessCardManifestHolder != null) {
      mBlessCardManifestHolder.remove();
    }
  }

  /**
   * Calls remove on the wealth decoration holder.
   */
  public void removeWealthDecorManifest() {
    if (mWealthDecorManifestHolder != null) {
      mWealthDecorManifestHolder.remove();
    }
  }

  /**
   * Calls remove on the shimmer decoration holder.
   */
  public void removeShimmerDecorManifest() {
    if (mShimmerDecorManifestHolder != null) {
      mShimmerDecorManifestHolder.remove();
    }
  }

  /**
   * Calls removeVersion on the bless card holder.
   */
  public void removeBlessCardVersion() {
    if (mBlessCardManifestHolder != null) {
      mBlessCardManifestHolder.removeVersion();
    }
  }

  /**
   * Calls removeVersion on the wealth decoration holder.
   */
  public void removeWealthDecorVersion() {
    if (mWealthDecorManifestHolder != null) {
      mWealthDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls removeVersion on the shimmer decoration holder.
   */
  public void removeShimmerDecorVersion() {
    if (mShimmerDecorManifestHolder != null) {
      mShimmerDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Null when there is no holder; otherwise whatever set verify returns.
   */
  public Set<String> verifyBlessCardManifestData(BlessCardManifest manifest) {
    if (mBlessCardManifestHolder != null) {
      return mBlessCardManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Null when there is no holder; otherwise whatever set verify returns.
   */
  public Set<String> verifyWealthDecorManifestData(WealthDecorManiFest manifest) {
    if (mWealthDecorManifestHolder != null) {
      return mWealthDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls update on the bless card holder.
   */
  public void updateBlessCardManifest(BlessCardManifest manifest) {
    if (mBlessCardManifestHolder != null) {
      mBlessCardManifestHolder.update(manifest);
    }
  }

  /**
   * Calls update on the wealth decoration holder.
   */
  public void updateWealthDecorManifest(WealthDecorManiFest manifest) {
    if (mWealthDecorManifestHolder != null) {
      mWealthDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Head decoration version, or 0 before Init.
   */
  public int getHeadDecorVersion() {
    return mHeadDecorManifestHolder != null ? mHeadDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a HeadDecorManiFest is stored.
   */
  public HeadDecorManiFest getHeadDecorManiFest() {
    return mHeadDecorManifestHolder != null ? (HeadDecorManiFest) mHeadDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the head decoration holder.
   */
  public void removeHeadDecorVersion() {
    if (mHeadDecorManifestHolder != null) {
      mHeadDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the head decoration holder.
   */
  public void removeHeadDecorManifest() {
    if (mHeadDecorManifestHolder != null) {
      mHeadDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyHeadDecorManifestData(HeadDecorManiFest manifest) {
    if (mHeadDecorManifestHolder != null) {
      return mHeadDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the head decoration holder.
   */
  public void saveHeadDecorManifest(HeadDecorManiFest manifest) {
    if (mHeadDecorManifestHolder != null) {
      mHeadDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the head decoration holder.
   */
  public void updateHeadDecorManifest(HeadDecorManiFest manifest) {
    if (mHeadDecorManifestHolder != null) {
      mHeadDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Family decoration version, or 0 before Init.
   */
  public int getFamilyDecorVersion() {
    return mFamilyDecorManifestHolder != null ? mFamilyDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a FamilyDecorManiFest is stored.
   */
  public FamilyDecorManiFest getFamilyDecorManiFest() {
    return mFamilyDecorManifestHolder != null ? (FamilyDecorManiFest) mFamilyDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the family decoration holder.
   */
  public void removeFamilyDecorVersion() {
    if (mFamilyDecorManifestHolder != null) {
      mFamilyDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the family decoration holder.
   */
  public void removeFamilyDecorManifest() {
    if (mFamilyDecorManifestHolder != null) {
      mFamilyDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyFamilyDecorManifestData(FamilyDecorManiFest manifest) {
    if (mFamilyDecorManifestHolder != null) {
      return mFamilyDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the family decoration holder.
   */
  public void saveFamilyDecorManifest(FamilyDecorManiFest manifest) {
    if (mFamilyDecorManifestHolder != null) {
      mFamilyDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the family decoration holder.
   */
  public void updateFamilyDecorManifest(FamilyDecorManiFest manifest) {
    if (mFamilyDecorManifestHolder != null) {
      mFamilyDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Name decoration version, or 0 before Init.
   */
  public int getNameDecorVersion() {
    return mNameDecorManifestHolder != null ? mNameDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a NameDecorManiFest is stored.
   */
  public NameDecorManiFest getNameDecorManiFest() {
    return mNameDecorManifestHolder != null ? (NameDecorManiFest) mNameDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the name decoration holder.
   */
  public void removeNameDecorVersion() {
    if (mNameDecorManifestHolder != null) {
      mNameDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the name decoration holder.
   */
  public void removeNameDecorManifest() {
    if (mNameDecorManifestHolder != null) {
      mNameDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyNameDecorManifestData(NameDecorManiFest manifest) {
    if (mNameDecorManifestHolder != null) {
      return mNameDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the name decoration holder.
   */
  public void saveNameDecorManifest(NameDecorManiFest manifest) {
    if (mNameDecorManifestHolder != null) {
      mNameDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the name decoration holder.
   */
  public void updateNameDecorManifest(NameDecorManiFest manifest) {
    if (mNameDecorManifestHolder != null) {
      mNameDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Message decoration version, or 0 before Init.
   */
  public int getMsgDecorVersion() {
    return mMsgDecorManifestHolder != null ? mMsgDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a MsgDecorManiFest is stored.
   */
  public MsgDecorManiFest getMsgDecorManiFest() {
    return mMsgDecorManifestHolder != null ? (MsgDecorManiFest) mMsgDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the message decoration holder.
   */
  public void removeMsgDecorVersion() {
    if (mMsgDecorManifestHolder != null) {
      mMsgDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the message decoration holder; it does not clear mMsgDecorCache, which only
   * ClearCache empties.
   */
  public void removeMsgDecorManifest() {
    if (mMsgDecorManifestHolder != null) {
      mMsgDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyMsgDecorManifestData(MsgDecorManiFest manifest) {
    if (mMsgDecorManifestHolder != null) {
      return mMsgDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the message decoration holder.
   */
  public void saveMsgDecorManifest(MsgDecorManiFest manifest) {
    if (mMsgDecorManifestHolder != null) {
      mMsgDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the message decoration holder.
   */
  public void updateMsgDecorManifest(MsgDecorManiFest manifest) {
    if (mMsgDecorManifestHolder != null) {
      mMsgDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Emotion version, or 0 before Init.
   */
  public int getEmotionVersion() {
    return mEmotionManifestHolder != null ? mEmotionManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes an EmotionManiFest is stored.
   */
  public EmotionManiFest getEmotionManiFest() {
    return mEmotionManifestHolder != null ? (EmotionManiFest) mEmotionManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the emotion holder.
   */
  public void removeEmotionManifestVersion() {
    if (mEmotionManifestHolder != null) {
      mEmotionManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the emotion holder.
   */
  public void removeEmotionManifest() {
    if (mEmotionManifestHolder != null) {
      mEmotionManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyEmotionManifestData(EmotionManiFest manifest) {
    if (mEmotionManifestHolder != null) {
      return mEmotionManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the emotion holder.
   */
  public void saveEmotionManifest(EmotionManiFest manifest) {
    if (mEmotionManifestHolder != null) {
      mEmotionManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the emotion holder.
   */
  public void updateEmotionManifest(EmotionManiFest manifest) {
    if (mEmotionManifestHolder != null) {
      mEmotionManifestHolder.update(manifest);
    }
  }

  /**
   * Mic decoration version, or 0 before Init.
   */
  public int getMicDecorVersion() {
    return mMicDecorManifestHolder != null ? mMicDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a MicDecorManifest is stored.
   */
  public MicDecorManifest getMicDecorManiFest() {
    return mMicDecorManifestHolder != null ? (MicDecorManifest) mMicDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the mic decoration holder.
   */
  public void removeMicDecorVersion() {
    if (mMicDecorManifestHolder != null) {
      mMicDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the mic decoration holder.
   */
  public void removeMicDecorManifest() {
    if (mMicDecorManifestHolder != null) {
      mMicDecorManifestHolder.remove();
    }
  }

  /**
   * Whole-manifest check returning a set, or null without a holder.
   */
  public Set<String> verifyMicDecorManifestData(MicDecorManifest manifest) {
    if (mMicDecorManifestHolder != null) {
      return mMicDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Single-item check by micDecorId; false covers both a failed check and a missing holder.
   */
  public boolean verifyMicDecorManifestItemData(int micDecorId, MicDecorManifest.MicDecorManiFestItem item) {
    if (mMicDecorManifestHolder != null) {
      return mMicDecorManifestHolder.verifyItem(micDecorId, item);
    }
    return false;
  }

  /**
   * Calls save on the mic decoration holder.
   */
  public void saveMicDecorManifest(MicDecorManifest manifest) {
    if (mMicDecorManifestHolder != null) {
      mMicDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the mic decoration holder.
   */
  public void updateMicDecorManifest(MicDecorManifest manifest) {
    if (mMicDecorManifestHolder != null) {
      mMicDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Card decoration version, or 0 before Init.
   */
  public int getCardDecorVersion() {
    return mCardDecorManifestHolder != null ? mCardDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a CardDecorManifest is stored.
   */
  public CardDecorManifest getCardDecorManiFest() {
    return mCardDecorManifestHolder != null ? (CardDecorManifest) mCardDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the card decoration holder.
   */
  public void removeCardDecorVersion() {
    if (mCardDecorManifestHolder != null) {
      mCardDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the card decoration holder.
   */
  public void removeCardDecorManifest() {
    if (mCardDecorManifestHolder != null) {
      mCardDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyCardDecorManifestData(CardDecorManifest manifest) {
    if (mCardDecorManifestHolder != null) {
      return mCardDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * The parameter is named nameDecorId, yet it goes to the card decoration holder's verifyItem;
   * false also when there is no holder.
   */
  public boolean verifyCardDecorManifestItemData(int nameDecorId, CardDecorManifest.CardDecorManiFestItem item) {
    if (mCardDecorManifestHolder != null) {
      return mCardDecorManifestHolder.verifyItem(nameDecorId, item);
    }
    return false;
  }

  /**
   * Calls save on the card decoration holder.
   */
  public void saveCardDecorManifest(CardDecorManifest manifest) {
    if (mCardDecorManifestHolder != null) {
      mCardDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the card decoration holder.
   */
  public void updateCardDecorManifest(CardDecorManifest manifest) {
    if (mCardDecorManifestHolder != null) {
      mCardDecorManifestHolder.update(manifest);
    }
  }

  /**
   * FM seat decoration version, or 0 before Init.
   */
  public int getFmSeatDecorVersion() {
    return mFmSeatDecorManifestHolder != null ? mFmSeatDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a FmSeatDecorationManifest is stored.
   */
  public FmSeatDecorationManifest getFmSeatDecorationManifest() {
    return mFmSeatDecorManifestHolder != null ? (FmSeatDecorationManifest) mFmSeatDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the FM seat decoration holder.
   */
  public void removeFmSeatDecorVersion() {
    if (mFmSeatDecorManifestHolder != null) {
      mFmSeatDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the FM seat decoration holder.
   */
  public void removeFmSeatDecorManifest() {
    if (mFmSeatDecorManifestHolder != null) {
      mFmSeatDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyFmSeatDecorManifestData(FmSeatDecorationManifest manifest) {
    if (mFmSeatDecorManifestHolder != null) {
      return mFmSeatDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the FM seat decoration holder.
   */
  public void saveFmSeatManifest(FmSeatDecorationManifest manifest) {
    if (mFmSeatDecorManifestHolder != null) {
      mFmSeatDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the FM seat decoration holder.
   */
  public void updateFmSeatDecorManifest(FmSeatDecorationManifest manifest) {
    if (mFmSeatDecorManifestHolder != null) {
      mFmSeatDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Voice seat decoration version, or 0 before Init.
   */
  public int getVoiceSeatDecorVersion() {
    return mVoiceSeatDecorManifestHolder != null ? mVoiceSeatDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a VoiceSeatDecorationManifest is stored.
   */
  public VoiceSeatDecorationManifest getVoiceSeatDecorationManifest() {
    return mVoiceSeatDecorManifestHolder != null ? (VoiceSeatDecorationManifest) mVoiceSeatDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the voice seat decoration holder.
   */
  public void removeVoiceSeatDecorVersion() {
    if (mVoiceSeatDecorManifestHolder != null) {
      mVoiceSeatDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the voice seat decoration holder.
   */
  public void removeVoiceSeatDecorManifest() {
    if (mVoiceSeatDecorManifestHolder != null) {
      mVoiceSeatDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyVoiceSeatDecorManifestData(VoiceSeatDecorationManifest manifest) {
    if (mVoiceSeatDecorManifestHolder != null) {
      return mVoiceSeatDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the voice seat decoration holder.
   */
  public void saveVoiceSeatManifest(VoiceSeatDecorationManifest manifest) {
    if (mVoiceSeatDecorManifestHolder != null) {
      mVoiceSeatDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the voice seat decoration holder.
   */
  public void updateVoiceSeatDecorManifest(VoiceSeatDecorationManifest manifest) {
    if (mVoiceSeatDecorManifestHolder != null) {
      mVoiceSeatDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Enter effect version, or 0 before Init.
   */
  public int getEnterEffectVersion() {
    return mEnterEffectManifestHolder != null ? mEnterEffectManifestHolder.getVersion() : 0;
  }

  /**
   * Placed among the enter effect methods but reads the room decorate holder; 0 before Init.
   */
  public int getRoomDecorateVersion() {
    return mRoomDecorateManifestHolder != null ? mRoomDecorateManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes an EnterEffectManifestBean is stored.
   */
  public EnterEffectManifestBean getEnterEffectManiFest() {
    return mEnterEffectManifestHolder != null ? (EnterEffectManifestBean) mEnterEffectManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the enter effect holder.
   */
  public void removeEnterEffectVersion() {
    if (mEnterEffectManifestHolder != null) {
      mEnterEffectManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the enter effect holder.
   */
  public void removeEnterEffectManifest() {
    if (mEnterEffectManifestHolder != null) {
      mEnterEffectManifestHolder.remove();
    }
  }

  /**
   * Room decorate removal; its version is cleared separately by removeRoomDecorateVersion.
   */
  public void removeRoomDecorateManifest() {
    if (mRoomDecorateManifestHolder != null) {
      mRoomDecorateManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyEnterEffectManifestData(EnterEffectManifestBean manifest) {
    if (mEnterEffectManifestHolder != null) {
      return mEnterEffectManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Room decorate check; null without a holder.
   */
  public Set<String> verifyRoomDecorateData(RoomDecorateManiFest manifest) {
    if (mRoomDecorateManifestHolder != null) {
      return mRoomDecorateManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Item check by enterEffectId; false also when there is no holder.
   */
  public boolean verifyEnterEffectManifestItemData(int enterEffectId, EnterEffectManifestBean.EnterEffectManiFestItem item) {
    if (mEnterEffectManifestHolder != null) {
      return mEnterEffectManifestHolder.verifyItem(enterEffectId, item);
    }
    return false;
  }

  /**
   * Calls save on the enter effect holder.
   */
  public void saveEnterEffectManifest(EnterEffectManifestBean manifest) {
    if (mEnterEffectManifestHolder != null) {
      mEnterEffectManifestHolder.save(manifest);
    }
  }

  /**
   * Calls save on the room decorate holder.
   */
  public void saveRoomDecorateManifest(RoomDecorateManiFest manifest) {
    if (mRoomDecorateManifestHolder != null) {
      mRoomDecorateManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the enter effect holder.
   */
  public void updateEnterEffectManifest(EnterEffectManifestBean manifest) {
    if (mEnterEffectManifestHolder != null) {
      mEnterEffectManifestHolder.update(manifest);
    }
  }

  /**
   * Room welcome effect version, or 0 before Init.
   */
  public int getRoomWelcomeEffectVersion() {
    return mRoomWelcomeEffectManifestHolder != null ? mRoomWelcomeEffectManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a RoomWelcomeEffectManifestBean is stored.
   */
  public RoomWelcomeEffectManifestBean getRoomWelcomeEffectManiFest() {
    return mRoomWelcomeEffectManifestHolder != null ? (RoomWelcomeEffectManifestBean) mRoomWelcomeEffectManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the room welcome effect holder.
   */
  public void removeRoomWelcomeEffectVersion() {
    if (mRoomWelcomeEffectManifestHolder != null) {
      mRoomWelcomeEffectManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the room welcome effect holder.
   */
  public void removeRoomWelcomeEffectManifest() {
    if (mRoomWelcomeEffectManifestHolder != null) {
      mRoomWelcomeEffectManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyRoomWelcomeEffectManifestData(RoomWelcomeEffectManifestBean manifest) {
    if (mRoomWelcomeEffectManifestHolder != null) {
      return mRoomWelcomeEffectManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the room welcome effect holder.
   */
  public void saveRoomWelcomeEffectManifest(RoomWelcomeEffectManifestBean manifest) {
    if (mRoomWelcomeEffectManifestHolder != null) {
      mRoomWelcomeEffectManifestHolder.save(manifest);
    }
  }

  /**
   * Red packet cover version, or 0 before Init.
   */
  public int getRedPacketCoverVersion() {
    return mRedPacketCoverManifestHolder != null ? mRedPacketCoverManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a RedPacketCoverManiFest is stored.
   */
  public RedPacketCoverManiFest getRedPacketCoverManiFest() {
    return mRedPacketCoverManifestHolder != null ? (RedPacketCoverManiFest) mRedPacketCoverManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the red packet cover holder.
   */
  public void removeRedPacketCoverVersion() {
    if (mRedPacketCoverManifestHolder != null) {
      mRedPacketCoverManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the red packet cover holder.
   */
  public void removeRedPacketCoverManifest() {
    if (mRedPacketCoverManifestHolder != null) {
      mRedPacketCoverManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyRedPacketCoverManifestData(RedPacketCoverManiFest manifest) {
    if (mRedPacketCoverManifestHolder != null) {
      return mRedPacketCoverManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the red packet cover holder.
   */
  public void saveRedPacketCoverManifest(RedPacketCoverManiFest manifest) {
    if (mRedPacketCoverManifestHolder != null) {
      mRedPacketCoverManifestHolder.save(manifest);
    }
  }

  /**
   * Like effects version, or 0 before Init.
   */
  public int getLikeEffectsVersion() {
    return mLikeEffectsManifestHolder != null ? mLikeEffectsManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a LikeEffectsManiFestBean is stored.
   */
  public LikeEffectsManiFestBean getLikeEffectsManiFest() {
    return mLikeEffectsManifestHolder != null ? (LikeEffectsManiFestBean) mLikeEffectsManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the like effects holder.
   */
  public void removeLikeEffectsVersion() {
    if (mLikeEffectsManifestHolder != null) {
      mLikeEffectsManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the like effects holder.
   */
  public void removeLikeEffectsManifest() {
    if (mLikeEffectsManifestHolder != null) {
      mLikeEffectsManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyLikeEffectsManifestData(LikeEffectsManiFestBean manifest) {
    if (mLikeEffectsManifestHolder != null) {
      return mLikeEffectsManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the like effects holder.
   */
  public void saveLikeEffectsManifest(LikeEffectsManiFestBean manifest) {
    if (mLikeEffectsManifestHolder != null) {
      mLikeEffectsManifestHolder.save(manifest);
    }
  }

  /**
   * Label effects version, or 0 before Init.
   */
  public int getLabelEffectsVersion() {
    return mLabelEffectsManifestHolder != null ? mLabelEffectsManifestHolder.getVersion() : 0;
  }

  /**
   * Gift giving effects version, or 0 before Init.
   */
  public int getGiftGivingEffectsVersion() {
    return mGiftGivingManifestHolder != null ? mGiftGivingManifestHolder.getVersion() : 0;
  }

  /**
   * Room head decoration version, or 0 before Init.
   */
  public int getRoomHeadDecorVersion() {
    return mRoomHeadDecorManifestHolder != null ? mRoomHeadDecorManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a LabelEffectsManiFestBean is stored.
   */
  public LabelEffectsManiFestBean getLabelEffectsManiFest() {
    return mLabelEffectsManifestHolder != null ? (LabelEffectsManiFestBean) mLabelEffectsManifestHolder.getManifest() : null;
  }

  /**
   * Same holder and cast as getGiftGivingDecorManiFest below; both return the same object.
   */
  public GiftGivingEffectsManiFestBean getGiftGivingEffectsManiFest() {
    return mGiftGivingManifestHolder != null ? (GiftGivingEffectsManiFestBean) mGiftGivingManifestHolder.getManifest() : null;
  }

  /**
   * Identical in body to getGiftGivingEffectsManiFest above.
   */
  public GiftGivingEffectsManiFestBean getGiftGivingDecorManiFest() {
    return mGiftGivingManifestHolder != null ? (GiftGivingEffectsManiFestBean) mGiftGivingManifestHolder.getManifest() : null;
  }

  /**
   * The cast assumes a RoomHeadDecorManiFest is stored.
   */
  public RoomHeadDecorManiFest getRoomHeadDecorManiFest() {
    return mRoomHeadDecorManifestHolder != null ? (RoomHeadDecorManiFest) mRoomHeadDecorManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the label effects holder.
   */
  public void removeLabelEffectsVersion() {
    if (mLabelEffectsManifestHolder != null) {
      mLabelEffectsManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the label effects holder.
   */
  public void removeLabelEffectsManifest() {
    if (mLabelEffectsManifestHolder != null) {
      mLabelEffectsManifestHolder.remove();
    }
  }

  /**
   * Calls removeVersion on the gift giving effects holder.
   */
  public void removeGiftGivingEffectsVersion() {
    if (mGiftGivingManifestHolder != null) {
      mGiftGivingManifestHolder.removeVersion();
    }
  }

  /**
   * Calls removeVersion on the room head decoration holder.
   */
  public void removeRoomHeadDecorVersion() {
    if (mRoomHeadDecorManifestHolder != null) {
      mRoomHeadDecorManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the gift giving effects holder.
   */
  public void removeGiftGivingEffectsManifest() {
    if (mGiftGivingManifestHolder != null) {
      mGiftGivingManifestHolder.remove();
    }
  }

  /**
   * Calls remove on the room head decoration holder.
   */
  public void removeRoomHeadDecorManifest() {
    if (mRoomHeadDecorManifestHolder != null) {
      mRoomHeadDecorManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyLabelEffectsManifestData(LabelEffectsManiFestBean manifest) {
    if (mLabelEffectsManifestHolder != null) {
      return mLabelEffectsManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyGiftGivingEffectsManifestData(GiftGivingEffectsManiFestBean manifest) {
    if (mGiftGivingManifestHolder != null) {
      return mGiftGivingManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyRoomHeadDecorManifestData(RoomHeadDecorManiFest manifest) {
    if (mRoomHeadDecorManifestHolder != null) {
      return mRoomHeadDecorManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the label effects holder.
   */
  public void saveLabelEffectsManifest(LabelEffectsManiFestBean manifest) {
    if (mLabelEffectsManifestHolder != null) {
      mLabelEffectsManifestHolder.save(manifest);
    }
  }

  /**
   * Calls save on the gift giving effects holder.
   */
  public void saveGiftGivingEffectsManifest(GiftGivingEffectsManiFestBean manifest) {
    if (mGiftGivingManifestHolder != null) {
      mGiftGivingManifestHolder.save(manifest);
    }
  }

  /**
   * Calls save on the room head decoration holder.
   */
  public void saveRoomHeadDecorManifest(RoomHeadDecorManiFest manifest) {
    if (mRoomHeadDecorManifestHolder != null) {
      mRoomHeadDecorManifestHolder.save(manifest);
    }
  }

  /**
   * Calls update on the room head decoration holder.
   */
  public void updateRoomHeadDecorManifest(RoomHeadDecorManiFest manifest) {
    if (mRoomHeadDecorManifestHolder != null) {
      mRoomHeadDecorManifestHolder.update(manifest);
    }
  }

  /**
   * Medal version, or 0 before Init.
   */
  public int getMedalEffectVersion() {
    return mMedalManifestHolder != null ? mMedalManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a MedalManifestBean is stored.
   */
  public MedalManifestBean getMedalEffectManiFest() {
    return mMedalManifestHolder != null ? (MedalManifestBean) mMedalManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the medal holder.
   */
  public void removeMedalEffectVersion() {
    if (mMedalManifestHolder != null) {
      mMedalManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the medal holder.
   */
  public void removeMedalEffectManifest() {
    if (mMedalManifestHolder != null) {
      mMedalManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyMedalEffectManifestData(MedalManifestBean manifest) {
    if (mMedalManifestHolder != null) {
      return mMedalManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Calls save on the medal holder.
   */
  public void saveMedalEffectManifest(MedalManifestBean manifest) {
    if (mMedalManifestHolder != null) {
      mMedalManifestHolder.save(manifest);
    }
  }

  /**
   * Dress-up version, kept apart from getRelationshipVersion below.
   */
  public int getRelationshipDressUpVersion() {
    return mRelationshipDressUpManifestHolder != null ? mRelationshipDressUpManifestHolder.getVersion() : 0;
  }

  /**
   * Relationship version, or 0 before Init.
   */
  public int getRelationshipVersion() {
    return mRelationshipManifestHolder != null ? mRelationshipManifestHolder.getVersion() : 0;
  }

  /**
   * Page effect version, or 0 before Init.
   */
  public int getPageEffectVersion() {
    return mPageEffectManifestHolder != null ? mPageEffectManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a RoomDecorateManiFest is stored.
   */
  public RoomDecorateManiFest getRoomDecorateManiFest() {
    return mRoomDecorateManifestHolder != null ? (RoomDecorateManiFest) mRoomDecorateManifestHolder.getManifest() : null;
  }

  /**
   * Same holder and cast as getRelationshipDressUpManifest below; only the capitalisation of the
   * name differs.
   */
  public RelationshipDressUpEffectsManiFestBean getRelationshipDressUpManiFest() {
    return mRelationshipDressUpManifestHolder != null ? (RelationshipDressUpEffectsManiFestBean) mRelationshipDressUpManifestHolder.getManifest() : null;
  }

  /**
   * Identical in body to getRelationshipDressUpManiFest above.
   */
  public RelationshipDressUpEffectsManiFestBean getRelationshipDressUpManifest() {
    return mRelationshipDressUpManifestHolder != null ? (RelationshipDressUpEffectsManiFestBean) mRelationshipDressUpManifestHolder.getManifest() : null;
  }

  /**
   * The cast assumes a RelationshipEffectsManiFestBean is stored.
   */
  public RelationshipEffectsManiFestBean getRelationshipManiFest() {
    return mRelationshipManifestHolder != null ? (RelationshipEffectsManiFestBean) mRelationshipManifestHolder.getManifest() : null;
  }

  /**
   * The cast assumes a PageEffectManifest is stored.
   */
  public PageEffectManifest getPageEffectManiFest() {
    return mPageEffectManifestHolder != null ? (PageEffectManifest) mPageEffectManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the room decorate holder; the manifest goes through
   * removeRoomDecorateManifest.
   */
  public void removeRoomDecorateVersion() {
    if (mRoomDecorateManifestHolder != null) {
      mRoomDecorateManifestHolder.removeVersion();
    }
  }

  /**
   * Calls removeVersion on the dress-up holder.
   */
  public void removeRelationshipDressUpVersion() {
    if (mRelationshipDressUpManifestHolder != null) {
      mRelationshipDressUpManifestHolder.removeVersion();
    }
  }

  /**
   * Calls removeVersion on the relationship holder.
   */
  public void removeRelationshipVersion() {
    if (mRelationshipManifestHolder != null) {
      mRelationshipManifestHolder.removeVersion();
    }
  }

  /**
   * Calls removeVersion on the page effect holder.
   */
  public void removePageEffectVersion() {
    if (mPageEffectManifestHolder != null) {
      mPageEffectManifestHolder.removeVersion();
    }
  }

  /**
   * Cake version, or 0 before Init.
   */
  public int getCakeDecorVersion() {
    return mCakeManifestHolder != null ? mCakeManifestHolder.getVersion() : 0;
  }

  /**
   * The cast assumes a CakeManifest is stored.
   */
  public CakeManifest getCakeManiFest() {
    return mCakeManifestHolder != null ? (CakeManifest) mCakeManifestHolder.getManifest() : null;
  }

  /**
   * Calls removeVersion on the cake holder.
   */
  public void removeCakeVersion() {
    if (mCakeManifestHolder != null) {
      mCakeManifestHolder.removeVersion();
    }
  }

  /**
   * Calls remove on the cake holder.
   */
  public void removeCakeManifest() {
    if (mCakeManifestHolder != null) {
      mCakeManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyCakeManifestData(CakeManifest manifest) {
    if (mCakeManifestHolder != null) {
      return mCakeManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Item check by cakeId; false also when there is no holder.
   */
  public boolean verifyCakeManifestItemData(int cakeId, CakeManifest.CakeManiFestItem item) {
    if (mCakeManifestHolder != null) {
      return mCakeManifestHolder.verifyItem(cakeId, item);
    }
    return false;
  }

  /**
   * Calls remove on the dress-up holder.
   */
  public void removeRelationshipDressUpManifest() {
    if (mRelationshipDressUpManifestHolder != null) {
      mRelationshipDressUpManifestHolder.remove();
    }
  }


  /**
   * Calls remove on the relationship holder.
   */
  public void removeRelationshipManifest() {
    if (mRelationshipManifestHolder != null) {
      mRelationshipManifestHolder.remove();
    }
  }

  /**
   * Calls remove on the page effect holder.
   */
  public void removePageEffectManifest() {
    if (mPageEffectManifestHolder != null) {
      mPageEffectManifestHolder.remove();
    }
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyRelationshipDressUpManifestData(RelationshipDressUpEffectsManiFestBean manifest) {
    if (mRelationshipDressUpManifestHolder!= null) {
      return mRelationshipDressUpManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyRelationshipManifestData(RelationshipEffectsManiFestBean manifest) {
    if (mRelationshipManifestHolder!= null) {
      return mRelationshipManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Null without a holder.
   */
  public Set<String> verifyPageEffectManifestData(PageEffectManifest manifest) {
    if (mPageEffectManifestHolder!= null) {
      return mPageEffectManifestHolder.verify(manifest);
    }
    return null;
  }

  /**
   * Saves through the page effect holder; "Manifest" appears twice in the name, and callers must
   * use it as spelled.
   */
  public void savePageEffectManifestManifest(PageEffectManifest manifest) {
    if (mPageEffectManifestHolder != null) {
      mPageEffectManifestHolder.save(manifest);
    }
  }

  /**
   * Dress-up download; no-op before Init.
   */
  public void downloadAndSaveRelationshipDressUpManifestResource(RelationshipDressUpEffectsManiFestBean manifest, boolean forceDisk) {
    if (mRelationshipDressUpManifestHolder != null) {
      mRelationshipDressUpManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Relationship download; no-op before Init.
   */
  public void downloadAndSaveRelationshipManifestResource(RelationshipEffectsManiFestBean manifest, boolean forceDisk) {
    if (mRelationshipManifestHolder != null) {
      mRelationshipManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }

  /**
   * Page effect download, the last holder wrapper; like the rest it does nothing while
   * mPageEffectManifestHolder is null.
   */
  public void downloadAndSavePageEffectManifestResource(PageEffectManifest manifest, boolean forceDisk) {
    if (mPageEffectManifestHolder != null) {
      mPageEffectManifestHolder.downloadAndSave(manifest, forceDisk);
    }
  }
}
