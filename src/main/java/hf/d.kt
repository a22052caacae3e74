package hf

/**
 * Declares an empty interface that extends a; f builds on it.
 */
interface d : a {

}
