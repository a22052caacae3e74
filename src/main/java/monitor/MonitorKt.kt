/*
 * Declares monitorEnter and monitorExit as inline functions whose every call throws
 * UnsupportedOperationException.
 */
package monitor

inline fun monitorEnter(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

inline fun monitorExit(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}
