package hf

/**
 * Declares an empty interface that extends d, so it is also an a.
 */
interface f : d {

}
