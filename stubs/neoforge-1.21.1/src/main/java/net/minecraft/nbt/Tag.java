// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.Tag: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
