package app.gme.event;

import android.content.Intent;

/**
 * Handles one type of voice engine event, given the event's payload.
 */
public interface GmeEventHandler {

    void handle(Intent data);
}
