/*
 * The package (the gift wall's group) a gift shown in the panel came from, as the gift events
 * carry it beside the gift. No file held it; its callers only hand it on.
 */
package cybemex.project.common.exhibition;

public class ExhibitionPackage {
}
