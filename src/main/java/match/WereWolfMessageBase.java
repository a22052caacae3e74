/*
 * Lets a dialog host also serve as a message host.
 */
package match;

import app.dialogs.DialogHost;

public interface WereWolfMessageBase extends DialogHost {
}
