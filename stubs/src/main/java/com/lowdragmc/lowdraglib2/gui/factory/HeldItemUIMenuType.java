// Stand-in for LDLib2's held-item menu factory (UI library: plain): asks the held item for its UI and opens it.
package com.lowdragmc.lowdraglib2.gui.factory;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class HeldItemUIMenuType {
    private HeldItemUIMenuType() {
    }

    public static void openUI(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() instanceof HeldItemUI item) {
            ModularUI ui = item.createUI(new HeldItemUIHolder(player, hand, stack));
            if (ui != null) {
                player.containerMenu = ui;
            }
        }
    }

    /**
     * An item that can show a UI while held.
     */
    public interface HeldItemUI {
        @Nullable
        ModularUI createUI(HeldItemUIHolder holder);
    }

    public static final class HeldItemUIHolder {
        public final Player player;
        public final InteractionHand hand;
        public final ItemStack itemStack;

        public HeldItemUIHolder(Player player, InteractionHand hand, ItemStack itemStack) {
            this.player = player;
            this.hand = hand;
            this.itemStack = itemStack;
        }
    }
}
