/*
 * Settings event with two constructors: one sets only enabled, the other only name and count;
 * unset fields keep their defaults.
 */
package app.event;

public class Settings2 {
    public boolean enabled;

    public int count;

    public String name;

    public Settings2(boolean enabled) {
        this.enabled = enabled;
    }


    public Settings2(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
