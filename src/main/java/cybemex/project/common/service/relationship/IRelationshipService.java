/*
 * Declares the relationship feature as an ARouter provider at RELATIONSHIP_SERVICE_PATH. It covers
 * showing relationship dialogs and pages from a FragmentManager, and starting or opening
 * relationships with a Context.
 */
package cybemex.project.common.service.relationship;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;

/**
 * 关系服务
 */
public interface IRelationshipService extends IProvider {

    String RELATIONSHIP_SERVICE_PATH = "/relationship/service";

    void showRelationshipDialog(FragmentManager fragmentManager, VoiceToOnlineBridgeBean voiceToOnlineBridgeBean);

    /**
     * Starts a relationship flow from a sub room, filtered by keywords.
     */
    void startRelationship(Context context, String subRoomId, String keywords);

    void openRelationship(Context context, String userId);

    void showRelationshipPage(FragmentManager fragmentManager, String userId);

    @Override
    void init(Context context);

}
