/*
 * Callback that receives the list of ids chosen in a selection.
 */
package com.cybemex.lib_common.interfaces;

import java.util.List;

public interface SelectObserver {
    public void onSelect(List<String> ids);
}
