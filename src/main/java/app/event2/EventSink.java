/*
 * Receives events from EventReporter, either plain or with one string or numeric key-value pair.
 */
package app.event2;

/**
 * 发送事件接口
 */
public interface EventSink {

    void sendEvent(String eventId);

    void sendExtraEvent(String eventId, String key, String value);

    void sendValueEvent(String eventId, String key, Double value);

}
