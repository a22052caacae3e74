/*
 * Empty holder type with an empty nested FunctionItem class.
 */
package cybemex.project.common.functionbox;

public class FunctionBox {

    public static class FunctionItem {
    }
}
