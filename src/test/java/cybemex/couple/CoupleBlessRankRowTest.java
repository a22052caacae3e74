package cybemex.couple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.old.view.HeadDecorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cybemex.couple.adapter.CoupleBlessRankAdapter;
import cybemex.couple.model.CoupleBlessRankModel;
import cybemex.couple.model.CoupleRankInfoResult;

/** The blessings' ranking rows (CoupleBlessRankAdapter) as the list reuses them. */
@RunWith(RobolectricTestRunner.class)
public class CoupleBlessRankRowTest {

    /** A ranked row bound again to an entry without an avatar box drops the last entry's frame. */
    @Test
    public void aRankRowReboundToAnEntryWithoutAFrameShowsNone() {
        Context context = ApplicationProvider.getApplicationContext();
        List<CoupleBlessRankModel.CoupleBlessRankData> ranks = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ranks.add(new CoupleBlessRankModel.CoupleBlessRankData());
        }
        ranks.get(3).avatar_box = new CoupleRankInfoResult.AvatarBox();
        ranks.get(3).avatar_box.avatar_box_type = "frame1";
        CoupleBlessRankAdapter adapter = new CoupleBlessRankAdapter(context, ranks);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.itemView.layout(0, 0, 720, 200);
        HeadDecorView head = row.itemView.findViewById(R.id.iv_user_icon);

        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frames(head));
        adapter.onBindViewHolder(row, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, frames(head));
    }

    private static int frames(ViewGroup head) {
        int frames = 0;
        for (int i = 0; i < head.getChildCount(); i++) {
            frames += head.getChildAt(i) instanceof HeadDecorView.HeadDecorateImageView ? 1 : 0;
        }
        return frames;
    }
}
