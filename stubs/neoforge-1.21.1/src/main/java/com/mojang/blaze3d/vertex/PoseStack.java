// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: a stack of 2D translate / scale transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0, 0, 1, 1));
    }

    public void pushPose() {
        poses.push(poses.peek());
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * z is ignored in this stub, unlike Mojang's PoseStack, which applies all three axes to a full
     * matrix.
     */
    public void translate(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x + x * pose.scaleX, pose.y + y * pose.scaleY, pose.scaleX, pose.scaleY));
    }

    public void scale(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x, pose.y, pose.scaleX * x, pose.scaleY * y));
    }

    public Pose last() {
        return poses.peek();
    }

    public record Pose(float x, float y, float scaleX, float scaleY) {
    }
}
