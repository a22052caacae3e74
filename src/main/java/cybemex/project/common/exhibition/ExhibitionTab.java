/*
 * A tab of the gift panel as the sort dialog lists it: its category type (the gift manifest's
 * cat_type), its name, and its order (the index saved under "exhibitions_type_sort" + type).
 */
package cybemex.project.common.exhibition;

public class ExhibitionTab {
    public final int type;
    public final String name;
    public final int order;

    public ExhibitionTab(int type, String name, int order) {
        this.type = type;
        this.name = name;
        this.order = order;
    }
}
