// Stand-in for Minecraft's ResourceKey (plain): the id of one registered value.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
