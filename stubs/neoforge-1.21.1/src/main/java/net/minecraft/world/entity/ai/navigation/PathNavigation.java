// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.navigation.PathNavigation: a straight path to a destination.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

/**
 * Goes straight, ignoring blocks, unlike Minecraft, which pathfinds.
 */
public class PathNavigation {
    private Vec3 destination;

    public void moveTo(Vec3 destination) {
        this.destination = destination;
    }

    public void stop() {
        destination = null;
    }

    /** The next position from {@code from} at {@code speed} blocks per tick, null when there is no path. */
    public Vec3 step(Vec3 from, double speed) {
        if (destination == null) {
            return null;
        }
        Vec3 offset = destination.subtract(from);
        double distance = Math.sqrt(offset.distanceToSqr(Vec3.ZERO));
        if (distance <= speed) {
            Vec3 reached = destination;
            destination = null;
            return reached;
        }
        return from.add(offset.scale(speed / distance));
    }
}
