// Stand-in for Minecraft's InteractionResult (plain).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}
