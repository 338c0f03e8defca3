// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.LivingEntity: health, damage and death path, effects, attributes.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private final NonNullList<ItemStack> armorItems = NonNullList.withSize(4, ItemStack.EMPTY);
    private float health;
    private float absorptionAmount;
    private float lastHurt;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    protected int xpReward;
    protected boolean dead;
    public int invulnerableTime;
    public int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only these five attributes exist here by default, while Minecraft gives each entity kind
        // its full default attribute set.
        for (Holder<Attribute> attribute : java.util.List.of(Attributes.MAX_HEALTH, Attributes.MAX_ABSORPTION,
                Attributes.MOVEMENT_SPEED, Attributes.JUMP_STRENGTH, Attributes.KNOCKBACK_RESISTANCE)) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = getMaxHealth();
    }

    /** Gives this entity an attribute with the base value its kind has (as createAttributes does). */
    protected void defineAttribute(Holder<Attribute> attribute, double base) {
        attributes.computeIfAbsent(attribute, AttributeInstance::new).setBaseValue(base);
        if (attribute == Attributes.MAX_HEALTH) {
            health = (float) base;
        }
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.get(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        absorptionAmount = Math.max(0.0F, Math.min(amount, (float) getAttributeValue(Attributes.MAX_ABSORPTION)));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    public void setLastHurtByPlayer(Player player) {
        lastHurtByPlayer = player;
        lastHurtByPlayerTime = player == null ? 0 : 100;
    }

    public Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public Iterable<ItemStack> getArmorSlots() {
        return armorItems;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only a removed entity is invulnerable here, while Minecraft also checks the invulnerable
        // flag and, for players, creative mode.
        return isRemoved();
    }

    /** Incoming-damage event, invulnerability frames, then actuallyHurt; a death goes through totem and death. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) {
            return false;
        }
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        // Sources tagged bypasses_invulnerability skip the cooldown here, while Minecraft tests
        // the bypasses_cooldown tag at this point.
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        if (source.getEntity() instanceof Player player) {
            setLastHurtByPlayer(player);
        }
        if (isDeadOrDying() && !checkTotemDeathProtection(source)) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // No armor, Resistance or enchantment reduction is applied here before absorption, though
        // Minecraft applies them.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        float absorbed = Math.min(damage, absorptionAmount);
        setAbsorptionAmount(absorptionAmount - absorbed);
        float dealt = damage - absorbed;
        if (dealt != 0.0F) {
            setHealth(health - dealt);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, dealt));
    }

    /** A held Totem of Undying saves the entity unless LivingUseTotemEvent is cancelled for it. */
    private boolean checkTotemDeathProtection(DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return false;
        }
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemInHand(hand);
            if (stack.is(Items.TOTEM_OF_UNDYING)
                    && !NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this)).isCanceled()) {
                stack.shrink(1);
                setHealth(1.0F);
                removeAllEffects();
                addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
                addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
                addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
                level().broadcastEntityEvent(this, (byte) 35);
                return true;
            }
        }
        return false;
    }

    /** LivingDeathEvent first: cancelled, the entity lives on; else it is dead and drops loot and experience. */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled() || isRemoved() || dead) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
        }
        level().broadcastEntityEvent(this, (byte) 3);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // The drops event carries no items here and its cancellation is ignored, while Minecraft
        // fills it with loot-table and equipment drops and spawns them unless cancelled.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source));
        if (lastHurtByPlayerTime > 0 && xpReward > 0) {
            int experience = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, xpReward)).getDroppedExperience();
            ExperienceOrb.award(level, position(), experience);
        }
    }

    public void heal(float amount) {
        amount = EventHooks.onLivingHeal(this, amount);
        if (amount > 0.0F && health > 0.0F) {
            setHealth(health + amount);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance, multiplier));
        if (event.isCanceled()) {
            return false;
        }
        // The safe distance is fixed at 3 blocks here, while Minecraft reads it and a damage
        // multiplier from fall attributes.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /** Applicable may refuse it; a new effect starts, an existing one is updated when stronger or longer. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        if (!NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance)).getApplicationResult()) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, instance));
        boolean changed;
        if (existing == null) {
            activeEffects.put(instance.getEffect(), instance);
            instance.getEffect().value().addAttributeModifiers(this, instance.getAmplifier());
            changed = true;
        } else {
            changed = existing.update(instance);
            if (changed) {
                existing.getEffect().value().addAttributeModifiers(this, existing.getAmplifier());
            }
        }
        // onEffectStarted runs here even when an existing instance is kept or updated, while
        // Minecraft calls it only for a newly added effect.
        instance.getEffect().value().onEffectStarted(this, instance.getAmplifier());
        return changed;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // No MobEffectEvent.Remove is posted here, so nothing can veto removal, unlike NeoForge.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        effect.value().removeAttributeModifiers(this);
        setAbsorptionAmount(absorptionAmount);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            any |= removeEffect(effect);
        }
        return any;
    }

    /** Entity tick, then effects run down (expired ones are removed), then the death animation. */
    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) {
            lastHurtByPlayer = null;
        }
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) == instance && !instance.tick(this)) {
                // An expired effect goes straight to removeEffect here, without the
                // MobEffectEvent.Expired that NeoForge posts.
                removeEffect(instance.getEffect());
            }
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }
}
