/*
 * Holds a count for each revival source; EMPTY is all zeros.
 */
package com.drarezo.threadundyingindicator;

record GhostRevivalSources(int mana, int harvesting, int secondWind, int totems) {
    static final GhostRevivalSources EMPTY = new GhostRevivalSources(0, 0, 0, 0);
}
