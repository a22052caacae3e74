/*
 * Pairs a fixed MessageEntity with a mutable double amount; the amount stays 0.0 until setAmount
 * changes it.
 */
package app.chat.listener;

import app.chat.model.MessageEntity;

public class AmountHolder {

    private final MessageEntity source;
    private double amount;

    public AmountHolder(MessageEntity entity) {
        this.source = entity;
    }

    public MessageEntity getSource() {
        return source;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
