/*
 * Holds the latest revival snapshot in one volatile static field, so readers on any thread see the
 * newest set or reset.
 */
package com.drarezo.threadundyingindicator.client;

import com.drarezo.threadundyingindicator.RevivalSnapshot;

public final class ClientChargeState {
    private static volatile RevivalSnapshot snapshot = RevivalSnapshot.EMPTY;

    private ClientChargeState() {
    }

    public static RevivalSnapshot snapshot() {
        return snapshot;
    }

    public static void set(RevivalSnapshot availableSources) {
        snapshot = availableSources;
    }

    public static void reset() {
        snapshot = RevivalSnapshot.EMPTY;
    }
}
