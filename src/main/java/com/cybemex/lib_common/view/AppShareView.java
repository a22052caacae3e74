/*
 * Builds a share card meant to be turned into a bitmap without being attached to a window. The
 * constructor inflates the layout, fixes the size to a 360dp square through layout params and
 * fills the text and avatar from ShareInfo. init must run before inflate, because inflate writes
 * into the views that init looks up. createBitmap then measures and lays out the card at that
 * fixed size and draws it into a new bitmap.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.IShareView;
import com.cybemex.lib_tools.view.RoundRectImageView;

import app.callback2.ActionModel;

public class AppShareView extends FrameLayout implements ActionModel,IShareView {

    private TextView tvName;
    private TextView tvUID;
    private TextView tvRoomID;
    private TextView tvType;
    private RoundRectImageView ivHead;
    private View centerContainer;
    /**
     * 360dp is converted to pixels once per instance. createBitmap reads both values back from the
     * layout params as exact sizes.
     */
    private final int defaultWidth = DensityUtils.dp2px(360f);
    private final int defaultHeight = DensityUtils.dp2px(360f);

    /**
     * Input for the card. roomId decides whether the room and type rows are shown.
     */
    public static class ShareInfo {
        public ShareInfo() {
        }

        public String userId;
        public String name;
        public String avatarUrl;
        public Bitmap avatarBitmap;
        public String roomId;
        public String type;

        public boolean hasRoomId() {
            // A null or empty roomId counts as no room.
            return !TextUtils.isEmpty(roomId);
        }

    }

    public AppShareView(@NonNull Context context, ShareInfo shareInfo) {
        super(context);
        init(context);
        // These params are what createBitmap measures against, so they must be set before it is
        // called.
        this.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
        inflate(shareInfo);
    }

    private void inflate(ShareInfo shareInfo) {
        tvName.setText(shareInfo.name);
        tvUID.setText(OnlineStatusFormatter.getFormattedString(R.string.user_id, shareInfo.userId));
        // The room and type rows are shown or hidden together. Type is shown whenever a room id
        // exists, even if type itself is null.
        if (shareInfo.hasRoomId()) {
            tvRoomID.setVisibility(View.VISIBLE);
            tvRoomID.setText(OnlineStatusFormatter.getFormattedString(R.string.room_number, shareInfo.roomId));
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(shareInfo.type);
        } else {
            tvType.setVisibility(View.GONE);
            tvRoomID.setVisibility(View.GONE);
        }
        // A ready bitmap takes priority over avatarUrl. Otherwise the URL is loaded, with
        // default_head as the fallback.
        if (shareInfo.avatarBitmap != null) {
            ivHead.setImageBitmap(shareInfo.avatarBitmap);
        } else {
            ImageUtils.loadThumbnailWithFallback(getContext(), shareInfo.avatarUrl, ivHead, R.drawable.default_head);
        }
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_ins_share, this, true);
        centerContainer = findViewById(R.id.ll_center);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvUID = findViewById(R.id.tv_id);
        tvRoomID = findViewById(R.id.tv_room_id);
        tvType = findViewById(R.id.tv_type);
    }

    @Override
    public Bitmap createBitmap() {
        // EXACTLY specs force the measured size to the layout-param size. For example, 360dp at
        // density 3 gives 1080×1080.
        measure(View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        // Layout is required so that getWidth and getHeight are non-zero and the children have
        // positions before drawing.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel, so 1080×1080 takes about 4.7 million bytes. The caller
        // owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

}
