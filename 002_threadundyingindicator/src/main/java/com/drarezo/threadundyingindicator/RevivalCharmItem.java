/*
 * Makes an item that stores a charge from 0 to MAX_CHARGE in a data component, and treats a stack
 * with no component as fully charged. Every read and write goes through the static helpers, which
 * clamp the value, so the bar, the tooltip and isReady always see the same range. When the feature
 * is enabled, using the item on the server with Curios loaded tries to equip it into a "charm"
 * slot. The manaPowered flag picks the bar colour and the tooltip description.
 */
package com.drarezo.threadundyingindicator;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

public final class RevivalCharmItem extends Item {
    public static final int MAX_CHARGE = 100;
    private final boolean manaPowered;

    public RevivalCharmItem(Properties properties, boolean manaPowered) {
        super(properties);
        this.manaPowered = manaPowered;
    }

    public boolean isManaPowered() {
        return manaPowered;
    }

    public static int charge(ItemStack stack) {
        // A stack with no CHARGE component reads as MAX_CHARGE, so a freshly made charm counts as
        // ready. Clamping also hides any stored value outside 0..MAX_CHARGE.
        return Mth.clamp(stack.getOrDefault(ModComponents.CHARGE.get(), MAX_CHARGE), 0, MAX_CHARGE);
    }

    public static void setCharge(ItemStack stack, int charge) {
        // Writes are clamped too, so setCharge(stack, 150) stores 100 and setCharge(stack, -5)
        // stores 0.
        stack.set(ModComponents.CHARGE.get(), Mth.clamp(charge, 0, MAX_CHARGE));
    }

    public static boolean isReady(ItemStack stack) {
        return charge(stack) >= MAX_CHARGE;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The conditions are checked in order, so CuriosCompat is only called on the server with
        // Curios loaded. If equipping fails, the item falls back to the default use.
        if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get() && !level.isClientSide && ModList.get().isLoaded("curios")
                && CuriosCompat.equipFromHand(player, hand, "charm")) {
            return InteractionResultHolder.success(player.getItemInHand(hand));
        }
        return super.use(level, player, hand);
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar is hidden at full charge and shown for any lower value.
        return charge(stack) < MAX_CHARGE;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Maps the charge onto a width from 0 to 13. For example, a charge of 50 gives 13 * 50 /
        // 100 = 6.5, which rounds to 7.
        return Math.round(13.0F * charge(stack) / MAX_CHARGE);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // The colour depends only on manaPowered, not on how much charge is left.
        return manaPowered ? 0x59e6ff : 0x85cfff;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // When the feature is off, the tooltip shows only the disabled line and no charge.
        if (!ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()) {
            tooltip.add(Component.translatable("item.reserves.feature_disabled").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltip.add(Component.translatable("item.reserves.revival_charm.charge", charge(stack), MAX_CHARGE)
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable(manaPowered
                        ? "item.reserves.mana_charm_of_second_wind.description"
                        : "item.reserves.harvesting_charm_of_second_wind.description")
                .withStyle(ChatFormatting.GRAY));
    }
}
