// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Entity: position, motion, fire, falling, removal, persistent data.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final SynchedEntityData entityData = new SynchedEntityData();
    public int tickCount;
    public float fallDistance;
    public boolean hurtMarked;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0D, getBbHeight() * 0.85D, 0.0D);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0D;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** What a save keeps of the entity: subclasses add their own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes nothing here, while Minecraft's save stores position, motion, rotation, UUID and
        // more.
        return tag;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        // Only records the reason, unlike Minecraft, where removal also notifies the level that
        // holds the entity.
        removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    /** The host has no scoreboard teams; tamed animals override this with their owner. */
    public boolean isAlliedTo(Entity other) {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    /** Moves to another (or the same) level; the entity keeps its identity. */
    public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative,
            float yRot, float xRot) {
        // Moves this same object between levels; Minecraft instead creates a copy in the target
        // level and removes the old entity as changed dimension.
        if (target != level) {
            level.removeEntity(this);
            target.addFreshEntity(this);
        }
        setPos(relative.contains(RelativeMovement.X) ? getX() + x : x,
                relative.contains(RelativeMovement.Y) ? getY() + y : y,
                relative.contains(RelativeMovement.Z) ? getZ() + z : z);
        this.yRot = relative.contains(RelativeMovement.Y_ROT) ? this.yRot + yRot : yRot;
        this.xRot = relative.contains(RelativeMovement.X_ROT) ? this.xRot + xRot : xRot;
        fallDistance = 0.0F;
        return true;
    }

    /** Moves by the motion, burns, and takes fall damage on landing. */
    public void tick() {
        tickCount++;
        if (!deltaMovement.equals(Vec3.ZERO)) {
            if (!onGround && deltaMovement.y < 0.0D) {
                fallDistance -= (float) deltaMovement.y;
            }
            // Motion is added straight to the position, with no block collision or gravity, and
            // onGround changes only through setOnGround; in Minecraft, movement goes through
            // move() with collisions.
            position = position.add(deltaMovement);
        }
        if (onGround && fallDistance > 0.0F) {
            causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0.0F;
        }
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) {
                hurt(damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    public enum RemovalReason {
        KILLED, DISCARDED, CHANGED_DIMENSION
    }
}
