/*
 * Refills a revival charm's charge from Ars Nouveau resources. rechargeFromMana spends 300 player
 * mana for 1 charge. rechargeFromSource takes 200 source from one nearby source jar for 10 charge
 * and shows a flying-item effect. Each call makes at most one transfer and returns whether it
 * happened. A charm already at MAX_CHARGE is left untouched.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;
import com.hollingsworth.arsnouveau.common.entity.EntityFlyingItem;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

final class ArsNouveauRechargeCompat {
    private static final int MANA_CHARGE_PER_CYCLE = 1;
    private static final int MANA_PER_CYCLE = 300;
    private static final int HARVEST_CHARGE_PER_SECOND = 10;
    private static final int SOURCE_PER_SECOND = 200;
    private static final int JAR_RADIUS = 4;

    private ArsNouveauRechargeCompat() {
    }

    static boolean rechargeFromMana(ServerPlayer player, ItemStack charm) {
        if (RevivalCharmItem.charge(charm) >= RevivalCharmItem.MAX_CHARGE) {
            return false;
        }
        IManaCap mana = CapabilityRegistry.getMana(player);
        // Requires the full cycle cost up front, so a player with 299 mana gets no charge and
        // loses nothing.
        if (mana == null || mana.getCurrentMana() < MANA_PER_CYCLE) {
            return false;
        }
        mana.removeMana(MANA_PER_CYCLE);
        addCharge(charm, MANA_CHARGE_PER_CYCLE);
        return true;
    }

    /**
     * Scans a cube reaching 4 blocks each way from the owner's block (9x9x9 positions) and drains
     * only the first jar found with enough source.
     */
    static boolean rechargeFromSource(LivingEntity owner, ItemStack charm) {
        if (RevivalCharmItem.charge(charm) >= RevivalCharmItem.MAX_CHARGE) {
            return false;
        }
        if (!(owner.level() instanceof ServerLevel level)) {
            return false;
        }
        BlockPos center = owner.blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-JAR_RADIUS, -JAR_RADIUS, -JAR_RADIUS),
                center.offset(JAR_RADIUS, JAR_RADIUS, JAR_RADIUS))) {
            // hasChunkAt is checked before getBlockEntity so positions in unloaded chunks are
            // skipped.
            if (!level.hasChunkAt(pos) || !(level.getBlockEntity(pos) instanceof SourceJarTile jar)
                    || jar.getSource() < SOURCE_PER_SECOND) {
                continue;
            }
            jar.removeSource(SOURCE_PER_SECOND);
            addCharge(charm, HARVEST_CHARGE_PER_SECOND);
            // The particle flies from just above the jar to the owner and is handed to
            // MovingSourceParticles along with the owner.
            var particle = EntityFlyingItem.spawn(center, level, pos.above(), center).withNoTouch();
            particle.setDistanceAdjust(2.0f);
            MovingSourceParticles.track(particle, owner);
            // Returning here limits each call to a single jar.
            return true;
        }
        return false;
    }

    /**
     * Adds to the current value, so a charm at 95 with 10 added passes 105 to setCharge.
     */
    private static void addCharge(ItemStack charm, int amount) {
        RevivalCharmItem.setCharge(charm, RevivalCharmItem.charge(charm) + amount);
    }
}
