/*
 * Shares game results and room invitations through the Umeng social SDK, either as a rendered
 * bitmap or as a web link card. shareGameOverImage first requests a share code. It then reads the
 * room share config's jump setting for the chosen channel and hands off to shareBitmap or
 * shareLink. shareLink builds the URL, title, description and thumbnail in layers: built-in
 * defaults first, then server share config, then the share-code result. Success is reported
 * through shareSuccessReported only from the SDK's onResult callback.
 */
package cybemex.project.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sytarex.support.AppStateListener;

import com.R;
import com.garteria.FileUtils2;
import com.garteria.HandlerUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.ChannelConfig;
import com.cybemex.lib_share.bean.ShareCodeBean;
public class ShareTools {
    private static final String TAG = "ShareTools";

    /**
     * Recycling frees the pixel memory, so the bitmap must not be drawn or shared again after this
     * call.
     */
    private static void releaseShareBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            bitmap.recycle();
        }
    }

    /**
     * 分享成功上报
     */
    public static void shareSuccessReported(String type, String code) {
        // The code may be an empty string when no share code could be obtained, and the report is
        // still sent.
        ApiRequestManager.reportShare(type, 1, code);
    }

    /**
     * 分享bitmap
     */
    public static void shareBitmap(Activity activity, final Bitmap bitmap, final String shareCode, SHARE_MEDIA share_media) {
        // A null bitmap means nothing is shared and no callback is ever registered.
        if (null == bitmap) return;
        UMImage image = new UMImage(activity, bitmap);//Bitmap类型
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The bitmap is recycled in every terminal callback (result, error,
                        // cancel) but not in onStart, because the SDK still needs the pixels while
                        // sharing.
                        ShareTools.releaseShareBitmap(bitmap);
                        shareSuccessReported("share_to_weixin_qq", shareCode);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ShareTools.releaseShareBitmap(bitmap);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ShareTools.releaseShareBitmap(bitmap);
                    }
                });
        shareAction.share();
    }

    /**
     * 游戏结算页，分享图片
     */
    public static void shareGameOverImage(Activity activity, final GameShareFactory.Builder builder, SHARE_MEDIA share_media, String share_from, final String rid, final String password) {
        ApiRequestManager.requestShareCode(ShareBridgeData.reflectShareChannel(share_media), share_from, (bean, e) -> {
            // The work is posted through HandlerUtils, so bitmap creation and the SDK calls run on
            // that handler rather than inside the request callback.
            HandlerUtils.post(() -> {
                // A failed request, a null bean or an empty code all fall back to an empty share
                // code, and sharing still proceeds.
                String shareCode = "";
                if (e == null && null != bean && !TextUtils.isEmpty(bean.code)) {
                    shareCode = bean.code;
                }
                ShareMedia.getShareMedia().setType("share");
                // Only the wolf game result source shares anything; other share_from values, or a
                // null room share config, end here silently.
                if ("from_wolf_game_result".equals(share_from)) {
                    PublicShareCase.ShareBean data = PublicShareManager.INSTANCE.getGameRoomShareContent();
                    if (null != data) {
                        // jump_config is keyed by the channel name from reflectShareChannel.
                        // "screen" and any unrecognised value both share a rendered bitmap, while
                        // "link" shares an invite card.
                        String jump = data.jump_config.get(ShareBridgeData.reflectShareChannel(share_media));
                        if ("screen".equals(jump)) {
                            Bitmap bitmap = SharePoolManager.getProvider(ChannelConfig.shareProvider).createShareBitmap(activity, builder);
                            ShareTools.shareBitmap(activity, bitmap, shareCode, share_media);
                        } else if ("link".equals(jump)) {
                            ShareBridgeData data1 = new ShareBridgeData();
                            data1.roomId = rid;
                            data1.password = password;
                            data1.userName = GlobalUserState.getGlobalState().getUserName();
                            // The raw bean is passed on even when the request failed or it is
                            // null; shareLink treats a null bean as having no share code.
                            ShareTools.shareLink(activity, data1, bean, share_media);
                        } else {
                            Bitmap bitmap = SharePoolManager.getProvider(ChannelConfig.shareProvider).createShareBitmap(activity, builder);
                            shareBitmap(activity, bitmap, shareCode, share_media);
                        }
                    }
                }
            });
        });
    }

    /**
     * 分享链接
     */
    public static void shareLink(final Activity activity, final ShareBridgeData data, final ShareCodeBean obj, final SHARE_MEDIA share_media) {
        StringBuilder builder = new StringBuilder();
        String userName = "";
        try {
            // Any exception here, including a null user name, aborts the whole share before any
            // SDK call.
            userName = URLEncoder.encode(data.userName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        builder.append(URLManager.GetDefaultURL() + "/invite" + "?" + "id=" + data.roomId + "&" + "inviter=" + userName + "&" + "channel=" + AppStateListener.getChannel(activity));
        String p;
        // 密码
        if (!TextUtils.isEmpty(data.password)) {
            p = "&" + "password=" + data.password;
            builder.append(p);
        }
        // 标题
        String[] messagesFromGame = activity.getResources().getStringArray(R.array.share_message_from_game);
        String[] title = activity.getResources().getStringArray(R.array.share_game_title);
        // Rounding skews the pick: with 3 titles, random*2 rounds to 0 for values below 0.25, to 1
        // up to 0.75, and to 2 above that, giving 25%, 50% and 25%. The same index reads
        // messagesFromGame, so that array needs at least as many entries as the title array.
        int index = (int) Math.round(Math.random() * (title.length - 1));
        String shareTitle = title[index];
        // 默认配置
        String shareCode = ""; //分享码
        // The second format argument is the password text, or an empty string when the room has no
        // password.
        String shareContent = String.format(messagesFromGame[index], data.roomId, "");
        if (!TextUtils.isEmpty(data.password)) {
            shareContent = String.format(messagesFromGame[index], data.roomId, MessageUtils.getString(R.string.str_psw, data.password));
        }

        String shareUrl = TextUtils.isEmpty(data.url) ? builder.toString() : data.url;
        String cover = "";
        // 分享配置
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getGameRoomShareContent();
        if (shareBean != null) {
            // 标题
            String title_cms = shareBean.getLocaleTitle();
            shareTitle = TextUtils.isEmpty(title_cms) ? shareTitle : title_cms;
            // 内容
            String content_cms = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content_cms)) {
                try {
                    // Without a password, the regex removes whitespace plus the rest of a line up
                    // to $password. For example, "Room $roomid\nPassword: $password" with room 123
                    // becomes "Room 123". If a replace throws, for example on a null room id, the
                    // default content is kept.
                    shareContent = TextUtils.isEmpty(data.password) ?
                            content_cms.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "") :
                            content_cms.replace("$roomid", data.roomId).replace("$password", data.password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // url
            String url = shareBean.link;
            if (!TextUtils.isEmpty(url)) {
                // The query is appended directly to the configured link, so that link must already
                // end in a form that accepts parameters, such as one ending in "?".
                String pwd = "";
                try {
                    pwd = TextUtils.isEmpty(data.password) ? "" : URLEncoder.encode(data.password, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = url + String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", AppStateListener.getChannel(activity),
                        data.roomId, pwd, userName, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
                shareUrl = url;
            }
            // cover
            cover = shareBean.share_icon;
        }
        // 获取分享码对应的 url
        if (obj != null) {
            if (!TextUtils.isEmpty(obj.url)) {
                shareUrl = obj.url;
            } else if (!TextUtils.isEmpty(obj.code)) {
                shareCode = obj.code;
                shareUrl = ShareBridgeData.concatShareUrl(shareUrl, obj.code);
            }

        }
        // 图标
        Bitmap cover_bm = BitmapFactory.decodeResource(activity.getResources(), ChannelConfig.shareIcon);
        try {
            if (!TextUtils.isEmpty(cover)) {
                byte[] bs = FileUtils2.readBytes(cover);
                cover_bm = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // roomJump is applied last, after all URL sources have been resolved.
        shareUrl = ShareBridgeData.roomJump(shareUrl);
        UMWeb web = new UMWeb(shareUrl);
        // This effectively final copy lets the anonymous listener below capture the share code.
        String finalShareCode = shareCode;
        UMImage thumb = new UMImage(activity.getApplicationContext(), cover_bm);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        web.setThumb(thumb);  //缩略图
        ShareAction shareAction = new ShareAction(activity)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA ShareMedia) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA ShareMedia) {
                        // Link shares report with the same type as bitmap shares. No cleanup runs
                        // here because the thumbnail bitmap is never recycled.
                        ShareTools.shareSuccessReported("share_to_weixin_qq", finalShareCode);
                    }

                    @Override
                    public void onError(SHARE_MEDIA ShareMedia, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA ShareMedia) {

                    }
                });
        shareAction.share();
    }
}
