// Stand-in for Ars Nouveau 1.20.1 com.hollingsworth.arsnouveau.common.perk.TotemPerk (Thread of Undying): its
// Data is the holder's "active" (charged) flag.
package com.hollingsworth.arsnouveau.common.perk;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;

public final class TotemPerk {
    public static final TotemPerk INSTANCE = new TotemPerk();

    private TotemPerk() {
    }

    public static final class Data {
        private final IPerkHolder<?> holder;

        public Data(IPerkHolder<?> holder) {
            this.holder = holder;
        }

        public boolean isActive() {
            return holder.getFlags().getOrDefault("active", false);
        }

        public void setActive(boolean active) {
            holder.getFlags().put("active", active);
        }
    }
}
