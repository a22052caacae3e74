package events;

/**
 * Events about the user's family. Most carry their meaning by class alone.
 */
public class FamilyEvents {

    /**
     * The family's owner role was handed to the member with this id.
     */
    public static class OwnerTransfer {
        public final String id;

        public OwnerTransfer(String id) {
            this.id = id;
        }
    }

    /**
     * A member was removed from the family.
     */
    public static class MemberRemoved {
        private final String memberId;

        public MemberRemoved(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberId() {
            return memberId;
        }
    }

    public static class MemberApprovedEvent {
    }

    public static class FamilyRefreshEvent {
    }

    public static class GroupFinished {
    }

    public static class MemberFinished {
    }

    public static class FamilyExitEvent {
    }

    public static class FamilyClosedEvent {
    }

    public static class FamilyListChangedEvent {
    }

    public static class FamilyBackgroundChangedEvent {
    }

    public static class BackgroundChangedEvent {
    }

    public static class FamilyInfoEvent {
    }

    /** The family's member list changed (applicants approved or rejected). */
    public static class FamilyMembersChangedEvent {
    }
}
