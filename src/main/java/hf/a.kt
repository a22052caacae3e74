package hf

/**
 * Declares an empty root interface; c, d and g extend it directly.
 */
interface a
