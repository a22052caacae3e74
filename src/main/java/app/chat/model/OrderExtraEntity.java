/*
 * Room entity for the table PayAssit holding an order id with two free extra strings, keyed by a
 * caller-supplied id.
 */
package app.chat.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "PayAssit")
public class OrderExtraEntity {
    /**
     * No autoGenerate, so the id must be set before insert; a second insert with the same id meets
     * the DAO's conflict strategy.
     */
    @PrimaryKey
    public Long id;
    public String orderId;
    public String extra1;
    public String extra2;

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public Long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
