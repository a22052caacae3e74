package cybemex.project.voice.share;

/**
 * Where a room share comes from: a voice room or a spy game room.
 */
public enum ShareType {
    FROM_TYPE_VOICE,
    FROM_TYPE_SPY_ROOM
}
