package hf

/**
 * Declares an empty interface that extends a; b and its subtypes build on it.
 */
interface c : a {

}
