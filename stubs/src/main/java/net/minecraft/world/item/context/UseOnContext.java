// Stand-in for Minecraft's UseOnContext (plain): who used the held item on a block, with which hand, in which level.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;

    public UseOnContext(Level level, Player player, InteractionHand hand) {
        this.level = level;
        this.player = player;
        this.hand = hand;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }
}
