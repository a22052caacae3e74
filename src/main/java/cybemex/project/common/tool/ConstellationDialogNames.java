/*
 * Holds twelve string constants, one per zodiac sign, with no behaviour of their own. Each value
 * is its constant's name in lowercase, so any code that matches against these keys must use that
 * exact lowercase text.
 */
package cybemex.project.common.tool;

public class ConstellationDialogNames {
    public static final String VRIGO_DIALOG = "vrigo_dialog" ;
    public static final String TAURUS_DIALOG = "taurus_dialog" ;
    public static final String ARIES_DIALOG = "aries_dialog" ;
    public static final String CAPRICORNUS_DIALOG = "capricornus_dialog" ;
    public static final String CANCER_DIALOG = "cancer_dialog" ;
    public static final String SAGITTARIUS_DIALOG = "sagittarius_dialog" ;
    public static final String LEO_DIALOG = "leo_dialog" ;
    public static final String PISCES_DIALOG = "pisces_dialog" ;
    public static final String GEMINI_DIALOG = "gemini_dialog" ;
    public static final String AQUARIUS_DIALOG = "aquarius_dialog" ;
    public static final String LIBRA_DIALOG = "libra_dialog" ;
    public static final String SCORPIO_DIALOG = "scorpio_dialog" ;
}
