package hf

/**
 * Declares an empty interface that extends c, so it is also an a.
 */
interface b : c {

}
