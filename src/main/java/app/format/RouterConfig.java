/*
 * Declares an empty final subclass, so every member comes from RouterConfigBase.
 */
package app.format;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = {"qf/h", "qf/i"}, d2 = {}, k = 4, mv = {1, 5, 1})
public final class RouterConfig extends RouterConfigBase {

}
