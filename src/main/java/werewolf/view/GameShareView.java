/*
 * A share card that is never attached to a window and is laid out at a fixed 360 x 480 dp. The
 * constructor inflates the layout, then fills it from a MemberDisplay: win or loss background,
 * colours and result text depend on isChecked(). The avatar comes from the member's bitmap or is
 * loaded by full name with a default image. createBitmap measures, lays out and draws the view
 * itself, returning the card as an ARGB_8888 bitmap.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_tools.view.LCircleImageView;

import app.callback2.ActionModel;
import app.werewolf.MemberViews;

public class GameShareView extends FrameLayout implements ActionModel {

    private final int defaultWidth = DensityUtils.dpToPx(360.0F);
    private final int defaultHeight = DensityUtils.dpToPx(480.0F);

    private View centerContainer;
    private LCircleImageView ivHead;
    private TextView tvName;
    private TextView tvType;
    private TextView tvResult;
    private TextView tvWin;

    public GameShareView(@NonNull Context context, MemberViews.MemberDisplay me) {
        super(context);
        // init must run before inflate(me), because inflate writes into the child views that init
        // looks up.
        init(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(defaultWidth, defaultHeight);
        setLayoutParams(params);
        inflate(me);
    }

    private void inflate(MemberViews.MemberDisplay me) {
        tvName.setText(me.getShortName());
        tvType.setText(me.getTitle());
        // isChecked() selects the victory styling. Background, name colour, description colour,
        // avatar border and result string all switch together.
        if (me.isChecked()) {
            centerContainer.setBackgroundResource(R.drawable.ic_share_victory_head);
            tvName.setTextColor(getResources().getColor(R.color.color_share_win_name));
            tvWin.setTextColor(getResources().getColor(R.color.color_share_win_des));
            ivHead.setBorderColor(getResources().getColor(R.color.color_share_win_name));
            tvResult.setText(R.string.str_show_off);
        } else {
            centerContainer.setBackgroundResource(R.drawable.ic_share_failure_head);
            tvName.setTextColor(getResources().getColor(R.color.color_share_lose_name));
            tvWin.setTextColor(getResources().getColor(R.color.color_share_lose_des));
            ivHead.setBorderColor(getResources().getColor(R.color.color_share_lose_name));
            tvResult.setText(R.string.str_revenge_off);
        }
        // A member's own bitmap is preferred. Otherwise the image is loaded by full name, with
        // default_head as the fallback.
        if (me.getAvatar() != null) {
            ivHead.setImageBitmap(me.getAvatar());
        } else {
            ImageUtils.loadThumbnailWithFallback(getContext(), me.getFullName(), ivHead, R.drawable.default_head);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_game_share, this, true);
        centerContainer = findViewById(R.id.ll_center);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvWin = findViewById(R.id.tv_win);
        tvType = findViewById(R.id.tv_type);
        tvResult = findViewById(R.id.tv_result);
    }

    public Bitmap createBitmap() {
        // Because the card is detached, nothing lays it out. Without this measure and layout,
        // getWidth() and getHeight() stay 0 and Bitmap.createBitmap throws
        // IllegalArgumentException.
        this.measure(MeasureSpec.makeMeasureSpec(getLayoutParams().width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        // Each call allocates a new bitmap of 4 bytes per pixel. At a density of 3, that is 1080 x
        // 1440 px, about 6.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }
}
