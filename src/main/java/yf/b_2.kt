package yf

/**
 * Writes and reads values of T to and from a Parcel; the annotations e_2 and f_2 name one.
 */
interface b_2<T>
