/*
 * Holds one player's revival stock as nine counts, one per source kind, in the component order the
 * network codec writes and reads. EMPTY and isEmpty both mean that every count is zero.
 */
package com.drarezo.threadundyingindicator;

public record RevivalSnapshot(
        int manaCharms,
        int ghostManaCharms,
        int threads,
        int harvestingCharms,
        int secondWindCharms,
        int ghostHarvestingCharms,
        int ghostSecondWindCharms,
        int totems,
        int ghostTotems) {
    public static final RevivalSnapshot EMPTY = new RevivalSnapshot(0, 0, 0, 0, 0, 0, 0, 0, 0);

    public boolean isEmpty() {
        return manaCharms == 0 && ghostManaCharms == 0 && threads == 0 && harvestingCharms == 0
                && secondWindCharms == 0 && ghostHarvestingCharms == 0 && ghostSecondWindCharms == 0
                && totems == 0 && ghostTotems == 0;
    }
}
