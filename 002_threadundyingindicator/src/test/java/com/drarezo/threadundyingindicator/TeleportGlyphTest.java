/*
 * Casts the Teleport glyph from a projectile form at spawned mobs and checks where each ends up,
 * in which dimension, and that cast reports success even when nothing moves. The second test
 * cancels the ender-teleport event and checks the glyph still asks for the respawn or scroll
 * target while the entity stays where it started.
 */
package com.drarezo.threadundyingindicator;

import static com.drarezo.threadundyingindicator.ChargeGlyphTest.caster;
import static com.drarezo.threadundyingindicator.OffensiveChargeTest.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.common.items.data.WarpScrollData;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import host.Host;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

import org.junit.jupiter.api.Test;

// B12: the Teleport glyph sends the hit entity to a hotbar warp scroll, else to the caster's respawn point (not bosses).
class TeleportGlyphTest {
    /**
     * Looks the glyph up by id in the spell-part map and returns cast's result, which the tests
     * expect to be true even when the target stays put.
     */
    static boolean teleport(ServerPlayer caster, Entity target) {
        return ChargeGlyphTest.cast(caster, target, MethodProjectile.INSTANCE,
                GlyphRegistry.getSpellpartMap().get(Reserves.id("glyph_teleport")));
    }

    @Test
    void hitEntityGoesToTheRespawnPointOrTheFirstHotbarWarpScroll() {
        ServerPlayer caster = caster("ars_nouveau");
        // Respawn at block 100, 70, 100; the creeper lands on the block centre, 100.5, 70, 100.5.
        caster.setRespawnPosition(Level.OVERWORLD, new BlockPos(100, 70, 100), 0.0F, true, false);
        Creeper creeper = spawn(EntityType.CREEPER, caster, 3.0D);
        assertTrue(teleport(caster, creeper));
        assertEquals(new Vec3(100.5D, 70.0D, 100.5D), creeper.position());
        EnderDragon dragon = spawn(EntityType.ENDER_DRAGON, caster, 5.0D);
        Vec3 start = dragon.position();
        assertTrue(teleport(caster, dragon)); // c:teleporting_not_supported: stays
        assertEquals(start, dragon.position());

        // Any stack carrying the warp-scroll component serves, here a mana charm in hotbar slot 4;
        // it takes precedence over the respawn point and moves the creeper into the Nether at 8.5,
        // 40, -7.5.
        ItemStack scroll = new ItemStack(ModItems.MANA_CHARM.get());
        scroll.set(DataComponentRegistry.WARP_SCROLL.get(), new WarpScrollData(new BlockPos(8, 40, -8), Level.NETHER, true));
        caster.getInventory().setItem(4, scroll);
        assertTrue(teleport(caster, creeper));
        assertSame(Host.server().getLevel(Level.NETHER), creeper.level());
        assertEquals(new Vec3(8.5D, 40.0D, -7.5D), creeper.position());
    }

    @Test
    void aCancelledEnderTeleportLeavesTheTargetInPlace() {
        ServerPlayer caster = caster("ars_nouveau");
        Creeper creeper = spawn(EntityType.CREEPER, caster, 3.0D);
        Vec3 start = creeper.position();
        Vec3[] asked = new Vec3[1];
        // The listener records the requested target and cancels, so every cast should leave the
        // creeper at its start.
        NeoForge.EVENT_BUS.addListener((EntityTeleportEvent.EnderEntity event) -> {
            asked[0] = event.getTarget();
            event.setCanceled(true);
        });
        assertTrue(teleport(caster, creeper));
        assertEquals(new Vec3(0.5D, 64.0D, 0.5D), asked[0]); // no respawn point: the world spawn
        assertEquals(start, creeper.position());

        ItemStack scroll = new ItemStack(ModItems.MANA_CHARM.get());
        scroll.set(DataComponentRegistry.WARP_SCROLL.get(), new WarpScrollData(new BlockPos(8, 40, -8), Level.NETHER, true));
        caster.getInventory().setItem(4, scroll);
        // With a scroll in the hotbar, the asked target becomes the scroll's position, and the
        // cancel still holds.
        assertTrue(teleport(caster, creeper));
        assertEquals(new Vec3(8.5D, 40.0D, -7.5D), asked[0]);
        assertEquals(start, creeper.position());
    }
}
