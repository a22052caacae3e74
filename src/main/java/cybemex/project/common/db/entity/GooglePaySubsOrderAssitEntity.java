package cybemex.project.common.db.entity;

/**
 * Id of a Google Play subscription order that has been handled.
 * Stored by greenDAO (gen.GooglePaySubsOrderAssitEntityDao).
 */
public class GooglePaySubsOrderAssitEntity {
    private Long id;
    private String orderId;

    public GooglePaySubsOrderAssitEntity() {
    }

    public GooglePaySubsOrderAssitEntity(Long id, String orderId) {
        this.id = id;
        this.orderId = orderId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
