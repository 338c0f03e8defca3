// Stand-in for NeoForge 21.1 net.neoforged.api.distmarker.Dist: the physical side the host runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
