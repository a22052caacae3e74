package net.evvelor;

/**
 * The selected option of a FilterGroup; no file reads a member of it.
 */
public class FilterSelection {
}
