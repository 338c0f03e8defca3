/*
 * Decides at load time whether each mixin of this mod is applied, based on which other mods are
 * present. shouldApplyMixin matches the mixin class name by suffix, looks up the required mod ids
 * in FMLLoader's loading mod list, and returns true for any mixin that no rule names. The other
 * hooks do nothing or return null, so this plugin adds no extra mixins and supplies no refmap
 * name.
 */
package com.drarezo.threadundyingindicator;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class CompatMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Matching is by name suffix, so any mixin class whose name ends with one of these strings
        // falls under the same rule, whatever its package.
        if (mixinClassName.endsWith("CharmOfUndyingMixin")) {
            // A null mod file means the id is absent from the loading mod list, so the mixin is
            // skipped.
            return FMLLoader.getLoadingModList().getModFileById("charmofundying") != null;
        }
        if (mixinClassName.endsWith("GhostOwnerTrackerAccessor")
            || mixinClassName.endsWith("GhostOwnerTrackerMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("ghosts") != null;
        }
        // Needs both mods, because this mixin touches classes from each of them.
        if (mixinClassName.endsWith("GhostSpellbookInteractionMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("ghosts") != null
                && FMLLoader.getLoadingModList().getModFileById("ars_nouveau") != null;
        }
        // These groups all apply only when ars_nouveau is present. They are written as separate
        // checks but give the same result.
        if (mixinClassName.endsWith("StandardSpellValidatorMixin")
            || mixinClassName.endsWith("EnchantmentRecipeMixin")
            || mixinClassName.endsWith("ImbuementRecipeMixin")
            || mixinClassName.endsWith("SpellCostMixin")
            || mixinClassName.endsWith("GuiSpellBookCostMixin")
            || mixinClassName.endsWith("SummoningSicknessMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("ars_nouveau") != null;
        }
        if (mixinClassName.endsWith("AlterationTileMixin")
            || mixinClassName.endsWith("ScribesBlockMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("ars_nouveau") != null;
        }
        if (mixinClassName.endsWith("PerkItemMixin")) {
            return FMLLoader.getLoadingModList().getModFileById("ars_nouveau") != null;
        }
        // Both not_enough_glyphs and sauce must be in the loading list for this accessor to apply.
        if (mixinClassName.endsWith("ContingencyEffectAccessor")) {
            return FMLLoader.getLoadingModList().getModFileById("not_enough_glyphs") != null
                && FMLLoader.getLoadingModList().getModFileById("sauce") != null;
        }
        // Any mixin not named above always applies. A new mixin that targets an optional mod must
        // get a rule here, or it is applied even when that mod is missing.
        return true;
    }

    @Override
    public void acceptTargets(Set<String> mine, Set<String> others) {}

    /**
     * Returning null adds no mixins beyond those listed in the mixin config.
     */
    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String target, ClassNode node, String mixin, IMixinInfo info) {}

    @Override
    public void postApply(String target, ClassNode node, String mixin, IMixinInfo info) {}
}
