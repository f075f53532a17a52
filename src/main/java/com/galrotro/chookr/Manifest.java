/*
 * Declares the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.galrotro.chookr;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.galrotro.chookr.permission.JPUSH_MESSAGE";
    }
}
