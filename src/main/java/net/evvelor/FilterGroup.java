/*
 * Groups a set of labelled, counted filter choices with the currently selected one.
 */
package net.evvelor;

import java.util.List;

public class FilterGroup {
    public static class FilterGroupEntry{
        public String key;
        public String label;
        public int count;
    }

    public FilterSelection selectedOption;
    public List<FilterGroupEntry> options;
}
