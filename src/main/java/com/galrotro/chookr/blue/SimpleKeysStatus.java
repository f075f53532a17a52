package com.galrotro.chookr.blue;

/**
 * Four states for a pair of keys, first part for one key and second for the other.
 */
public enum SimpleKeysStatus {
//get status of keys

    OFF_OFF, OFF_ON, ON_OFF, ON_ON

}
