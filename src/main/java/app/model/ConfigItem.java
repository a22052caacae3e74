/*
 * Holds a label and an enabled flag that starts as true.
 */
package app.model;

public class ConfigItem {
    public String label; //标签
    public boolean enabled = true; //是否启用
}
