/*
 * Screenshot-sharing dialog that sends one bitmap to WeChat, WeChat Moments, QQ, Facebook or Line.
 * The constructor inflates the layout, sizes the window and wires one click listener per target.
 * Each target first records its media type in the ShareMedia singleton and checks a
 * ShareAvailabilityChecker key. QQ and Line also need storage permission granted through
 * ChatShareUtils. All paths end in doShare, which passes the bitmap to
 * ShareToolKit.shareOnlyImage, and that only works when the dialog was built with an Activity
 * context. The dialog can't be cancelled by back press or by touching outside it. The cancel
 * button is its only exit, and it also posts a ShareCancelEvent.
 */
package cybemex.project.voice.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.sytarex.support.ShareAvailabilityChecker;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import lifecycle.Destroyable;

import cybemex.project.ChannelConfig;
import cybemex.project.chat.utils.ChatShareUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.voice.share.ShareToolKit;

import events.RoomEvents;

/*
* 截瓶图片分享dialog
* */
public class ShareImageDialog extends SafeDialog implements Destroyable {
    private View llShareToWechat;
    private View llShareToMoments;
    private View llShareToQQ;
    private View llShareToFaceBook;
    private View llShareToLine;
    private View btnCancel;

    private Context mContext;
    /**
     * Set only by the two-argument Bitmap constructor, and set after init() has run. It is first
     * read when a share target is clicked.
     */
    private Bitmap bitmap;

    /**
     * Delegates to the theme constructor with R.style.radius_dialog, which builds the whole view,
     * before storing the bitmap. If the theme constructor is used directly, bitmap stays null.
     */
    public ShareImageDialog(@NonNull Context context, Bitmap bitmap) {
        this(context, R.style.radius_dialog);
        this.bitmap = bitmap;
    }

    public ShareImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    @Override
    public void release() {

    }

    /**
     * shareOnlyImage needs an Activity. With any other Context, such as an application context,
     * the click only writes a log line and nothing is shared.
     */
    private void doShare(SHARE_MEDIA shareMedia) {
        if (mContext instanceof Activity) {
            ShareToolKit.create().shareOnlyImage((Activity) mContext, bitmap, shareMedia);
        } else {
            Logger.log("ShareImageDialog", "share need a Activity not a Context!!!");
        }
    }

    private void init() {
        // Both calls are false, so only btnCancel closes the dialog, and that path always posts
        // the cancel event.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        llShareToWechat.setOnClickListener(v -> shareToWechat());
        llShareToMoments.setOnClickListener(v -> shareToMoments());
        llShareToQQ.setOnClickListener(v -> shareToQQ());
        llShareToFaceBook.setOnClickListener(v -> shareToFaceBook());
        llShareToLine.setOnClickListener(v -> shareToLine());
        // On domestic channels the Facebook and Line entries are hidden, but their listeners
        // remain attached.
        if (ChannelConfig.isDomesticChannel()) {
            llShareToFaceBook.setVisibility(View.GONE);
            llShareToLine.setVisibility(View.GONE);
        }
        // Dismisses first, then posts a ShareCancelEvent through RxToolKit and a separate
        // ShareCancelEvent instance through the greenrobot EventBus class, so listeners on either
        // bus are told about the cancel.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            RxToolKit.post(new RoomEvents.ShareCancelEvent());
            org.greenrobot.eventbus.EventBus.getDefault().post(new RoomEvents.ShareCancelEvent());
        });
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_only_image_share, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);
        llShareToWechat = contentView.findViewById(R.id.ll_share_to_wechat);
        llShareToMoments = contentView.findViewById(R.id.ll_share_to_moments);
        llShareToQQ = contentView.findViewById(R.id.ll_share_to_qq);
        llShareToFaceBook = contentView.findViewById(R.id.ll_share_to_facebook);
        llShareToLine = contentView.findViewById(R.id.ll_share_to_line);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        // Uses a fixed 360dp width when that leaves more than a quarter of the screen free, and
        // otherwise 95% of the screen width. For example, if dpToPx gives 720 on a 1080px screen,
        // 360 > 270 and the width is 720. If it gives 1080 on the same screen, 0 > 270 is false
        // and the width is 1026.
        int defaultWidth = ScreenUtils.dpToPx(360.0F);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        if (ScreenUtils.getScreenWidth() - defaultWidth > (int) (ScreenUtils.getScreenWidth() * 0.25F)) {
            attributes.width = defaultWidth;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95F);
        }

        getWindow().setAttributes(attributes);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void shareToFaceBook() {
        // The media type is recorded before the availability check, so ShareMedia holds FACEBOOK
        // even when the check fails and only the share_error toast appears.
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
        if (ShareAvailabilityChecker.isEnabled(mContext, "share_through_facebook")) {
            ThreadUtils.post(() -> {
                doShare(SHARE_MEDIA.FACEBOOK);
            });
        } else {
            ToastUtils.showToastRes(R.string.share_error);
        }
    }

    private void shareToLine() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
        if (ShareAvailabilityChecker.isEnabled(mContext, "share_through_line")) {
            // Line needs storage permission first. If it is refused, a permission toast is shown
            // and nothing is shared. If it is granted, the share is posted through
            // ThreadUtils.post, as Facebook and WeChat do.
            ChatShareUtils.requestStoragePermission(mContext, (result) -> {
                if (result) {
                    ThreadUtils.post(() -> {
                        doShare(SHARE_MEDIA.LINE);
                    });
                } else {
                    ToastUtils.showToastRes(R.string.permission_read_store_error);
                }
            });
        } else {
            ToastUtils.showToastRes(R.string.share_error);
        }
    }

    private void shareToMoments() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
        // Moments is checked with the same "share_through_weixin" key as WeChat, so one setting
        // turns both on or off.
        if (ShareAvailabilityChecker.isEnabled(mContext, "share_through_weixin")) {
            ThreadUtils.post(() -> {
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            });
        } else {
            ToastUtils.showToastRes(R.string.share_error);
        }
    }

    private void shareToQQ() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
        if (ShareAvailabilityChecker.isEnabled(mContext, "share_through_qq")) {
            // Unlike the other targets, QQ calls doShare directly from the permission callback
            // rather than through ThreadUtils.post.
            ChatShareUtils.requestStoragePermission(mContext, (result) -> {
                if (result) {
                    doShare(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToastRes(R.string.permission_read_store_error);
                }
            });
        } else {
            ToastUtils.showToastRes(R.string.share_error);
        }
    }

    private void shareToWechat() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
        if (ShareAvailabilityChecker.isEnabled(mContext, "share_through_weixin")) {
            ThreadUtils.post(() -> {
                doShare(SHARE_MEDIA.WEIXIN);
            });
        } else {
            ToastUtils.showToastRes(R.string.share_error);
        }
    }
}
