/*
 * Holds two client-side charge flags in volatile statics, so writes through set or reset are seen
 * by the code reading chargedIconCount, which returns 0, 1 or 2.
 */
package com.drarezo.threadundyingindicator.client;

public final class ClientChargeState {
    private static volatile boolean threadCharged;
    private static volatile boolean charmCharged;

    private ClientChargeState() {
    }

    public static int chargedIconCount() {
        int chargedIcons = 0;
        if (threadCharged) {
            chargedIcons++;
        }
        if (charmCharged) {
            chargedIcons++;
        }
        return chargedIcons;
    }

    public static void set(boolean thread, boolean charm) {
        threadCharged = thread;
        charmCharged = charm;
    }

    public static void reset() {
        threadCharged = false;
        charmCharged = false;
    }
}
