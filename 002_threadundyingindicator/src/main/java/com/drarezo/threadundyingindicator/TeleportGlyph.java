/*
 * Adds a spell effect that teleports an entity hit by a spell, running only on the server while
 * the TELEPORT_GLYPH config is on and the caster is a player. The destination is the first hotbar
 * warp scroll that is valid for the caster's dimension, sent through Blink's warp. If there is
 * none, the target goes to the caster's respawn position instead. On that fallback path, living
 * targets fire the ender-teleport event, which can cancel or redirect the move, and portal
 * particles and a sound play at the departure and arrival points. The same config flag also
 * controls whether the glyph appears in unlock lists and spell books.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.items.data.WarpScrollData;
import com.hollingsworth.arsnouveau.common.spell.effect.EffectBlink;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

import org.jetbrains.annotations.NotNull;

/**
 * {@code Glyph of Teleport}: on a hit, sends the target to the first valid warp scroll on the
 * caster's hotbar, or to the caster's respawn position when there is none.
 */
public final class TeleportGlyph extends AbstractEffect {
    TeleportGlyph() {
        super(ResourceLocation.fromNamespaceAndPath("reserves", "glyph_teleport"), "Teleport");
    }

    @Override
    public void onResolveEntity(EntityHitResult hit, Level level, @NotNull LivingEntity shooter,
                                SpellStats stats, SpellContext context, SpellResolver resolver) {
        if (!ReservesServerConfig.TELEPORT_GLYPH.get() || level.isClientSide) return;
        // Both destinations come from the caster's own hotbar and respawn point, so a caster that
        // is not a ServerPlayer makes the effect do nothing.
        if (!(context.getUnwrappedCaster() instanceof ServerPlayer caster)) return;

        Entity target = hit.getEntity();
        // Entity types tagged as not supporting teleport are left untouched.
        if (target.getType().is(Tags.EntityTypes.TELEPORTING_NOT_SUPPORTED)) return;

        // A usable warp scroll always takes priority over the respawn position.
        WarpScrollData scroll = hotbarDestination(caster);
        if (scroll != null) {
            EffectBlink.warpEntity(target, scroll);
            return;
        }
        // Uses the caster's respawn destination, even when the target is some other entity.
        DimensionTransition destination = caster.findRespawnPositionAndUseSpawnBlock(true, DimensionTransition.DO_NOTHING);
        teleport(target, destination);
    }

    private static WarpScrollData hotbarDestination(ServerPlayer caster) {
        Inventory inventory = caster.getInventory();
        // Scans the hotbar slots from 0 upward, so the lowest-numbered valid scroll wins.
        // Returning null tells the caller to fall back to the respawn position.
        for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            WarpScrollData data = stack.get(DataComponentRegistry.WARP_SCROLL.get());
            // Validity and dimension are checked against the caster's level, not the target's.
            if (data != null && data.isValid() && data.canTeleportWithDim(caster.level())) {
                return data;
            }
        }
        return null;
    }

    private static void teleport(Entity target, DimensionTransition destination) {
        Vec3 position = destination.pos();
        if (target instanceof LivingEntity living) {
            // Only living entities fire the event. A listener can cancel it, which aborts before
            // any particles play, or change the target position. Non-living entities go straight
            // to the respawn position.
            EntityTeleportEvent.EnderEntity event = EventHooks.onEnderTeleport(living, position.x, position.y, position.z);
            if (event.isCanceled()) return;
            position = event.getTarget();
        }
        // The cast relies on resolution being limited to the server by the early return in
        // onResolveEntity.
        ServerLevel oldLevel = (ServerLevel) target.level();
        // Departure effects play before teleportTo, so they appear at the old spot, and they still
        // play if the teleport then fails.
        oldLevel.sendParticles(ParticleTypes.PORTAL, target.getX(), target.getY() + target.getBbHeight() * 0.5,
                target.getZ(), 32, 0.35D, 0.45D, 0.35D, 0.15D);
        oldLevel.playSound(null, target.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
        // An empty relative set makes the coordinates absolute, and the rotation comes from the
        // destination. If teleportTo returns false, no arrival effects play.
        if (!target.teleportTo(destination.newLevel(), position.x, position.y, position.z, Set.of(), destination.yRot(), destination.xRot())) {
            return;
        }
        // Arrival effects use the new level and the position the event may have adjusted.
        destination.newLevel().sendParticles(ParticleTypes.PORTAL, position.x, position.y + target.getBbHeight() * 0.5,
                position.z, 32, 0.35D, 0.45D, 0.35D, 0.15D);
        destination.newLevel().playSound(null, BlockPos.containing(position), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    protected int getDefaultManaCost() {
        return 90;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    protected @NotNull Set<AbstractAugment> getCompatibleAugments() {
        // The empty set means no augments can be attached to this glyph.
        return Set.of();
    }

    @Override
    protected @NotNull Set<SpellSchool> getSchools() {
        return Set.of(SpellSchools.MANIPULATION);
    }

    @Override
    public boolean shouldShowInUnlock() {
        // Hidden in unlock lists whenever the config flag is off, matching the early return in
        // onResolveEntity.
        return ReservesServerConfig.TELEPORT_GLYPH.get();
    }

    @Override
    public boolean shouldShowInSpellBook() {
        // Uses the same flag for spell books, so a disabled glyph is neither offered nor usable.
        return ReservesServerConfig.TELEPORT_GLYPH.get();
    }
}
