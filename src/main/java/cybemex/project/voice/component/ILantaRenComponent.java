/*
 * Declares an empty public class with no fields or methods.
 */
package cybemex.project.voice.component;

public class ILantaRenComponent {

}
