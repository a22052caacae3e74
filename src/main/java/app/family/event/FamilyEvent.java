/*
 * Groups family events as nested subclasses of one FamilyMessage class. Each carries its payload
 * in public, mutable fields set by its constructor, and EmptyEvent carries none.
 */
package app.family.event;

import java.util.List;

import app.mvp2.FamilyMessage;
import family.member.FamilyMemberStatus;

public class FamilyEvent implements FamilyMessage {

    public static class EmptyEvent extends FamilyEvent {

    }

    public static class NoticeEvent extends FamilyEvent {
        public String text;

        public NoticeEvent(String text) {
            this.text = text;
        }
    }

    public static class MemberEvent extends FamilyEvent {
        public FamilyMemberStatus member;

        public MemberEvent(FamilyMemberStatus status) {
            this.member = status;
        }
    }

    public static class MembersUpdateEvent extends FamilyEvent {
        public List<FamilyMemberStatus> members;
        public boolean fullyLoaded;

        /**
         * Keeps the caller's list reference as is, with no copy or null check, next to a flag the
         * constructor stores unchanged.
         */
        public MembersUpdateEvent(List<FamilyMemberStatus> members, boolean fullyLoaded) {
            this.members = members;
            this.fullyLoaded = fullyLoaded;
        }
    }

    public static class CodeEvent extends FamilyEvent {
        public int code;

        public CodeEvent(int code) {
            this.code = code;
        }
    }
}
