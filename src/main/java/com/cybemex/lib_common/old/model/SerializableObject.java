/*
 * An empty Serializable type with no fields, usable wherever any Serializable instance is
 * required.
 */
package com.cybemex.lib_common.old.model;

import java.io.Serializable;

public class SerializableObject implements Serializable {
}
