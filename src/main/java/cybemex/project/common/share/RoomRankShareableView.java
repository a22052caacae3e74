/*
 * Builds a fixed-size picture of a room ranking for sharing. Every constructor ends in the
 * three-argument one, which inflates the layout into this view and fixes its size. initData must
 * then be called to fill in the avatar, the name, the three ranking values and the title image
 * from a RankSharePayload.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageLoader;

import cybemex.project.WindowUtils;

public class RoomRankShareableView extends ShareableView {

    public RoomRankShareableView(@NonNull Context context) {
        this(context, null);
    }

    public RoomRankShareableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRankShareableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillView();
    }

    /**
     * Inflates with this view as root, so the layout's views become children that initData can
     * find. The size is set in pixels: 776 wide and 432 high.
     */
    public void fillView() {
        View.inflate(getContext(), R.layout.layout_share_room_picture, this);
        setLayoutParams(new ViewGroup.LayoutParams(776, 432));
    }

    /**
     * Looks the views up on every call instead of caching them. Rank, love and score are set
     * exactly as given, without the formatter the dialog uses. The title image is chosen by owner
     * kind (all, last week or yesterday); any other kind keeps the layout's own title image.
     */
    public void initData(RankSharePayload payload) {
        TextView rank_list = findViewById(ViewIds.id_rank_list);
        TextView rank_popular = findViewById(ViewIds.id_popular);
        TextView rank_like = findViewById(ViewIds.id_like);

        TextView userName = findViewById(ViewIds.id_user_name);
        ImageView head = findViewById(ViewIds.id_user_head);
        ImageView titleIcon = findViewById(ViewIds.id_rank_title);

        ImageLoader.loadImage(getContext(), payload.image, head, WindowUtils.defaultHeadConfig());
        userName.setText(payload.name);

        rank_list.setText(payload.rankIndex);
        rank_like.setText(payload.rankLove);
        rank_popular.setText(payload.rankScore);

        if (payload.isOwnerAll()) {
            titleIcon.setImageResource(R.mipmap.ico_room_rank_text_total);
        } else if (payload.isOwnerLastWeek()) {
            titleIcon.setImageResource(R.mipmap.ico_room_rank_text_lastweek);
        } else if (payload.isOwnerYesterDay()) {
            titleIcon.setImageResource(R.mipmap.ico_room_rank_text_yesterday);
        }

    }

}
