// Stand-in for Minecraft's PlayerTrigger (plain): the tick trigger, met on a player's first tick.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.Identifier;

public class PlayerTrigger {
    public record TriggerInstance() {
        public static Criterion<TriggerInstance> tick() {
            return new Criterion<>(Identifier.withDefaultNamespace("tick"));
        }
    }
}
