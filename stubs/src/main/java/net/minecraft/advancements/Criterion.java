// Stand-in for Minecraft's advancement Criterion (plain): the trigger that meets it.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record Criterion<T>(Identifier trigger) {
}
