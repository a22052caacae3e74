package app.model3;

/**
 * Posted when the user's family changed (an application was approved or refused); it carries its
 * meaning by class alone.
 */
public class FamilyChangedEvent {
}
