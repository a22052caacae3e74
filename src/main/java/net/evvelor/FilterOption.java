/*
 * Holds one filter option as four plain string fields.
 */
package net.evvelor;

public class FilterOption {

    public String description;

    public String type;

    public String name;

    public String value;
}
