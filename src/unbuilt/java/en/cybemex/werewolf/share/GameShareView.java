/*
 * Builds an off-screen share card from a GameShareFactory.Builder and renders it to a Bitmap. The
 * constructor inflates the card layout and fills the user name, game type, message and avatar from
 * the builder. It picks win or lose artwork by builder.isWin() and then fixes the view size
 * through its layout params. createBitmap reads those params back to measure, lay out and draw the
 * view, so it relies on construction having set them, and the view never has to be attached to a
 * window.
 */
package en.cybemex.werewolf.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import en.cybemex.werewolf.R;

import bean.BaseBean2;

import cybemex.project.WindowUtils;
import cybemex.project.common.utils.GameShareFactory;

public class GameShareView extends FrameLayout implements BaseBean2 {
    private final Context context;

    public GameShareView(GameShareFactory.Builder builder, @NonNull Context context) {
        super(context);
        this.context = context;
        // The context must be stored before this call, because initView inflates the layout and
        // loads the avatar with it.
        initView(builder);

        int defaultWidth = ScreenUtils.dp(270);
        int defaultHeight = ScreenUtils.dp(380);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                defaultWidth, defaultHeight
        );
        // createBitmap reads width and height back from these params, so changing them changes the
        // size of the output bitmap.
        this.setLayoutParams(params);
    }

    public Bitmap createBitmap() {
        // Measure and layout are done by hand because the view is not in a window. Without layout,
        // getWidth and getHeight stay 0, and Bitmap.createBitmap throws for a zero size.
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
        // Drawing onto a canvas backed by the new bitmap copies the whole view tree, backgrounds
        // included, into the bitmap.
        Canvas can = new Canvas(bitmap);
        this.draw(can);
        return bitmap;
    }

    public void initView(GameShareFactory.Builder builder) {
        View shareView = View.inflate(context, R.layout.layout_game_share, null);
        View shareBg = shareView.findViewById(R.id.share_bg);
        View shareMessageBg = shareView.findViewById(R.id.share_message_bg);
        ImageView shareTitleView = shareView.findViewById(R.id.gameover_share_title);
        TextView userNameView = shareView.findViewById(R.id.gameover_share_name);
        TextView gameTypeView = shareView.findViewById(R.id.gameover_game_type);
        TextView gameMessageView = shareView.findViewById(R.id.gameover_game_message);
        CircleImageView shareImageView = shareView.findViewById(R.id.gameover_share_iv);

        userNameView.setTextColor(getResources().getColor(R.color.color_C75B1D));
        userNameView.setText(builder.getUserName());
        gameTypeView.setText(builder.getGameType());
        gameMessageView.setText(builder.getGameMessage());
        // The win flag picks one matching set of three artworks, and each branch sets all three,
        // so a card never mixes win and lose images.
        if (builder.isWin()) {
            shareBg.setBackgroundResource(R.mipmap.gameover_share_win_bg);
            shareMessageBg.setBackgroundResource(R.mipmap.gameover_share_message_win);
            shareTitleView.setBackgroundResource(R.mipmap.gameover_share_title_win);
        } else {
            shareBg.setBackgroundResource(R.mipmap.gameover_share_lose_bg);
            shareMessageBg.setBackgroundResource(R.mipmap.gameover_share_message_lose);
            shareTitleView.setBackgroundResource(R.mipmap.gameover_share_title_lose);
        }

        ImageLoader.displayImage(context, builder.getImageUrl(),
                shareImageView, WindowUtils.defaultOptions());
        // The layout was inflated with no parent, so its root's XML layout_ attributes are dropped
        // and it gets FrameLayout's default params when added here.
        this.addView(shareView);
    }
}
