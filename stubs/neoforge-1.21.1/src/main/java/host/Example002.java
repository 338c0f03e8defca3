// The start example of part 002: loads Reserves through Host, equips a player with revival sources and a Reserve
// Orb (charged by a spell), ticks, renders the HUD and kills the player once; all printed is computed by the mod's code.
package host;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.method.MethodSelf;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Order matters: the orb is equipped before chargeOrb, whose self cast charges the worn orb, and
 * each render follows Host.tick(20) so the client copy of the player has been synced. After the
 * hit, each effect is printed as its EFFECT_NAMES name (null for any other effect), its amplifier
 * plus one and its remaining ticks. printCurios lists the non-empty Curios stacks and appends the
 * reserves:charge component when a stack carries one.
 */
public final class Example002 {
    private static final Map<Holder<MobEffect>, String> EFFECT_NAMES = Map.of(MobEffects.REGENERATION, "regeneration",
            MobEffects.ABSORPTION, "absorption", MobEffects.FIRE_RESISTANCE, "fire_resistance");

    private Example002() {
    }

    public static void main(String[] args) {
        Host.start();
        System.out.println("Loaded reserves: " + Host.payloads().keySet() + ", configs "
                + Host.container().getConfigs().stream().map(config -> config.getFileName()).toList());
        ServerPlayer player = Host.join("Steve");
        equip(player, "mana_charm_of_second_wind");
        equip(player, "novice_revealing_reserve_orb");
        chargeOrb(player);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        Host.tick(20);
        printCurios(player);
        print("HUD before death", Host.render());

        player.hurt(player.damageSources().wither(), 1000.0F);
        System.out.println("After the lethal hit: alive=" + player.isAlive() + " health=" + player.getHealth()
                + ", offhand " + player.getItemInHand(InteractionHand.OFF_HAND) + ", effects "
                + player.getActiveEffects().stream().map(effect -> EFFECT_NAMES.get(effect.getEffect())
                        + " " + (effect.getAmplifier() + 1) + " for " + effect.getDuration() + " ticks").toList());
        printCurios(player);
        Host.tick(20);
        print("HUD after revival", Host.render());
        Host.leave();
    }

    // Right-click with the item in the main hand, as a player equips it into its Curios slot.
    private static void equip(ServerPlayer player, String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("reserves", id));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.use(player.level(), player, InteractionHand.MAIN_HAND);
        System.out.println("Used " + id + ": main hand now " + player.getItemInHand(InteractionHand.MAIN_HAND));
    }

    // A self cast of the Fire Charge glyph with Amplify twice (binary 11) adds 3 fire charges to the worn orb for mana.
    private static void chargeOrb(ServerPlayer player) {
        CapabilityRegistry.getMana(player).setMaxMana(1000);
        CapabilityRegistry.getMana(player).setMana(1000);
        new SpellResolver(SpellContext.fromEntity(new Spell(MethodSelf.INSTANCE, GlyphRegistry.getSpellpartMap().get(
                ResourceLocation.fromNamespaceAndPath("reserves", "glyph_charge_fire")), AugmentAmplify.INSTANCE,
                AugmentAmplify.INSTANCE), player, ItemStack.EMPTY)).onCast(null);
        System.out.println("Cast Fire Charge +3: mana now " + CapabilityRegistry.getMana(player).getCurrentMana());
    }

    private static void printCurios(ServerPlayer player) {
        DataComponentType<?> charge = BuiltInRegistries.DATA_COMPONENT_TYPE.get(
                ResourceLocation.fromNamespaceAndPath("reserves", "charge"));
        CuriosApi.getCuriosInventory(player).orElseThrow().findCurios(stack -> !stack.isEmpty()).forEach(result ->
                System.out.println("  Curios " + result.slotContext().identifier() + ": " + result.stack()
                        + (result.stack().get(charge) == null ? "" : " charge " + result.stack().get(charge))));
    }

    // The drawn icons and counts (frame fills left out).
    private static void print(String title, GuiGraphics graphics) {
        System.out.println(title + ":");
        graphics.drawn().stream().filter(drawn -> !drawn.kind().equals("fill"))
                .forEach(drawn -> System.out.println("  " + drawn));
    }
}
