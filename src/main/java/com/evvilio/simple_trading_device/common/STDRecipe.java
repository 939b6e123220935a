package com.evvilio.simple_trading_device.common;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.PlayerTrigger;

public class STDRecipe
{
    /**
     * Empty on purpose: calling it loads the class, which creates the criterion below.
     */
    public static void init()
    {
    }

    /**
     * Met on a player's first tick, so every recipe that uses it is unlocked at once.
     */
    public static final Criterion<PlayerTrigger.TriggerInstance> UNCONDITIONAL_CRITERION = PlayerTrigger.TriggerInstance.tick();
}
