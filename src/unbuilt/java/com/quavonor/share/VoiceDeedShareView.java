/*
 * Draws a voice-room "deed" card as an offscreen share image. The card shows the user's head
 * image, nickname, room number, uid, a formatted time and a message chosen by room type, plus
 * fixed artwork. Only the bean constructor inflates the layout and binds data: initView looks up
 * the views and sets the static images, then initData fills in the text. The two AttributeSet
 * constructors leave every view field null, so initData needs initView to have run first.
 * createBitmap measures and lays out the view at its layout-param size and paints it into a
 * bitmap, without attaching it to a window.
 */
package com.quavonor.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;

import en.cybemex.werewolf.R;

import java.util.Calendar;

import app.callback2.ActionModel;
import app.support2.WerewolfKt;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;

public class VoiceDeedShareView extends RelativeLayout implements ActionModel {

    private ImageView ivIcon;
    private ImageView ivDeed;
    private ImageView ivQrCode;
    private View bgUp;
    private View bgDown;
    private TextView tvShareTitle;
    private TextView tvNickName;
    private TextView tvRoomId;
    private TextView tvUid;
    private TextView tvMessage;
    private ImageView ivHead;
    private TextView tvInscribe;
    private TextView tvTime;

    /**
     * Converted from dp to px once per instance and stored as this view's layout params in
     * initView. createBitmap later reads those params as exact measure specs.
     */
    public int defaultHeight = DensityUtils.dip2px(310.0F);
    public int defaultWidth = DensityUtils.dip2px(380.0F);
    
    public VoiceDeedShareView(Context context, VoiceDeedShareBean voiceDeedShareBean) {
        super(context);
        initView(context);
        initData(voiceDeedShareBean);
    }

    public VoiceDeedShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceDeedShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's own XML layout attributes are not applied;
        // addView then gives it default layout parameters.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_voice_deed_share, null);
        addView(root);
        ivIcon = root.findViewById(R.id.iv_deed_share_icon);
        ivDeed = root.findViewById(R.id.iv_deed);
        ivQrCode = root.findViewById(R.id.iv_qr_code);
        bgUp = root.findViewById(R.id.rl_bg_up);
        bgDown = root.findViewById(R.id.rl_bg_down);
        tvShareTitle = root.findViewById(R.id.tv_share_title);

        tvMessage = root.findViewById(R.id.tv_message);
        ivHead = root.findViewById(com.redpacket.R.id.iv_head);
        tvNickName = root.findViewById(R.id.tv_nickname);
        tvRoomId = root.findViewById(com.redpacket.R.id.tv_room_number);
        tvUid = root.findViewById(R.id.tv_uid);
        tvMessage = root.findViewById(R.id.tv_message);
        tvInscribe = root.findViewById(R.id.tv_inscribe);
        tvTime = root.findViewById(com.redpacket.R.id.tv_time);
        initViewNation();
        // createBitmap depends on these params; without them getLayoutParams() would be null
        // there.
        this.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
    }

    private void initViewNation() {
        ivIcon.setImageResource(com.R.mipmap.ic_launcher);
        ivQrCode.setImageResource(R.mipmap.ico_voice_deed_share_qrcode);
        tvShareTitle.setText(R.string.str_voice_deed_share_title);
        ivDeed.setImageResource(R.mipmap.ico_voice_deed_seal);
        bgDown.setBackgroundResource(R.mipmap.ico_voice_deed_share_bg_down);
        bgUp.setBackgroundResource(R.mipmap.ico_voice_deed_share_bg_up);
    }

    /**
     * Measures exactly to the layout-param size, lays out at the origin and draws into an
     * ARGB_8888 bitmap of that size. At a density of 2, the 380×310 dp card becomes 760×620 px,
     * which is 760·620·4 = 1,884,800 bytes.
     */
    public Bitmap createBitmap() {
        this.measure(View.MeasureSpec.makeMeasureSpec(getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getLayoutParams().height, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;
    }

    public void initData(VoiceDeedShareBean voiceDeedShareBean) {
        // A ready bitmap in the bean takes precedence. Otherwise the head image is loaded from
        // headImageUrl, with the default head resource as the fallback.
        if (voiceDeedShareBean.bitmap != null) {
            ivHead.setImageBitmap(voiceDeedShareBean.bitmap);
        } else {
            ImageUtils.loadUrlOrResource(MainApplication.getApplicationInstance().getApplicationContext(), voiceDeedShareBean.headImageUrl, ivHead, WerewolfKt.defaultHeadResource());
        }
        tvNickName.setText(MessageUtils.getString(com.R.string.str_voice_deed_share_nickname, voiceDeedShareBean.nickname));
        tvRoomId.setText(MessageUtils.getString(com.R.string.str_voice_deed_share_room_number, voiceDeedShareBean.roomId));
        tvUid.setText(MessageUtils.getString(com.R.string.str_voice_deed_share_uid, voiceDeedShareBean.uid));
        Calendar calendar = Calendar.getInstance();
        // time is read as epoch milliseconds and broken down in the device's default time zone.
        calendar.setTimeInMillis(voiceDeedShareBean.time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to make January 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourS = String.valueOf(hour);
        String minuteS = String.valueOf(minute);
        // Pads single digits to two characters: hour 9 and minute 5 become "09" and "05".
        if (hour < 10) {
            hourS = "0" + hourS;
        }
        if (minute < 10) {
            minuteS = "0" + minuteS;
        }
        tvInscribe.setText(MessageUtils.getString(com.R.string.str_voice_deed_share_inscribe, voiceDeedShareBean.roomId));
        // The time line receives the hour as the raw int and the minute padded, so 9:05 is passed
        // as 9 and "05".
        tvTime.setText(MessageUtils.getString(com.R.string.str_voice_deed_share_time, year, month, day, hour, minuteS));
        // TextUtils.equals accepts null, so any roomType other than exactly "werewolf", including
        // null, gets the generic message.
        if (TextUtils.equals(voiceDeedShareBean.roomType, "werewolf")) {
            tvMessage.setText(MessageUtils.getString(R.string.werewolf_room_deed_content, year, month, day, hourS, minuteS, voiceDeedShareBean.nickname, voiceDeedShareBean.roomId));
        } else {
            tvMessage.setText(MessageUtils.getString(R.string.str_voice_deed_share_message, year, month, day, hourS, minuteS, voiceDeedShareBean.nickname, voiceDeedShareBean.roomId));
        }
    }
}
