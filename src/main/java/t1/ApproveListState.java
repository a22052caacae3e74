package t1;

import java.util.List;

import cybemex.project.common.family.model.ApproveItem;
import mvp.RenderData;

/** What FamilyApproveListPresenter renders on the applications list. */
public class ApproveListState implements RenderData {

    public static class ApplicantsLoaded extends ApproveListState {
        public final List<ApproveItem> applicants;
        public final boolean hasMore;

        public ApplicantsLoaded(List<ApproveItem> applicants, boolean hasMore) {
            this.applicants = applicants;
            this.hasMore = hasMore;
        }
    }

    public static class ApplicantsChanged extends ApproveListState {
    }

    public static class PendingCountChanged extends ApproveListState {
        public final int count;

        public PendingCountChanged(int count) {
            this.count = count;
        }
    }

    public static class ApplicantDetailShown extends ApproveListState {
        public final ApproveItem item;

        public ApplicantDetailShown(ApproveItem item) {
            this.item = item;
        }
    }

    public static class MessageShown extends ApproveListState {
        public final String message;

        public MessageShown(String message) {
            this.message = message;
        }
    }
}
