/*
 * Shows a couple's certificate from the CoupleInfoResult passed to setCoupleInfo. onCreateView
 * looks up all views and then calls bindCoupleInfo, which fills in both partners, the day count,
 * the married date, the gift icon and up to eight witnesses. The share button is only visible when
 * the couple includes the current user. When tapped, it makes the scroll view visible, stores the
 * certificate view in ShareCache, opens ShareActivity, and restores the views 300 ms later. The
 * static accessors give the anonymous click handler the fragment's views.
 */
package cybemex.couple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;

import app.share.ShareCache;
import app.support2.WerewolfKt;
import app.util2.ClickProtector;

import java.util.List;

import cybemex.project.common.activity.LazyFragment;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

/**
 * 结婚证片段
 */
public class CoupleCertificateFragment extends LazyFragment {

    public View certificateView;
    public View shareView;
    public TextView daysView;
    public ImageView leftAvatar;
    public TextView leftName;
    public ImageView rightAvatar;
    public TextView rightName;
    public ImageView giftIcon;
    public TextView textView;
    public TextView marriedDateView;
    public View scrollView;
    public View witnessesView;
    public ImageView witness0Avatar;
    public TextView witness0Name;
    public ImageView witness1Avatar;
    public TextView witness1Name;
    public ImageView witness2Avatar;
    public TextView witness2Name;
    public ImageView witness3Avatar;
    public TextView witness3Name;
    public ImageView witness4Avatar;
    public TextView witness4Name;
    public ImageView witness5Avatar;
    public TextView witness5Name;
    public ImageView witness6Avatar;
    public TextView witness6Name;
    public ImageView witness7Avatar;
    public TextView witness7Name;

    /**
     * Must be set before the view is created, because bindCoupleInfo reads its fields as soon as
     * the view is built.
     */
    public CoupleInfoResult coupleInfo;

