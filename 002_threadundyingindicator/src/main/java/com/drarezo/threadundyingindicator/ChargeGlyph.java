/*
 * Adds, drains, transfers or spends one ChargeType's charges for the caster when the glyph
 * resolves in a spell. The whole spell is parsed by ChargeSpellParser, and the expression found
 * next to this glyph supplies a form, a mode and a value. Hostile forms act on a living target
 * through OffensiveChargeRuntime. Touch forms on an entity holding a charge orb move charges
 * between that orb and the caster. All other forms add to or consume from the caster's own
 * storage, and self forms then apply ChargeConsumption effects. Glyphs that encode a binary value
 * are skipped past, and config switches gate both resolving and visibility.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.NotNull;

public final class ChargeGlyph extends AbstractEffect {
    private final ChargeType type;

    ChargeGlyph(ChargeType type) {
        super(ResourceLocation.fromNamespaceAndPath("reserves", "glyph_charge_" + type.id()),
                "Charge: " + title(type.id()));
        this.type = type;
    }

    @Override
    public void onResolve(HitResult raytrace, Level world, @NotNull LivingEntity shooter, SpellStats spellStats,
            SpellContext context, SpellResolver resolver) {
        // With any switch off the glyph does nothing and the spell is not canceled.
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                || !ReservesServerConfig.CHARGE_GLYPHS.get()
                || !ReservesServerConfig.isChargeTypeEnabled(type)) return;
        // Charges always come from the caster, unwrapped from any casting device, and only a
        // ServerPlayer caster has them.
        if (world.isClientSide || !(context.getUnwrappedCaster() instanceof ServerPlayer player)) return;
        var analysis = ChargeSpellParser.analyze(context.getSpell().unsafeList());
        int selectorIndex = context.getCurrentIndex() - 1;
        var expression = analysis.expressionAt(selectorIndex);
        // An invalid parse, or no expression at the selector index, cancels the rest of the spell
        // instead of resolving the glyphs as ordinary effects.
        if (!analysis.valid() || expression == null) {
            context.setCanceled(true);
            return;
        }
        // Skip the glyphs that make up the binary value.
        if (expression.binary()) context.setCurrentIndex(expression.endExclusive());

        // The hostile branch wins over the orb and self branches, but only while offensive effects
        // are enabled; otherwise a hostile form falls through to the caster's storage below.
        if (ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()
                && OffensiveChargeRuntime.isHostileForm(expression.form())) {
            resolveHostile(player, raytrace, expression);
            return;
        }

        // Only touch forms look for an orb on the hit entity; an empty stack means no orb was
        // found, and the caster's own storage is used.
        var ghostOrb = OffensiveChargeRuntime.isTouchForm(expression.form())
                ? targetGhostOrb(player, raytrace) : ItemStack.EMPTY;
        if (!ghostOrb.isEmpty()) {
            resolveGhostOrb(player, ghostOrb, expression);
            return;
        }

        if (expression.mode() == ChargeSpellParser.Mode.ADD) {
            ChargeStorage.add(player, type, expression.value());
            return;
        }

        // Any mode other than ADD or SUBTRACT requests MAX, which drains everything. The self
        // effect receives the amount consume returned, not the amount requested.
        int requestedUse = expression.mode() == ChargeSpellParser.Mode.SUBTRACT ? expression.value() : ChargeData.MAX;
        int consumed = ChargeStorage.consume(player, type, requestedUse);
        if (ReservesServerConfig.SELF_CHARGE_EFFECTS.get()
                && OffensiveChargeRuntime.isSelfForm(expression.form())) {
            ChargeConsumption.apply(player, type, consumed, context);
        }
    }

    private void resolveHostile(ServerPlayer player, HitResult raytrace,
            ChargeSpellParser.Expression expression) {
        // Without an entity hit on a living target that passes isValidTarget, the method returns
        // before any charge is spent.
        if (!(raytrace instanceof EntityHitResult hit)
                || !(hit.getEntity() instanceof LivingEntity target)
                || !OffensiveChargeRuntime.isValidTarget(player, target)) return;
        int effective;
        // ADD uses the expression value without touching storage, SUBTRACT spends from the caster
        // and passes on only what was actually consumed, and any other mode does nothing.
        if (expression.mode() == ChargeSpellParser.Mode.ADD) {
            effective = expression.value();
        } else if (expression.mode() == ChargeSpellParser.Mode.SUBTRACT) {
            effective = ChargeStorage.consume(player, type, expression.value());
        } else return;
        OffensiveChargeRuntime.resolve(player, target, type, effective);
    }

    private void resolveGhostOrb(ServerPlayer player, ItemStack ghostOrb,
            ChargeSpellParser.Expression expression) {
        // ADD puts charges into the target's orb without taking any from the caster.
        if (expression.mode() == ChargeSpellParser.Mode.ADD) {
            ChargeStorage.add(ghostOrb, type, expression.value());
            return;
        }
        // Without an orb on the caster there is nowhere to put the charges, so nothing is taken
        // from the target's orb.
        var userOrb = ChargeOrbLookup.find(player);
        if (userOrb.isEmpty()) return;
        // Only move as many charges as the caster's orb can still hold.
        int requested = expression.mode() == ChargeSpellParser.Mode.SUBTRACT ? expression.value() : ChargeData.MAX;
        int capacity = ChargeData.MAX - ChargeStorage.get(userOrb, type);
        // A request of 100 when the caster's orb already holds 70 of this type limits the transfer
        // to 30.
        int transfer = Math.min(requested, capacity);
        int consumed = ChargeStorage.consume(ghostOrb, type, transfer);
        // Only the amount actually taken from the target's orb is credited to the caster.
        if (consumed > 0) ChargeStorage.add(player, type, consumed);
    }

    private static ItemStack targetGhostOrb(ServerPlayer player, HitResult raytrace) {
        // Both the ghosts mod and an entity hit are needed; otherwise the empty stack sends the
        // glyph down the ordinary storage path.
        if (!ModList.get().isLoaded("ghosts")
                || !(raytrace instanceof EntityHitResult hit)) return ItemStack.EMPTY;
        return GhostsCompat.heldChargeOrb(player, hit.getEntity());
    }

    ChargeType type() {
        return type;
    }

    @Override
    protected int getDefaultManaCost() {
        return 10;
    }

    @Override
    @NotNull
    protected Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> augmentDescriptions) {
        augmentDescriptions.put(AugmentAmplify.INSTANCE,
                "Marks this binary position ON and selects addition.");
        augmentDescriptions.put(AugmentDampen.INSTANCE,
                "Marks this binary position ON and selects subtraction.");
    }

    @Override
    @NotNull
    protected Set<SpellSchool> getSchools() {
        // May be called from the super constructor before the type field is set.
        ChargeType resolvedType = type;
        // The registry path ends with the type id, for example glyph_charge_fire, so the type is
        // recovered from it; the first match in values() order is used.
        if (resolvedType == null && getRegistryName() != null) {
            String path = getRegistryName().getPath();
            for (ChargeType candidate : ChargeType.values()) {
                if (path.endsWith(candidate.id())) {
                    resolvedType = candidate;
                    break;
                }
            }
        }
        // Falls back to MANIPULATION when neither the field nor the registry name gives a type.
        return Set.of(school(resolvedType == null ? ChargeType.MANIPULATION : resolvedType));
    }

    @Override
    public boolean shouldShowInUnlock() {
        // Same switches as onResolve, so a glyph that could not act stays hidden from unlocks and
        // the spell book.
        return ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                && ReservesServerConfig.CHARGE_GLYPHS.get()
                && ReservesServerConfig.isChargeTypeEnabled(type);
    }

    @Override
    public boolean shouldShowInSpellBook() {
        return shouldShowInUnlock();
    }

    private static SpellSchool school(ChargeType type) {
        return switch (type) {
            case FIRE -> SpellSchools.ELEMENTAL_FIRE;
            case WATER -> SpellSchools.ELEMENTAL_WATER;
            case AIR -> SpellSchools.ELEMENTAL_AIR;
            case EARTH -> SpellSchools.ELEMENTAL_EARTH;
            case ABJURATION -> SpellSchools.ABJURATION;
            case CONJURATION -> SpellSchools.CONJURATION;
            case MANIPULATION -> SpellSchools.MANIPULATION;
            // ANIMA is the only type mapped to a school with a different name, NECROMANCY.
            case ANIMA -> SpellSchools.NECROMANCY;
        };
    }

    /**
     * Capitalizes only the first character; an empty id would make charAt(0) throw.
     */
    private static String title(String value) {
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }
}
