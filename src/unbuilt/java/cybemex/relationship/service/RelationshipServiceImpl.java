/*
 * Implements IRelationshipService and is registered with ARouter under "/relationship/service", so
 * callers reach it by route path rather than by class. Each method hands off to one screen: it
 * either starts a relationship activity with the given ids or shows a centred dialog fragment with
 * the ActionSheetDialogStyle theme. No state is kept between calls, and init only logs.
 */
package cybemex.relationship.service;

import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garteria.Logger;

import cybemex.project.common.service.relationship.IRelationshipService;
import cybemex.project.common.tool.JsonUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import cybemex.relationship.IntimaciesListActivity;
import cybemex.relationship.IntimateSpaceActivity;
import cybemex.relationship.R;
import cybemex.relationship.bean.RelationshipConfirmBean;
import cybemex.relationship.dailogfragment.ConfirmRelationshipDailogFragment;
import cybemex.relationship.dailogfragment.RoomRelationshipDailogFragment;

@Route(path = "/relationship/service")
public class RelationshipServiceImpl implements IRelationshipService {
    private static final String TAG = "RelationshipServiceImpl";

    @Override
    public void init(Context context) {
        Logger.info(TAG, "init: ");
    }

    @Override
    public void showRelationshipDialog(FragmentManager supportFragmentManager, VoiceToOnlineBridgeBean voiceToOnlineBridgeBean) {
        // The fixed tag is the one the fragment is shown under in the given FragmentManager.
        RoomRelationshipDailogFragment.Companion.newInstance(voiceToOnlineBridgeBean, R.style.ActionSheetDialogStyle, Gravity.CENTER).showSafe(supportFragmentManager, "voice_on_relationship_users");
    }

    @Override
    public void openRelationship(Context context, String userId) {
        IntimaciesListActivity.Companion.start(context, userId);
    }

    @Override
    public void showRelationshipConfirm(FragmentManager supportFragmentManager, String confirmData) {
        RelationshipConfirmBean confirUpBean = JsonUtils.fromJson(confirmData, RelationshipConfirmBean.class);
        // True when a fragment with the confirm tag is already in the manager; the flag goes to
        // the new fragment, which is still shown under that same tag.
        boolean showConfirm = supportFragmentManager.findFragmentByTag("voice_on_relationship_confirm") != null;
        ConfirmRelationshipDailogFragment.Companion.newInstance(confirUpBean, R.style.ActionSheetDialogStyle, Gravity.CENTER, showConfirm).showSafe(supportFragmentManager, "voice_on_relationship_confirm");
    }

    @Override
    public void startRelationship(Context context, String userId, String personId) {
        IntimateSpaceActivity.Companion.start(context, userId, personId);
    }
}
