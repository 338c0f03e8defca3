// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.Item: an item kind, known by its registry name.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
