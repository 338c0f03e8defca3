// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Player: inventory hands, abilities, food, game mode, messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    protected GameType gameMode = GameType.SURVIVAL;
    /** Messages shown to this player (chat or action bar), oldest first. */
    public final List<Component> shownMessages = new ArrayList<>();

    protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        defineAttribute(Attributes.MOVEMENT_SPEED, 0.1D);
        defineAttribute(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() { // sends the abilities to the client, which reads them from the player here
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /**
     * The actionBar flag is ignored here; in Minecraft it chooses the action bar over chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        shownMessages.add(message);
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return inventory.armor;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source)
                || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return !abilities.mayfly && super.causeFallDamage(fallDistance, multiplier, source);
    }

    /** Players keep their inventory (keepInventory) and drop no experience. */
    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    /** A dead player stays until respawned. */
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        // Food data is never ticked here, so hunger does not change on its own as it does in
        // Minecraft.
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
