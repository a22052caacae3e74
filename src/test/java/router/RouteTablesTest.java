package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cybemex.gamewolfenglish.MainActivity;
import com.cybemex.gamewolfenglish.help.HelpActivity;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.family.service.FamilyServiceImpl;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.login.LoginActivity;
import com.cybemex.profile.LocationActivity;
import com.cybemex.profile.ProfileActivity;
import com.gavin.friends.NewFriendsActivity;
import com.quavonor.service.AppReactNativeInitServiceImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import cybemex.couple.service.CoupleServiceImpl;
import cybemex.project.raltafen.RaltaFenActivity;
import cybemex.project.voice.LantaRenServiceImpl;
import cybemex.redpacket.service.RedpacketServiceImpl;
import werewolf.service.WereWolfCommonServiceImpl;

/** The routes the app opens resolve, through the route tables the build holds, to their screens and services. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void eachOpenedRouteResolvesToItsBuiltScreenOrService() {
        new AppStart().launch(null);
        ARouter router = ARouter.getInstance();
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("/app/activity_main", MainActivity.class);
        screens.put("/app/activity_help", HelpActivity.class);
        screens.put("/login/activity_login", LoginActivity.class);
        screens.put("/profile/activity_profile", ProfileActivity.class);
        screens.put("/profile/activity_location", LocationActivity.class);
        screens.put("/friends/activity_new_friends", NewFriendsActivity.class);
        screens.put("/family/activity_family_info", FamilyInfoActivity.class);
        screens.put("/family/activity_family_list", FamilyListActivity.class);
        screens.put("/share/activity_share", ShareActivity.class);
        screens.put("/fm_room/activity_fm_room", RaltaFenActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            RouteMeta meta = router.findRoute(e.getKey());
            assertNotNull(e.getKey(), meta);
            assertEquals(e.getKey(), RouteType.ACTIVITY, meta.getType());
            assertEquals(e.getKey(), e.getValue(), meta.getDestination());
        }

        // services are made once and handed out again; one whose group has no table is found in a provider table
        Map<String, Class<?>> services = new LinkedHashMap<>();
        services.put("/app/react_native_init", AppReactNativeInitServiceImpl.class);
        services.put("/family/service", FamilyServiceImpl.class);
        services.put("/voice_room/service", LantaRenServiceImpl.class);
        services.put("/werewolf/common_service", WereWolfCommonServiceImpl.class);
        services.put("/couple/service", CoupleServiceImpl.class);
        services.put("/redpacket/service", RedpacketServiceImpl.class);
        for (Map.Entry<String, Class<?>> e : services.entrySet()) {
            Object service = router.build(e.getKey()).navigation();
            assertTrue(e.getKey(), e.getValue().isInstance(service));
            assertSame(e.getKey(), service, router.build(e.getKey()).navigation());
        }

        assertNull(router.findRoute("/fm_room/no_such_page"));
        assertNull(router.build("/no_group/activity_x").navigation());
    }
}
