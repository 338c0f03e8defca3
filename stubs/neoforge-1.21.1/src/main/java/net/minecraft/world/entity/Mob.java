// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Mob: a target (set through LivingChangeTargetEvent) it chases and hits.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;
    private int attackCooldown;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) {
            this.target = event.getNewAboutToBeSetTarget();
        }
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        super.saveWithoutId(tag);
        tag.putBoolean("NoAI", noAi);
        return tag;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    /**
     * Goes straight to mobInteract; Minecraft first handles leads, name tags and spawn eggs.
     */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Melee AI: walk the path towards the target and hit it with the attack damage once a second. */
    @Override
    public void tick() {
        super.tick();
        if (noAi || isDeadOrDying()) {
            return;
        }
        if (target != null && (!target.isAlive() || target.level() != level())) {
            target = null;
        }
        if (target == null || getAttribute(Attributes.ATTACK_DAMAGE) == null) {
            return;
        }
        // Here, every mob with an attack damage attribute chases and hits in a straight line; in
        // Minecraft, mobs do so only through AI goals they register.
        navigation.moveTo(target.position());
        Vec3 step = navigation.step(position(), getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (step != null) {
            setPos(step.x, step.y, step.z);
        }
        double reach = getBbWidth() * 2.0D + target.getBbWidth();
        if (attackCooldown > 0) {
            attackCooldown--;
        } else if (distanceToSqr(target) <= reach * reach) {
            attackCooldown = 20;
            target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }
}
