/*
 * Runs room sharing to outside apps through one shared instance. A caller stores a ShareBuilder
 * with build and then calls a shareTo method. That method asks for storage permission, reads the
 * title, message and link, checks the app is installed, schedules background work and clears the
 * builder. shareSoftware fetches a share code, returns to the main thread and, by the platform's
 * jump_config entry, shares a web link, a captured screen or a generated game-over image. Codes
 * received are kept in shareCode and sent with every success report.
 */
package cybemex.project.voice.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sytarex.support.ShareAvailabilityChecker;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.ThreadUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.garteria.HandlerUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cybemex.project.MainApplication;
import cybemex.project.ChannelConfig;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.event.ShareWeChatEvent;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.voice.dialog.VoiceInviteFriendDialog;
import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_share.bean.ShareCodeBean;
import org.greenrobot.eventbus.EventBus;

import events.RoomEvents;

public class ShareToolKit {
    private static final String TAG = "ShareToolKit";
    /**
     * Created eagerly; destroy sets it to null, and getInstance creates a new one on the next
     * call.
     */
    private static ShareToolKit shareTool = new ShareToolKit();
    /**
     * Static, so the builder set by build survives destroy and is shared by every instance until
     * clearData runs.
     */
    private static ShareBuilder mBuilder;

    /**
     * Set by each shareTo call and read later, on the main thread, by shareSoftware's callback to
     * look up jump_config, fromSource and the localized title and content.
     */
    private PublicShareCase.ShareBean shareBean;
    /**
     * Most recent share code from any request; each response that carries one overwrites it, and
     * every success report sends it.
     */
    private String shareCode;

    private ShareToolKit() {

    }

    private static ShareToolKit getInstance() {
        if (shareTool == null) {
            shareTool = new ShareToolKit();
        }
        return shareTool;
    }

    public static ShareToolKit create() {
        return getInstance();
    }

    /**
     * Must run before each shareTo call, because each of those reads mBuilder and then clears it.
     */
    public static ShareToolKit build(ShareBuilder builder) {
        mBuilder = builder;
        return getInstance();
    }



    public static void destroy() {
        shareTool = null;
    }

