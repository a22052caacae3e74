package app.session;

/**
 * Event: the unread counts of the chat list changed (family chat, approvals, feedback, total).
 */
public class UnreadCountsEvent {
    public final int familyUnread;
    public final int approveCount;
    public final int feedbackUnread;
    public final int totalUnread;

    public UnreadCountsEvent(int familyUnread, int approveCount, int feedbackUnread, int totalUnread) {
        this.familyUnread = familyUnread;
        this.approveCount = approveCount;
        this.feedbackUnread = feedbackUnread;
        this.totalUnread = totalUnread;
    }
}