    public void setCoupleInfo(CoupleInfoResult info) {
        this.coupleInfo = info;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The LazyFragment base call runs first, and its result is replaced by this fragment's own
        // inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_couple_fragment_certificate, container, false);
        certificateView = view.findViewById(R.id.couple_certificate);
        daysView = view.findViewById(R.id.couple_days);
        leftAvatar = view.findViewById(R.id.couple_left);
        leftName = view.findViewById(R.id.couple_left_name);
        rightAvatar = view.findViewById(R.id.couple_right);
        rightName = view.findViewById(R.id.couple_right_name);
        giftIcon = view.findViewById(R.id.couple_ring);
        textView = view.findViewById(R.id.couple_text);
        marriedDateView = view.findViewById(R.id.couple_time);
        shareView = view.findViewById(R.id.share);

        witness0Avatar = view.findViewById(R.id.someone_0);
        witness0Name = view.findViewById(R.id.someone_0_name);

        witness1Avatar = view.findViewById(R.id.someone_1);
        witness1Name = view.findViewById(R.id.someone_1_name);

        witness2Avatar = view.findViewById(R.id.someone_2);
        witness2Name = view.findViewById(R.id.someone_2_name);

        witness3Avatar = view.findViewById(R.id.someone_3);
        witness3Name = view.findViewById(R.id.someone_3_name);

        witness4Avatar = view.findViewById(R.id.someone_4);
        witness4Name = view.findViewById(R.id.someone_4_name);

        witness5Avatar = view.findViewById(R.id.someone_5);
        witness5Name = view.findViewById(R.id.someone_5_name);

        witness6Avatar = view.findViewById(R.id.someone_6);
        witness6Name = view.findViewById(R.id.someone_6_name);

        witness7Avatar = view.findViewById(R.id.someone_7);
        witness7Name = view.findViewById(R.id.someone_7_name);
        scrollView = view.findViewById(R.id.couple_scrop);
        witnessesView = view.findViewById(R.id.someone);

        // Binding happens once per view creation. A later setCoupleInfo call does not redraw an
        // existing view.
        bindCoupleInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindCoupleInfo() {
        // Both avatars are cropped to 150x150, and each falls back to a default head chosen by
        // that user's sex.
        ImageUtils.loadUrlCroppedWithFallback(getContext(), coupleInfo.user_info.image, leftAvatar, 150, 150, WerewolfKt.defaultHeadResource(coupleInfo.user_info.sex));
        ImageUtils.loadUrlCroppedWithFallback(getContext(), coupleInfo.target_info.image, rightAvatar, 150, 150, WerewolfKt.defaultHeadResource(coupleInfo.target_info.sex));
        // Partner names are passed through filterUserName with 8, and witness names below use 6.
        leftName.setText(Utils.filterUserName(coupleInfo.user_info.name, 8));
        rightName.setText(Utils.filterUserName(coupleInfo.target_info.name, 8));
        try {
            daysView.setText(String.valueOf(coupleInfo.pass_days));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same formatted married date fills both the certificate text and the date field.
        textView.setText(MessageUtils.getString(R.string.couple_certificate_text, Utils.sGetCoupleMarriedDateCertificate(coupleInfo.married_at)));
        //显示结婚证领结婚日期
        marriedDateView.setText(Utils.sGetCoupleMarriedDateCertificate(coupleInfo.married_at));

        //show share button only if couple info is self info
        if (coupleInfo != null && !coupleInfo.isSelfCouple(GlobalUserState.getGlobalState().getUserId())) {
            shareView.setVisibility(View.INVISIBLE);
        } else {
            shareView.setVisibility(View.VISIBLE);
        }

        // Click handler that first changes which views are visible, so the shared view shows the
        // certificate without the share button.
        ClickProtector shareClick = new ClickProtector() {
            // Undoes what the click did: share button visible again and scroll view hidden again.
            private void restoreViews() {
                getShareView(CoupleCertificateFragment.this).setVisibility(View.VISIBLE);
                getScrollView(CoupleCertificateFragment.this).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onClickWithProtector(View v) {
                //View will be captured when app use SHARE_VIEW,so we change the visibility of views
                //share button should be invisible and scrollView should be visible
                getShareView(CoupleCertificateFragment.this).setVisibility(View.INVISIBLE);
                getScrollView(CoupleCertificateFragment.this).setVisibility(View.VISIBLE);
                // Share request for a view capture with preview on. The link is the app's share
                // URL with the current user's uid appended.
                ShareData shareData = new ShareData();
                shareData.setShareType(ShareCache.SHARE_VIEW);
                shareData.setType(ShareCache.FROM_WEEDING);
                shareData.setToken(GlobalUserState.getGlobalState().getToken());
                shareData.setShowFM(false);
                shareData.setPreview(true);
                shareData.setLink(MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid());
                // The certificate view is stored under FROM_WEEDING, the same key set as the share
                // type, before the share screen is started.
                ShareCache.putView(ShareCache.FROM_WEEDING, getCertificateView(CoupleCertificateFragment.this));
                ShareActivity.start(getLifecycleActivity(), shareData);
                //restore the views after a short delay
                postAfterDelay(CoupleCertificateFragment.this, () -> {
                    restoreViews();
                }, 300L);
            }
        };
        // The 500 ms time intercept is added before the listener is attached to the share button.
        shareClick.addIntercept(new ClickProtector.TimeIntercept(500L));
        shareView.setOnClickListener(shareClick);

        //填充礼物图标
        try {
            // The gift icon comes from propose_gift_type. It sits in the same try block as the
            // witnesses, so a failure here also skips filling the witnesses.
            EffectsManager.FillGiftImageView(coupleInfo.propose_gift_type, giftIcon);
            //加载证明人
            List<CoupleInfoResult.WitnessItem> witnesse = coupleInfo.witnesseList;
            // A null or empty list hides the witness area but keeps its space.
            if (witnesse != null && witnesse.size() != 0) {
                witnessesView.setVisibility(View.VISIBLE);
            } else {
                witnessesView.setVisibility(View.INVISIBLE);
            }
            // Eight fixed slots are filled by index. With fewer than eight witnesses, or a null
            // list, get throws, the Throwable is caught, the earlier slots stay filled and the
            // rest keep their layout defaults.
            CoupleInfoResult.WitnessItem temp;
            temp = witnesse.get(0);
            // Witness avatars use the default head without a sex argument, unlike the partners.
            ImageUtils.loadUrlCroppedWithFallback(witness0Avatar.getContext(), temp.image, witness0Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness0Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(1);
            ImageUtils.loadUrlCroppedWithFallback(witness1Avatar.getContext(), temp.image, witness1Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness1Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(2);
            ImageUtils.loadUrlCroppedWithFallback(witness2Avatar.getContext(), temp.image, witness2Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness2Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(3);
            ImageUtils.loadUrlCroppedWithFallback(witness3Avatar.getContext(), temp.image, witness3Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness3Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(4);
            ImageUtils.loadUrlCroppedWithFallback(witness4Avatar.getContext(), temp.image, witness4Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness4Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(5);
            ImageUtils.loadUrlCroppedWithFallback(witness5Avatar.getContext(), temp.image, witness5Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness5Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(6);
            ImageUtils.loadUrlCroppedWithFallback(witness6Avatar.getContext(), temp.image, witness6Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness6Name.setText(Utils.filterUserName(temp.name, 6));

            temp = witnesse.get(7);
            ImageUtils.loadUrlCroppedWithFallback(witness7Avatar.getContext(), temp.image, witness7Avatar, 150, 150, WerewolfKt.defaultHeadResource());
            witness7Name.setText(Utils.filterUserName(temp.name, 6));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the anonymous click handler to reach the fragment's views.
     */
    public static View getShareView(CoupleCertificateFragment fragment) {
        return fragment.shareView;
    }

    public static View getScrollView(CoupleCertificateFragment fragment) {
        return fragment.scrollView;
    }

    public static View getCertificateView(CoupleCertificateFragment fragment) {
        return fragment.certificateView;
    }

    /**
     * Passes the runnable and delay on to the fragment's post.
     */
    public static void postAfterDelay(CoupleCertificateFragment fragment, Runnable runnable, long delay) {
        fragment.post(runnable, delay);
    }
}
