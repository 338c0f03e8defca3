/*
 * Turns the rest of a spell into a stored contingency on the player it hits, to be cast later when
 * that player's charge of one type reaches one boundary. When the glyph resolves on a server
 * player, it builds a child resolver for the remaining glyphs and cancels the current cast. It
 * then passes that resolver to ChargeContingencyStore with a duration in ticks and an
 * extra-activation count taken from Split augments. Each instance is bound to one ChargeType and
 * one ChargeBoundary, which set its registry id, its display name and the key it is stored under.
 * Resolving and visibility are gated by the same three server config switches.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.IPotionEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public final class ChargeContingencyGlyph extends AbstractEffect implements IPotionEffect {
    private final ChargeType type;
    private final ChargeBoundary boundary;

    ChargeContingencyGlyph(ChargeType type, ChargeBoundary boundary) {
        // The registry path joins the type id and the boundary id, so each type and boundary pair
        // gets its own glyph; an id of fire gives a display name starting "Contingency: Fire
        // Charge".
        super(ResourceLocation.fromNamespaceAndPath(
                        "reserves",
                        "glyph_contingency_" + type.id() + "_charge_" + boundary.id()),
                "Contingency: " + title(type.id()) + " Charge "
                        + (boundary == ChargeBoundary.MINIMUM ? "Min" : "Max"));
        this.type = type;
        this.boundary = boundary;
    }

    @Override
    public void onResolveEntity(
            EntityHitResult hit,
            Level world,
            @NotNull LivingEntity shooter,
            SpellStats stats,
            SpellContext context,
            SpellResolver resolver) {
        // With any switch off the method returns before canceling, so the remaining glyphs of the
        // spell resolve normally right away.
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                || !ReservesServerConfig.CHARGE_CONTINGENCIES.get()
                || !ReservesServerConfig.isChargeTypeEnabled(type)) return;
        // The contingency belongs to the hit entity, not the caster, and only a ServerPlayer can
        // hold one; any other target is ignored.
        if (world.isClientSide || !(hit.getEntity() instanceof ServerPlayer player)) return;
        // The rest of the spell is stored and cast later when the charge boundary is reached.
        SpellContext childContext = context.makeChildContext();
        SpellResolver childResolver = resolver.getNewResolver(childContext);
        // Canceling after the child resolver is built means the remaining glyphs run only through
        // the stored resolver, never now as well.
        context.setCanceled(true);
        // The base duration is in seconds, hence the factor of 20 ticks; if getDurationInTicks
        // returns 0, the default base of 100 gives 2000 ticks.
        int duration = getBaseDuration() * 20 + getExtendTimeDuration() * stats.getDurationInTicks();
        // The Split count becomes the extra activations, so zero Splits means the stored spell
        // fires once and is then discarded.
        ChargeContingencyStore.put(
                player,
                type,
                boundary,
                childResolver,
                duration,
                stats.getBuffCount(AugmentSplit.INSTANCE));
    }

    @Override
    protected int getDefaultManaCost() {
        return 100;
    }

    @Override
    @NotNull
    protected Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(
                AugmentExtendTime.INSTANCE,
                AugmentDurationDown.INSTANCE,
                AugmentSplit.INSTANCE);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> augmentDescriptions) {
        augmentDescriptions.put(
                AugmentExtendTime.INSTANCE, "Extends the contingency duration.");
        augmentDescriptions.put(
                AugmentDurationDown.INSTANCE, "Shortens the contingency duration.");
        augmentDescriptions.put(
                AugmentSplit.INSTANCE,
                "Adds one activation before this contingency is consumed.");
    }

    @Override
    @NotNull
    protected Set<SpellSchool> getSchools() {
        return Set.of(SpellSchools.ABJURATION);
    }

    @Override
    public int getBaseDuration() {
        // POTION_TIME is null until buildConfig has run; the fallback of 100 matches the default
        // registered there.
        return POTION_TIME == null ? 100 : POTION_TIME.get();
    }

    public int getExtendTimeDuration() {
        return EXTEND_TIME == null ? 100 : EXTEND_TIME.get();
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);
        // These register the two values that getBaseDuration and getExtendTimeDuration read, both
        // defaulting to 100.
        addPotionConfig(builder, 100);
        addExtendTimeConfig(builder, 100);
    }

    @Override
    public boolean shouldShowInUnlock() {
        // Checks the same switches as onResolveEntity, so a glyph that could not act is also
        // hidden from unlocks and, through the next method, from the spell book.
        return ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                && ReservesServerConfig.CHARGE_CONTINGENCIES.get()
                && ReservesServerConfig.isChargeTypeEnabled(type);
    }

    @Override
    public boolean shouldShowInSpellBook() {
        return shouldShowInUnlock();
    }

    private static String title(String value) {
        // Expects a non-empty id, since charAt(0) throws on an empty string.
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }
}
