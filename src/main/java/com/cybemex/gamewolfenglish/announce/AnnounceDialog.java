package com.cybemex.gamewolfenglish.announce;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.bean.BannerBean;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.login.databinding.ItemAnnounceBinding;
import com.garteria.picture.ImageLoader;

import app.LogicUtils;
import app.api.ServerApi;
import app.game2.RequestTask;
import app.tools.AppConstants;
import app.toolkit.ToastUtils;
import storage.MmkvStore;

/**
 * The announcement dialog of the home screen: a closable list of the server's announcements
 * (/announcement/list, the banner list). showAnnounce takes an already loaded BannerBean or, with
 * null, fetches the list itself. An entry of type "2" (jump) shows its image and opens its
 * jump_url in a web page when tapped; an entry of type "1" (show) shows its styled title and HTML
 * message.
 */
public class AnnounceDialog extends SafeDialog {

    private final LinearLayout mList;
    private final TextView mEmpty;
    private RequestTask mRequest;

    public AnnounceDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_announce);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        mList = findViewById(R.id.ll_announce_list);
        mEmpty = findViewById(R.id.tv_announce_empty);
    }

    /**
     * A given bean is shown as it is (its caller stores the seen version). With null the list is
     * fetched; a list with entries stores its version under notice_version and marks the daily
     * popup as shown, an empty one toasts that there is nothing new and closes the dialog, and a
     * failure is toasted while the dialog stays open and empty.
     */
    public void showAnnounce(BannerBean bannerBean) {
        if (bannerBean != null) {
            showEntries(bannerBean);
            return;
        }
        mRequest = ServerApi.fetchBanners((bean, e) -> runSafely(() -> {
            if (e != null) {
                ToastUtils.showError(e);
            } else if (bean != null && bean.docs != null && bean.docs.size() > 0) {
                MmkvStore.getInstance().putString(AppConstants.NOTICE_VERSION_KEY, bean.version);
                LogicUtils.savePopRecordTime();
                showEntries(bean);
            } else {
                ToastUtils.showResId(R.string.str_dialog_no_new_announcement);
                dismiss();
            }
        }));
    }

    private void showEntries(BannerBean bannerBean) {
        mList.removeAllViews();
        if (bannerBean.docs != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (BannerBean.AnnounceBean data : bannerBean.docs) {
                if (data != null && (data.jump() || data.show())) {
                    ItemAnnounceBinding item = ItemAnnounceBinding.inflate(inflater, mList, false);
                    bindEntry(item, data);
                    mList.addView(item.getRoot());
                }
            }
        }
        mEmpty.setVisibility(mList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void bindEntry(ItemAnnounceBinding item, BannerBean.AnnounceBean data) {
        if (data.jump()) {
            ImageLoader.loadImage(getContext(), data.img, item.background);
            item.tvTitle.setVisibility(View.GONE);
            item.scrollView.setVisibility(View.GONE);
            item.tvContent.setVisibility(View.GONE);
            item.getRoot().setOnClickListener(v -> onAnnounceClick(data));
        } else {
            item.background.setImageResource(R.drawable.ic_announce_bg);
            BannerBean.StyleBean style = data.custom_style;
            if (style != null) {
                item.tvTitle.setText(style.title);
                item.tvContent.setText(style.message == null ? "" : Html.fromHtml(style.message));
                setColor(item.tvTitle, style.title_color);
                setColor(item.tvContent, style.message_color);
            }
        }
    }

    /**
     * A colour the server sends in a form Color cannot read keeps the view's own colour.
     */
    private static void setColor(TextView view, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void onAnnounceClick(BannerBean.AnnounceBean data) {
        // Entries without a jump_url do nothing and leave the dialog open.
        if (!TextUtils.isEmpty(data.jump_url)) {
            WebViewActivity.openUrl(getContext(), data.jump_url);
            dismiss();
        }
    }

    @Override
    public void release() {
        // A list still loading when the dialog goes is not shown any more.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }
}
