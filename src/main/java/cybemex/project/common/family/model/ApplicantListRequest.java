package cybemex.project.common.family.model;

/** A page of the family's applications asked for (page from 0). */
public class ApplicantListRequest {
    public int page;
    public int size;

    public ApplicantListRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
