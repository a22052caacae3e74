package s1;

/** An application to the family was settled elsewhere (accepted or ignored). */
public class MembershipChangedEvent {
}
