/*
 * Builds an off-screen commemorative certificate card for a voice or werewolf room and renders it
 * to a Bitmap. The constructor that takes a VoiceDeedShareBean inflates the layout, sets the fixed
 * artwork and title, and fixes the size at 380 by 310 dp. It then fills in the bean's avatar,
 * nickname, room id, uid and timestamp text. Only that constructor inflates the layout, so
 * initData and createBitmap depend on it; the attribute-set constructors leave every view field
 * null. createBitmap measures, lays out and draws the view against its own layout params.
 */
package en.cybemex.werewolf.share;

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

import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import en.cybemex.werewolf.R;

import java.util.Calendar;

import bean.BaseBean2;

import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;

/**
 * 分享纪念证书自定义view
 */
public class VoiceDeedShareView extends RelativeLayout implements BaseBean2 {
    //默认宽高
    int defaultHeight = ScreenUtils.dp(310);
    int defaultWidth = ScreenUtils.dp(380);
    private TextView tvShareTitle;
    private ImageView ivIcon;
    private TextView tvMessage;
    private ImageView ivHead;
    private TextView tvNickName;
    private TextView tvRoomId;
    private TextView tvUid;
    private TextView tvInscribe;
    private TextView tvTime;
    private ImageView ivQrCode;
    private ImageView ivDeed;
    private View bgUp;
    private View bgDown;

    public VoiceDeedShareView(Context context, VoiceDeedShareBean data) {
        super(context);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView(context);
        initData(data);
    }

    public VoiceDeedShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceDeedShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        //初始化
        addView(LayoutInflater.from(context).inflate(R.layout.layout_voice_deed_share, null));
        ivIcon = (ImageView) findViewById(R.id.iv_deed_share_icon);
        ivDeed = (ImageView) findViewById(R.id.iv_deed);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);

        bgUp = findViewById(R.id.rl_bg_up);
        bgDown = findViewById(R.id.rl_bg_down);

        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvRoomId = (TextView) findViewById(R.id.tv_room_number);
        tvUid = (TextView) findViewById(R.id.tv_uid);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvInscribe = (TextView) findViewById(R.id.tv_inscribe);
        tvTime = (TextView) findViewById(R.id.tv_time);
        initViewNation();
        // createBitmap measures against these params, so they decide the size of the output
        // bitmap.
        this.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
    }

    private void initViewNation() {
        ivIcon.setImageResource(R.mipmap.ic_launcher);
        ivQrCode.setImageResource(R.mipmap.ico_voice_deed_share_qrcode);
        tvShareTitle.setText(R.string.str_voice_deed_share_title);
        ivDeed.setImageResource(R.mipmap.ico_voice_deed_seal);
        bgDown.setBackgroundResource(R.mipmap.ico_voice_deed_share_bg_down);
        bgUp.setBackgroundResource(R.mipmap.ico_voice_deed_share_bg_up);
    }

    //生成图
    public Bitmap createBitmap() {
        // Measure and layout are needed because the view is never placed in a window. Without them
        // the width and height stay 0, and Bitmap.createBitmap throws.
        this.measure(
                View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().height, View.MeasureSpec.EXACTLY)
        );
        this.layout(
                0, 0,
                getMeasuredWidth(),
                getMeasuredHeight()
        );
        Bitmap bitmap = Bitmap.createBitmap(
                this.getWidth(),
                this.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas can = new Canvas(bitmap);
        this.draw(can);
        return bitmap;
    }

    //初始化数据，判断有没有头像图片等
    public void initData(VoiceDeedShareBean data) {
        //头像图片url或者头像图片
        if (data.bitmap != null) {
            // A bitmap already on the bean takes priority over the URL, so the head image URL is
            // only loaded when no bitmap was supplied.
            ivHead.setImageBitmap(data.bitmap);
        } else {
            // The head-image load uses the application context from MainApplication rather than
            // this view's own context.
            ImageLoader.displayHeadImage(MainApplication.getInstance().getApplicationContext(), data.headImageUrl, ivHead, WindowUtils.defaultOptions());
        }
        //中间区域
        tvNickName.setText(MessageUtils.getString(R.string.str_voice_deed_share_nickname, data.nickname));
        tvRoomId.setText(MessageUtils.getString(R.string.str_voice_deed_share_room_number, data.roomId));
        tvUid.setText(MessageUtils.getString(R.string.str_voice_deed_share_uid, data.uid));
        //底部区域
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so data.time, given in epoch
        // milliseconds, is shown as local time.
        calendar.setTimeInMillis(data.time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January gives 0 and adding 1 makes it 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String strHour = String.valueOf(hour);
        // Pads the hour to two digits for the message text, so hour 7 becomes "07" while hour 14
        // stays "14".
        if (hour < 10) {
            strHour = "0" + strHour;
        }
        String strMin = String.valueOf(min);
        // Minutes get the same padding, so 5 becomes "05".
        if (min < 10) {
            strMin = "0" + strMin;
        }
        tvInscribe.setText(MessageUtils.getString(R.string.str_voice_deed_share_inscribe, data.roomId));
        tvTime.setText(MessageUtils.getString(R.string.str_voice_deed_share_time, year, month, day, hour, strMin));
        // TextUtils.equals accepts null, so a null or any other roomType falls through to the
        // default voice-room text. Both formats take year, month, day, padded hour, padded minute,
        // nickname and room id, in that order.
        if (TextUtils.equals(data.roomType, "werewolf")) {
            tvMessage.setText(MessageUtils.getString(R.string.werewolf_room_deed_content, year, month, day, strHour, strMin, data.nickname, data.roomId));
        } else {//语音聊天室显示默认文案
            tvMessage.setText(MessageUtils.getString(R.string.str_voice_deed_share_message, year, month, day, strHour, strMin, data.nickname, data.roomId));
        }
    }
}
