/*
 * Dismiss counterpart of the show action, reusing its needSelectMember flag.
 */
package werewolf.model;

public class ClientActionDialogViewBaseDismiss extends ClientActionDialogViewBaseShow {

    public ClientActionDialogViewBaseDismiss(boolean needSelectMember) {
        super(needSelectMember);
    }
}
