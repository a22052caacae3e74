/*
 * Adds nothing to Observer and serves as a named alias for it.
 */
package net.pelredex;

import androidx.lifecycle.Observer;

public interface ValueObserver<T> extends Observer<T> {

}
