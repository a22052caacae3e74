package app.util;

/**
 * Base of the file-level facade classes of the utility files; holds nothing itself.
 */
public class BaseFacade {
}
