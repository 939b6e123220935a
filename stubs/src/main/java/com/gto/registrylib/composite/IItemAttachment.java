// Stand-in for registrylib's item attachment (library: small, working): the hooks a ComponentItem hands to each attachment.
package com.gto.registrylib.composite;

import com.gto.registrylib.tooltip.TooltipNodeCollector;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public interface IItemAttachment {
    default InteractionResult use(ComponentItem item, Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    default InteractionResult useOn(ComponentItem item, UseOnContext context) {
        return InteractionResult.PASS;
    }

    default void collectTooltipNodes(ComponentItem item, ItemStack stack, TooltipNodeCollector collector) {
    }
}
