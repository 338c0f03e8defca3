// Stand-in for Ghosts (bonsai) dev.xylonity.bonsai.ghosts.common.entity.ghost.GhostEntity: the owner hands it an item to hold.
package dev.xylonity.bonsai.ghosts.common.entity.ghost;

import dev.xylonity.bonsai.ghosts.common.entity.AbstractGhostEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GhostEntity extends AbstractGhostEntity {
    public static final EntityType<GhostEntity> TYPE = new EntityType<>("ghosts:ghost", GhostEntity::new, 0.6F, 1.2F);

    public GhostEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** The owner swaps the held item with the ghost's: one item is taken, the ghost's is given back. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!isOwnedBy(player)) return InteractionResult.PASS;
        ItemStack offered = player.getItemInHand(hand);
        ItemStack held = getMainHandItem();
        if (offered.isEmpty() && held.isEmpty()) return InteractionResult.PASS;
        setItemInHand(InteractionHand.MAIN_HAND, offered.split(1));
        if (!held.isEmpty()) {
            if (offered.isEmpty()) player.setItemInHand(hand, held);
            else player.getInventory().add(held);
        }
        return InteractionResult.SUCCESS;
    }
}
