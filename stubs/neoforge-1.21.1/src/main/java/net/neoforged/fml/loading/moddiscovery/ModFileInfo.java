// Stand-in for FML (NeoForge 21.1) net.neoforged.fml.loading.moddiscovery.ModFileInfo: a found mod file.
package net.neoforged.fml.loading.moddiscovery;

public record ModFileInfo(String modId) {
}
