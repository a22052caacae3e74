package events;

/**
 * Posted when the app jumps to another page (a room, a profile, a web page) so that the
 * screens and dialogs open on top close themselves; it carries its meaning by class alone.
 */
public class AppGotoEvent {
}
