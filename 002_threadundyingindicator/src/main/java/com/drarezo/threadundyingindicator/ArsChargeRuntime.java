/*
 * Rewrites Ars Nouveau spell mana cost in the Pre and Post cost events while the orb charge system
 * and charge glyphs are enabled in server config. A spell the charge parser accepts gets an
 * absolute cost in place of the computed one. Otherwise the caster's stored manipulation discount
 * applies: Pre only previews it, and Post consumes it. The spell that armed the discount is marked
 * through excludeArmingSpell and skipped.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.event.SpellCostCalcEvent;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class ArsChargeRuntime {
    /**
     * Spells that armed a manipulation discount; they are excluded from that discount.
     * Keyed weakly by SpellContext, so abandoned contexts are collectable.
     */
    private static final Map<SpellContext, Boolean> ARMING_SPELLS = Collections.synchronizedMap(new WeakHashMap<>());

    private ArsChargeRuntime() {}

    public static void excludeArmingSpell(SpellContext context) {
        ARMING_SPELLS.put(context, Boolean.TRUE);
    }

    public static void onCostPre(SpellCostCalcEvent.Pre event) {
        if (ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                && ReservesServerConfig.CHARGE_GLYPHS.get()
                && !applyAbsoluteBinaryCost(event)) {
            applyDiscount(event, false);
        }
    }

    public static void onCostPost(SpellCostCalcEvent.Post event) {
        if (ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                && ReservesServerConfig.CHARGE_GLYPHS.get()
                && !applyAbsoluteBinaryCost(event)) {
            applyDiscount(event, true);
        }
    }

    /**
     * Returns true only when the cost was overwritten; a negative cost from the analysis means no
     * override, so the caller falls back to the discount. Player casters get the player-aware
     * cost.
     */
    private static boolean applyAbsoluteBinaryCost(SpellCostCalcEvent event) {
        ChargeSpellParser.Analysis analysis = ChargeSpellParser.analyze(event.context.getSpell().unsafeList());
        if (!analysis.valid()) {
            return false;
        }
        int absoluteManaCost = event.context.getUnwrappedCaster() instanceof Player player
                ? analysis.manaCost(player)
                : analysis.manaCost();
        if (absoluteManaCost < 0) {
            return false;
        }
        event.currentCost = absoluteManaCost;
        return true;
    }

    private static void applyDiscount(SpellCostCalcEvent event, boolean consume) {
        if (!(event.context.getUnwrappedCaster() instanceof ServerPlayer player)) {
            return;
        }
        // The arming spell never pays the discounted price; its marker survives Pre and is removed
        // at Post, the last of the two events.
        if (ARMING_SPELLS.containsKey(event.context)) {
            if (consume) {
                ARMING_SPELLS.remove(event.context);
            }
            return;
        }
        PlayerChargeState state = player.getData(ModAttachments.PLAYER_CHARGE_STATE);
        int discount = state.manipulationDiscount();
        if (discount <= 0) {
            return;
        }
        // Cost 50 with discount 30 gives ceil(50 * 70 / 100.0) = 35. A discount above 100 makes
        // the product negative, and Math.max clamps it to 0.
        event.currentCost = Math.max(0, (int) Math.ceil(event.currentCost * (100 - discount) / 100.0D));
        if (consume) {
            state.setManipulationDiscount(0);
        }
    }
}
