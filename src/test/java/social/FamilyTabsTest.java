package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityAdapter;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The family tabs job (family-tabs.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTabsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** family-tabs.steps: the three tabs show their labels on the screen. */
    @Test
    public void theFamilyTabsShowTheirLabels() throws Exception {
        AppStart start = SocialJobs.run("family-tabs.steps");

        assertTrue(SocialJobs.texts(start, "family-tabs").contains("Rank, Families, Celebrities"));
        for (int id : new int[]{R.id.tab_1, R.id.tab_2, R.id.tab_3}) {
            TextView tab = start.showing().findViewById(id);
            assertFalse(tab.getText().toString().isEmpty());
            assertTrue(tab.getGlobalVisibleRect(new Rect()));
        }
    }

    /** The celebrities tab's answer with a star_groups section and no datas: no families, no crash. */
    @Test
    public void aStarGroupsSectionWithoutDatasGivesNoFamilies() {
        FamilyCelebrityBean bean = FamilyCelebrityBean.parse("[{\"type\":\"star_groups\"},{\"type\":\"star_users\",\"datas\":[]}]");

        assertNotNull(bean);
        assertTrue(bean.group_banner.isEmpty() && bean.group_data.isEmpty());
    }

    /** A group row bound again to a family with no active users shows none of the last one's heads. */
    @Test
    public void aGroupRowReboundToAFamilyWithoutActiveUsersShowsNoHeads() {
        Context context = ApplicationProvider.getApplicationContext();
        String banner = "[{\"type\":\"star_groups\",\"datas\":[{\"gid\":\"g1\"},{\"gid\":\"g2\"},{\"gid\":\"g3\"},";
        FamilyCelebrityAdapter adapter = new FamilyCelebrityAdapter(context);
        adapter.setData(FamilyCelebrityBean.parse(banner + "{\"gid\":\"g4\",\"name\":\"Wolves\",\"user_images\":[{\"image\":\"\"}]}]}]"));
        FamilyCelebrityAdapter.FamilyGroupViewHolder row = (FamilyCelebrityAdapter.FamilyGroupViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(context), FamilyCelebrityAdapter.VIEW_TYPE_GROUP);
        adapter.onBindViewHolder(row, 1);
        assertEquals(1, row.getBinding().activeUserLayout.getChildCount());

        adapter.setData(FamilyCelebrityBean.parse(banner + "{\"gid\":\"g5\",\"name\":\"Owls\"}]}]"));
        adapter.onBindViewHolder(row, 1);
        assertEquals(0, row.getBinding().activeUserLayout.getChildCount());
    }
}