    /**
     * The runnable runs only when storage permission is granted; on denial a toast is shown and
     * nothing else happens, so the builder is not cleared.
     */
    private void requestPermission(Activity activity, Runnable runnable) {
        ChatShareUtils.requestStoragePermission(activity, granted -> {
            if (granted) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                ToastUtils.showRes(R.string.permission_read_store_error);
            }
        });
    }


    private void clearData() {
        mBuilder = null;
    }

    /**
     * Listener for link and captured-screen shares; every callback only logs, except success,
     * which also reports with the current shareCode.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.info(TAG, "share: onStart" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.info(TAG, "share to " + share_media + " success");
            String shareMediaType = ShareMedia.getShareMedia().getType();
            if (TextUtils.equals(shareMediaType, "share_to_weixin_qq")) {
                shareSuccessReported("share_to_weixin_qq");
            } else {
                shareSuccessReported("share_to_weixin_qq");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable error) {
            Logger.info(TAG, "error when share to " + share_media.toString() + " info: " + error.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.info(TAG, "cancel when share to " + share_media.toString());
        }

    };

    /**
     * share to WeChat
     */
    public void shareToWeChat(Activity activity, PublicShareCase.ShareBean shareBean, VoiceSAFBean bean) {
        // Title, message and link are read here, before clearData, so the background task holds
        // its own copies and no longer needs the builder.
        requestPermission(activity, () -> {
            this.shareBean = shareBean;
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
            String title = mBuilder.getShareTitle();
            String msg = mBuilder.getShareMsg();
            String url = mBuilder.getShareUrl();
            Logger.debug(TAG, "shareToWeChat");
            // When WeChat is not installed, filterAppExit shows a toast and the share is skipped,
            // but the builder is still cleared below.
            if (filterAppExit("share_through_weixin")) {
                ThreadUtils.execute(() -> {
                    shareSoftware(SHARE_MEDIA.WEIXIN, activity, title, msg, url, bean);
                });
            }
            // Runs right after the task is scheduled, not after the share finishes; this works
            // because the values above are already captured.
            clearData();
        });
    }

    /**
     * share to Moment
     */
    public void shareToMoments(Activity activity, PublicShareCase.ShareBean shareBean, VoiceSAFBean bean) {
        requestPermission(activity, () -> {
            this.shareBean = shareBean;
            ShareMedia.getShareMedia().setType("share_to_weixin_qq");
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
            String title = mBuilder.getShareTitle();
            String msg = mBuilder.getShareMsg();
            String url = mBuilder.getShareUrl();
            if (filterAppExit("share_through_weixin")) {
                ThreadUtils.execute(() -> {
                    shareSoftware(SHARE_MEDIA.WEIXIN_CIRCLE, activity, title, msg, url, bean);
                });
            }
            clearData();
        });
    }

    /**
     * share to FaceBook
     */
    public void shareToFaceBook(Activity activity, PublicShareCase.ShareBean shareBean, VoiceSAFBean bean) {
        requestPermission(activity, () -> {
            this.shareBean = shareBean;
            ShareMedia.getShareMedia().setType("share_to_weixin_qq");
            String title = mBuilder.getShareTitle();
            String msg = mBuilder.getShareMsg();
            String url = mBuilder.getShareUrl();
            if (filterAppExit("share_through_facebook")) {
                // The media type is recorded only once Facebook is known to be installed.
                ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
                ThreadUtils.execute(() -> {
                    shareSoftware(SHARE_MEDIA.FACEBOOK, activity, title, msg, url, bean);
                });
            }
            clearData();
        });
    }

    /**
     * share to QQ
     */
    public void shareToQQ(Activity activity, PublicShareCase.ShareBean shareBean, VoiceSAFBean bean) {
        requestPermission(activity, () -> {
            this.shareBean = shareBean;
            ShareMedia.getShareMedia().setType("share_to_weixin_qq");
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
            String title = mBuilder.getShareTitle();
            String msg = mBuilder.getShareMsg();
            String url = mBuilder.getShareUrl();
            if (filterAppExit("share_through_qq")) {
                // Messages over 60 characters are cut to 57 plus an ellipsis, so a 100-character
                // message becomes 57 + 3 = 60 characters.
                if (!TextUtils.isEmpty(msg) && msg.length() > 60) {
                    msg = msg.substring(0, 57) + "...";
                }
                // A second variable is needed because msg is reassigned above, and the lambda can
                // only capture an effectively final value.
                String desc = msg;
                ThreadUtils.execute(() -> {
                    shareSoftware(SHARE_MEDIA.QQ, activity, title, desc, url, bean);
                });
            }
            clearData();
        });
    }

    /**
     * share to Line
     */
    public void shareToLine(Activity activity, PublicShareCase.ShareBean shareBean, VoiceSAFBean bean) {
        requestPermission(activity, () -> {
            this.shareBean = shareBean;
            ShareMedia.getShareMedia().setType("share_to_weixin_qq");
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
            String title = mBuilder.getShareTitle();
            String msg = mBuilder.getShareMsg();
            String url = mBuilder.getShareUrl();
            if (filterAppExit("share_through_line")) {
                // Replaces the QQ media type set above once Line is known to be installed.
                ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
                ThreadUtils.execute(() -> {
                    shareSoftware(SHARE_MEDIA.LINE, activity, title, msg, url, bean);
                });
            }
            clearData();
        });
    }

    /**
     * Opens the in-app invite dialog; unlike the other targets, it neither reads nor clears the
     * builder.
     */
    public void shareToGameFriend(Activity activity) {
        new VoiceInviteFriendDialog(activity).show();
    }

    /**
     * Only clears the builder; no share is sent from here.
     */
    public void shareToFamily() {
        clearData();
    }

    public void shareToOther() {
        clearData();
    }


    private void shareSoftware(SHARE_MEDIA platform, final Activity activity, final String title, final String msg, final String url, VoiceSAFBean shareData) {
        // The platform is mapped to a channel string, which is used both for the share-code
        // request and as the key into shareBean.jump_config.
        String channel = ShareBridgeData.reflectShareChannel(platform);
        String fromSource = "from_spy_game_result";
        ApiRequestManager.requestShareCode(channel, fromSource, (resultBean, error) -> {
            // The server callback is posted to the main thread because it builds bitmaps and share
            // actions from the activity.
            HandlerUtils.post(() -> {
                final String finalUrl = getFinalUrl(resultBean, error, url);
                // channel2 decides the form: link shares a web card, screen shares a captured
                // bitmap, and any other value, including a missing entry, falls back to a
                // generated game-over image.
                String channel2 = shareBean.jump_config.get(ShareBridgeData.reflectShareChannel(platform));
                // The link actually shared is derived from finalUrl by ShareBridgeData.roomJump.
                final String roomJumpUrl = ShareBridgeData.roomJump(finalUrl);
                if (TextUtils.equals("link", channel2)) {//url
                    //default thumb
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ChannelConfig.SHARE_THUMB_RES);
                    UMImage imageThumb = new UMImage(activity.getApplicationContext(), bitmap);
                    UMWeb web = new UMWeb(roomJumpUrl);
                    web.setTitle(title);//标题
                    web.setDescription(msg);//描述
                    web.setThumb(imageThumb);  //缩略图
                    //开启分享
                    ShareAction action = new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(mUmShareListener);
                    action.share();
                } else if (TextUtils.equals("screen", channel2)) {
                    Bitmap bitmap = null;
                    // The captured view is fetched from TransportHelper under a key chosen by
                    // fromSource, and the cast expects a Bitmap to be stored there.
                    if (TextUtils.equals("from_room_spy", shareBean.fromSource)) {
                        bitmap = (Bitmap) TransportHelper.getTransport("spy_content_view");
                    } else if (TextUtils.equals("from_room_voice", shareBean.fromSource)) {
                        bitmap = (Bitmap) TransportHelper.getTransport("voice_content_view");
                    } else {
                        shareSpyGameOverImage(activity, shareData, platform);
                        return;
                    }
                    // A missing capture falls back to the generated game-over image, which makes
                    // its own share-code request.
                    if (bitmap != null) {
                        UMImage image = new UMImage(activity.getApplicationContext(), bitmap);
                        image.setTitle(shareBean.getLocaleTitle());
                        image.setDescription(shareBean.getLocaleContent());
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                        //开启分享
                        ShareAction action = new ShareAction(activity).withMedia(image).setPlatform(platform).setCallback(mUmShareListener);
                        action.share();
                    } else {
                        shareSpyGameOverImage(activity, shareData, platform);
                    }
                } else {
                    shareSpyGameOverImage(activity, shareData, platform);
                }
                Logger.debug(TAG, "shareToWeChat1");
            });
        });
    }

    /**
     * Requests a share code, then, on the main thread, builds a game-over bitmap from shareSaf
     * with the provider for ChannelConfig.CHANNEL and shares it as an image. The bitmap exists
     * only for this share, so it is recycled on success, error and cancel, and only success is
     * reported to the server.
     */
    public void shareSpyGameOverImage(Activity activity, VoiceSAFBean shareSaf, SHARE_MEDIA platform) {
        String channel = ShareBridgeData.reflectShareChannel(platform);
        String fromSource = "from_spy_game_result";
        ApiRequestManager.requestShareCode(channel, fromSource, (resultBean, error) -> {
            HandlerUtils.post(() -> {
                // A failed request or an empty code leaves shareCode at its earlier value instead
                // of clearing it.
                if (error == null && resultBean != null && !TextUtils.isEmpty(resultBean.code)) {
                    shareCode = resultBean.code;
                }
                //image
                ShareMedia.getShareMedia().setType("share");
                final Bitmap bitmap = SharePoolManager.getProvider(ChannelConfig.CHANNEL).createSpyGameOverBitmap(activity, shareSaf);
                UMImage image = new UMImage(activity, bitmap);
                //开始分享
                ShareAction action = new ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        releaseShareBitmap(bitmap);
                        shareSuccessReported("share_to_weixin_qq");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        releaseShareBitmap(bitmap);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        releaseShareBitmap(bitmap);
                    }
                });
                action.share();
            });
        });
    }

    /**
     * Shares a deed card for a voice room. It requests a room-specific share code with
     * bean.roomId, loads the user's head image, then draws and shares the card on the main thread.
     * Every outcome recycles the card and posts ShareFinishedEvent, so subscribers hear back even
     * on error or cancel.
     */
    public void shareVoiceDeedImage(Activity activity, VoiceDeedShareBean bean, SHARE_MEDIA platform) {
        //image
        ShareMedia.getShareMedia().setType("share");
        String channel = ShareBridgeData.reflectShareChannel(platform);
        String fromSource = "from_deed";
        ApiRequestManager.requestRoomShareCode(channel, fromSource, bean.roomId, null, (resultBean, error) -> {
            // Unlike the other image shares, shareCode is set directly in the request callback,
            // before the switch to the main thread.
            if (error == null && resultBean != null && !TextUtils.isEmpty(resultBean.code)) {
                shareCode = resultBean.code;
            }
            ImageLoader.loadBitmap(MainApplication.getApp(), bean.headImageUrl, (roundBitmap) -> {
                HandlerUtils.post(() -> {
                    // The loaded head image is stored on the bean so createDeedBitmap can draw it
                    // into the card.
                    bean.bitmap = roundBitmap;
                    final Bitmap bitmap = SharePoolManager.getProvider(ChannelConfig.CHANNEL).createDeedBitmap(activity, bean);
                    UMImage image = new UMImage(activity, bitmap);
                    //开始分享
                    ShareAction action = new ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            releaseShareBitmap(bitmap);
                            shareSuccessReported("share_to_weixin_qq");
                            EventBus.getDefault().post(new RoomEvents.ShareFinishedEvent());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            releaseShareBitmap(bitmap);
                            EventBus.getDefault().post(new RoomEvents.ShareFinishedEvent());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            releaseShareBitmap(bitmap);
                            EventBus.getDefault().post(new RoomEvents.ShareFinishedEvent());
                        }
                    });
                    action.share();
                });
            });
        });
    }

    /**
     * Shares a bitmap supplied by the caller. Ownership passes here: the bitmap is recycled when
     * the share succeeds, fails or is cancelled, so the caller must not draw or reuse it
     * afterwards. Success posts ShareWeChatEvent before ShareFinishedEvent.
     */
    public void shareOnlyImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        //image
        String channel = ShareBridgeData.reflectShareChannel(platform);
        String fromSource = "from_spy_game_result";
        ApiRequestManager.requestShareCode(channel, fromSource, (resultBean, error) -> {
            HandlerUtils.post(() -> {
                if (error == null && resultBean != null && !TextUtils.isEmpty(resultBean.code)) {
                    shareCode = resultBean.code;
                }
                //image
                ShareMedia.getShareMedia().setType("share");
                UMImage image = new UMImage(activity, bitmap);
                //开始分享
                ShareAction action = new ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        releaseShareBitmap(bitmap);
                        shareSuccessReported("share_to_weixin_qq");
                        EventBus.getDefault().post(new ShareWeChatEvent());
                        EventBus.getDefault().post(new RoomEvents.ShareFinishedEvent());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        releaseShareBitmap(bitmap);
                        EventBus.getDefault().post(new RoomEvents.ShareFinishedEvent());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        releaseShareBitmap(bitmap);
                        EventBus.getDefault().post(new RoomEvents.ShareFinishedEvent());
                    }
                });
                action.share();
            });
        });
    }

    /**
     * Chooses the link to share: a server-provided url wins, then a code appended to the builder's
     * url, and on an error or null result the builder's url is kept. For example, a result with an
     * empty url and code c returns concatShareUrl(url, c) and sets shareCode to c, while a result
     * with both fields returns result.url and leaves shareCode unchanged.
     */
    private String getFinalUrl(ShareCodeBean result, Throwable error, String url) {
        String finalUrl = url;
        if (error == null && result != null) {
            if (!TextUtils.isEmpty(result.url)) {
                finalUrl = result.url;
            } else if (!TextUtils.isEmpty(result.code)) {
                finalUrl = ShareBridgeData.concatShareUrl(finalUrl, result.code);
                shareCode = result.code;
            }
        }
        return finalUrl;
    }

    /**
     * Accepts null; after recycle the bitmap's pixels are freed and it can no longer be drawn or
     * shared.
     */
    private static void releaseShareBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * 过滤未安装app的情况
     *
     * @return app是否已安装
     */
    private boolean filterAppExit(String from) {
        // On false it shows a toast and logs the tag, and every shareTo caller then skips
        // scheduling the share.
        if (ShareAvailabilityChecker.isAppInstalled(MainApplication.getApp(), from)) {
            return true;
        } else {
            ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            Logger.debug(TAG, "your phone hasn't install " + from);
            return false;
        }
    }

    private boolean isFromSetting() {
        return false;
    }

    /**
     * Always reports a count of 1 with the current shareCode, which is null until some request has
     * returned a code.
     */
    private void shareSuccessReported(String platform) {
        ApiRequestManager.reportShareSuccess(platform, 1, shareCode);
    }
}
