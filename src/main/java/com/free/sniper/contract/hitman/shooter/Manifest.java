/*
 * Exposes the Android log-reading permission name as a string constant.
 */
package com.free.sniper.contract.hitman.shooter;

public final class Manifest {
    public static final class permission {
        public static final String READ_LOGS="android.permission.READ_LOGS";
    }
}
