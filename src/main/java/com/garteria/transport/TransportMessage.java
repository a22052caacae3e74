package com.garteria.transport;

/**
 * Marks an object that is handed between screens through TransportHelper.
 */
public interface TransportMessage {
}
