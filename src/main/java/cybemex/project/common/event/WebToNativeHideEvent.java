/*
 * Posted when a web page asks the native title bar to hide its loading action; it carries its
 * meaning by class alone.
 */
package cybemex.project.common.event;

public class WebToNativeHideEvent {
}
