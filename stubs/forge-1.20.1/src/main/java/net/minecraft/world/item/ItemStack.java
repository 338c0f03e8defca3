// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.ItemStack: item, count and damage value.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int count = 1;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null in this stub, unlike Minecraft, which returns the air item.
        return m_41619_() ? null : item;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }
}
