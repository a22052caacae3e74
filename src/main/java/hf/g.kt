package hf

/**
 * Declares an empty interface that extends hf.a and nests its own a, which also extends hf.a.
 */
interface g : hf.a {

    interface a : hf.a {

    }

}
