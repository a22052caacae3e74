/*
 * Declares an empty class Holder that contains only an empty nested Marker class.
 */
package app.event

class Holder {
    class Marker
}
