// Stand-in for registrylib's ComponentItem (library: small, working): an item whose use, useOn and tooltip go to
// its attachments; the first that does not pass decides.
package com.gto.registrylib.composite;

import com.gto.registrylib.tooltip.SubNode;
import com.gto.registrylib.tooltip.TooltipNodeCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ComponentItem extends Item {
    private final List<IItemAttachment> attachments = new ArrayList<>();

    public ComponentItem(Properties properties) {
        super(properties);
    }

    public void attach(IItemAttachment attachment) {
        attachments.add(attachment);
    }

    public List<IItemAttachment> getAttachments() {
        return Collections.unmodifiableList(attachments);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        for (IItemAttachment attachment : attachments) {
            InteractionResult result = attachment.use(this, level, player, hand);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        for (IItemAttachment attachment : attachments) {
            InteractionResult result = attachment.useOn(this, context);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
        TooltipNodeCollector collector = new TooltipNodeCollector();
        attachments.forEach(attachment -> attachment.collectTooltipNodes(this, stack, collector));
        collector.getNodes().stream().map(SubNode::component).forEach(tooltip::add);
    }
}
