/*
 * Four kinds of revival source, one for each count in GhostRevivalSources.
 */
package com.drarezo.threadundyingindicator;

enum GhostRevivalKind {
    MANA,
    HARVESTING,
    SECOND_WIND,
    TOTEM
}
