/*
 * Turns a click on the admin setting row into an AdminIntent that carries a LantaRenUserProvider
 * built over this room's context. The provider reads the room id, the rank checks and the online
 * user list straight from WereWolfRoomContext each time it is asked. The values therefore match
 * the context when the admin screen queries them, not when the row was bound. Observer
 * registration is accepted and ignored, and seat control is reported as unsupported.
 */
package cybemex.werewolf.render.presenter;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import cybemex.project.voice.render.LantaRenUserProvider;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.render.view.AdminSettingView;

import fm.FMObserver;

import intent.SettingItemIntent;

public class WereWolfRoomSettingItemAdminPresenter extends WereWolfRoomSettingItemBasePresenter<AdminSettingView> {

    /**
     * Anonymous provider that adapts the werewolf room context to the voice room interface. It
     * holds an implicit reference to this presenter, so the presenter stays reachable for as long
     * as anything keeps the AdminIntent.
     */
    private LantaRenUserProvider userProvider = new LantaRenUserProvider() {
        @Override
        public void addFMObserver(FMObserver observer) {

        }

        @Override
        public int getRoomUpSeatRight() {
            return 0;
        }

        @Override
        public boolean selfIsRoomMaster() {
            return getContext().isRoomOwner();
        }

        @Override
        public boolean selfIsRoomOwner() {
            return getContext().isRoomMaster();
        }

        @Override
        public boolean supportUpSeatController() {
            return false;
        }

        @Override
        public String getRoomId() {
            return getContext().getRoomId();
        }

        @Override
        public void removeFMObserver(FMObserver observer) {

        }

        @Override
        public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
            // Builds a new list on every call: all observer members first, then all game members,
            // each converted with TurnIntoEnterItem. If neither kind has members, the result is an
            // empty list, never null.
            List<EnterRoomResult.EnterRoomUserItem> result = new ArrayList<>();
            for (WereWolfObserverMember member : getContext().getAllObserverMember()) {
                result.add(WereWolfObserverMember.TurnIntoEnterItem(member));
            }
            for (WereWolfGameMember member : getContext().getAllGameMember()) {
                result.add(WereWolfObserverMember.TurnIntoEnterItem(member));
            }
            return result;
        }
    };

    public WereWolfRoomSettingItemAdminPresenter(WereWolfRoomContext context) {
        super(context);
    }

    @Override
    protected void onClickAction() {
        // Every click hands out the same provider instance.
        sendIntent(new SettingItemIntent.AdminIntent(userProvider));
    }

    @Override
    protected void onSwitchChanged(boolean value) {

    }

    @Override
    protected void bindView(AdminSettingView view) {
        super.bindView(view);
    }

    @Override
    protected void unbindView(AdminSettingView view) {
        super.unbindView(view);
    }
}
