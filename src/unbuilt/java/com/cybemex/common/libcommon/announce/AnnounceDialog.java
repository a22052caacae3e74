/*
 * Shows a closable dialog with a gallery-style banner of announcements, taken from a given
 * BannerBean or fetched from the server when none is given. setData picks the source; both paths
 * end in startBanner, which builds an AnnounceAdapter, routes its page clicks to onAnnounceClick
 * and starts paging. A tap on an entry with a jump_url opens that URL in a web view dialog or a
 * web activity, then closes this dialog. release destroys the banner.
 */
package com.cybemex.common.libcommon.announce;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.cybemex.lib_tools.view.WindowUtils;
import com.cybemex.login.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import urltools.UrlParser;

import cybemex.project.LanguageUtils;
import cybemex.project.MainApplication;
import cybemex.project.common.base.BannerBean;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.web.ShowWebViewDialog;
import cybemex.project.common.web.WebViewActivity;

import storage.PlayModeStore;

public class AnnounceDialog extends SafeDialog {

    private Banner banner;
    private View btnGo;
    private CheckBox cbNoPop;

    public AnnounceDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_announce);
        WindowUtils.setImmersive(getWindow());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        banner = findViewById(R.id.banner);
        banner.setBannerGalleryEffect(36, 12);
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.setIndicator(new CircleIndicator(getContext()), true);
        btnGo = findViewById(R.id.btn_go);
        cbNoPop = findViewById(R.id.cb_no_pop);
        // The opt-out box appears only when LanguageUtils allows it; each change calls
        // toggleAnnounceNoPop, and isChecked itself is not passed on.
        if (LanguageUtils.supportsNoPopAnnounce()) {
            cbNoPop.setOnCheckedChangeListener((buttonView, isChecked) -> LanguageUtils.toggleAnnounceNoPop());
            cbNoPop.setVisibility(View.VISIBLE);
        }
    }

    private void onAnnounceClick(BannerBean.AnnounceBean data) {
        // Entries without a jump_url do nothing and leave the dialog open.
        if (data != null && !TextUtils.isEmpty(data.jump_url)) {
            // The URL's alpha query parameter picks the viewer: exactly "true", as in
            // "...?alpha=true", opens ShowWebViewDialog over the top activity; "...?alpha=1" or no
            // alpha launches WebViewActivity.
            if (TextUtils.equals("true", (CharSequence) UrlParser.parseParams(data.jump_url).get("alpha"))) {
                new ShowWebViewDialog(MainApplication.getInstance().getTopActivity(), R.style.DarkDialog, MainApplication.getInstance().getTopActivity(), data.jump_url);
            } else {
                WebViewActivity.launch(getContext(), data.jump_url);
            }
            // Closes only after the page has been opened.
            dismiss();
        }
    }

    private void startBanner(BannerBean bannerBean) {
        // Any exception while building or starting the banner is printed and swallowed, leaving
        // the dialog open with an empty banner.
        try {
            AnnounceAdapter adapter = new AnnounceAdapter(bannerBean.docs);
            adapter.setOnAnnounceClickListener(data -> onAnnounceClick(data));
            banner.setAdapter(adapter);
            banner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void release() {
        banner.destroy();
    }

    /**
     * A given bean is shown with no emptiness check and its version is not stored; null triggers a
     * network request.
     */
    public void setData(BannerBean bannerBean) {
        if (bannerBean != null) {
            startBanner(bannerBean);
        } else {
            ApiRequestManager.requestBanner((bean, e) -> {
                runSafely(() -> {
                    if (e == null) {
                        // A successful response with at least one doc stores its version under
                        // notice_version before showing; an empty or missing list toasts the
                        // no-new-announcement message and closes.
                        if (bean != null && bean.docs != null && bean.docs.size() > 0) {
                            PlayModeStore.getInstance().put("notice_version", bean.version);
                            startBanner(bean);
                        } else {
                            ToastUtils.showToast(R.string.str_dialog_no_new_announcement);
                            dismiss();
                        }
                    } else {
                        // On failure the error is toasted, but the dialog stays open with no
                        // pages.
                        ToastUtils.showToastMessage(e.getMessage());
                    }
                });
            });
        }
    }

}
