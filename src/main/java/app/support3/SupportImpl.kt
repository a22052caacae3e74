/*
 * Concrete subclass of SupportBase that adds no members of its own.
 */
package app.support3

class SupportImpl : SupportBase() {


}
