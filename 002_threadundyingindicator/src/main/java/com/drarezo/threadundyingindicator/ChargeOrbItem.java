/*
 * Defines the charge orb item, which carries a ReserveTier and a flag for whether it is shown on
 * the HUD. When the orb charge system is on and the Curios mod is loaded, a right-click on the
 * server tries to equip the orb into the charge_orb slot. The tooltip lists the stored ChargeData
 * for each enabled type, the tier's mana cost per charge and its thread rate, and adds contingency
 * text when Ars Nouveau is loaded. With the system off, use falls back to plain item behavior and
 * the tooltip shows only a disabled notice.
 */
package com.drarezo.threadundyingindicator;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

public final class ChargeOrbItem extends Item {
    /**
     * Read through displaysHud.
     */
    private final boolean visible;
    private final ReserveTier tier;

    public ChargeOrbItem(Properties properties, boolean visible, ReserveTier tier) {
        super(properties);
        this.visible = visible;
        this.tier = tier;
    }

    public boolean displaysHud() {
        return visible;
    }

    public ReserveTier tier() {
        return tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) {
            return super.use(level, player, hand);
        }
        // Equipping happens only on the server; success is returned when CuriosCompat reports the
        // orb was equipped, and every other case, including the client side, falls back to plain
        // item use.
        if (!level.isClientSide && ModList.get().isLoaded("curios")
                && CuriosCompat.equipFromHand(player, hand, "charge_orb")) {
            return InteractionResultHolder.success(player.getItemInHand(hand));
        }
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) {
            tooltip.add(Component.translatable("item.reserves.feature_disabled")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        // A stack with no stored charges reads as EMPTY, so every type shows 0.
        ChargeData data = stack.getOrDefault(ModComponents.ESSENCE_CHARGES.get(), ChargeData.EMPTY);
        for (ChargeType type : ChargeType.values()) {
            // Disabled types are left out of the list.
            if (!ReservesServerConfig.isChargeTypeEnabled(type)) continue;
            tooltip.add(Component.translatable("item.reserves.charge_orb.value." + type.id(),
                    data.get(type)).withStyle(type.color()));
        }
        tooltip.add(Component.translatable(
                        "item.reserves.reserve_orb.mana_cost",
                        tier.manaPerCharge())
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(
                        "item.reserves.reserve_orb.thread_rate." + tier.name().toLowerCase())
                .withStyle(ChatFormatting.DARK_AQUA));
        // ArsItemSupport is called only when Ars Nouveau is loaded.
        if (ModList.get().isLoaded("ars_nouveau")) {
            ArsItemSupport.appendContingencyTooltip(stack, tooltip);
        }
    }
}
