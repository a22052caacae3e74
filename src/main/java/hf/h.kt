package hf

/**
 * Declares an empty interface that extends b, so it is also a c and an a.
 */
interface h : b {

}
