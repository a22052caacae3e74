package tf

/**
 * Writes and reads values of T to and from a Parcel; the annotations e and f name one.
 */
interface b<T>
