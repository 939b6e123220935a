/*
 * Exercises the registry and holder calls that other code uses. These cover names that normalise
 * to one shared holder, suppliers read only when a holder is first queried, which of two code
 * registrations wins, a later JSON entry replacing a code one, registrations made after a query,
 * and a per-stack calculator. Holders are global and looked up by name, so each test uses a name
 * of its own and does not see entries from the other tests or from the mod load.
 */
package com.evvilio.simple_trading_device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvilio.simple_trading_device.common.conversion.TradingHolder;
import com.evvilio.simple_trading_device.common.data.TradingHolderRegistry;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

/**
 * The trade API that other code calls.
 */
class TradingHolderTest {
    @Test
    void namesNormaliseToOneHolder() {
        // Names are trimmed, lowercased and have hyphens turned to underscores, so " Mob-Drops "
        // reaches the same instance as mob_drops.
        assertSame(TradingHolderRegistry.getOrCreateHolder("mob_drops"), TradingHolderRegistry.getOrCreateHolder(" Mob-Drops "));
        // Blank and null names both fall back to the holder named invalid.
        assertSame(TradingHolderRegistry.getOrCreateHolder("invalid"), TradingHolderRegistry.getOrCreateHolder("  "));
        assertSame(TradingHolderRegistry.getOrCreateHolder("invalid"), TradingHolderRegistry.getOrCreateHolder(null));
    }

    @Test
    void suppliersAreReadLazilyAndNullOnesSkipped() {
        TradingHolder holder = TradingHolderRegistry.getOrCreateHolder("lazy");
        List<String> reads = new ArrayList<>();
        TradingHolderRegistry.registerItem(holder, () -> {
            reads.add("item");
            return Items.EMERALD;
        }, 7, null, null);
        // Suppliers that return null are accepted at registration for both items and fluids;
        // nothing checks them yet.
        TradingHolderRegistry.registerItem(holder, () -> null, 9, null, null);
        TradingHolderRegistry.registerFluid(holder, () -> null, 9);
        // No supplier has run yet, since registration only stores them.
        assertTrue(reads.isEmpty());

        // The first query resolves the suppliers: emerald yields 7, and the two null results are
        // dropped, leaving one entry on each side.
        assertEquals(7, holder.calculate(new ItemStack(Items.EMERALD)));
        assertEquals(1, holder.getAllEntries().size());
        assertEquals(1, holder.getDisplayEntries().size());
        // The recorded read shows that the item supplier ran during the query.
        assertFalse(reads.isEmpty());
    }

    @Test
    void firstCodeRegistrationWinsAndLaterJsonReplaces() {
        TradingHolder holder = TradingHolderRegistry.getOrCreateHolder("order");
        TradingHolderRegistry.registerFluid(holder, Fluids.WATER, 3);
        TradingHolderRegistry.registerFluid(holder, Fluids.WATER, 4);
        // Water was registered twice in code; the first registration, with yield 3, is used and
        // the later 4 is ignored.
        assertEquals(3, holder.calculate(new FluidStack(Fluids.WATER, 1000)));

        // The JSON type is accepted with surrounding spaces and capitals, as " Input " shows, and
        // the JSON entry replaces the code one, so water now yields 5.
        holder.registerJsonObject(JsonParser.parseString(
                "{\"type\": \" Input \", \"fluid\": {\"id\": \"minecraft:water\"}, \"yield\": 5}").getAsJsonObject());
        assertEquals(5, holder.calculate(new FluidStack(Fluids.WATER, 1000)));
        // The display side was not asked for, so it keeps both code entries.
        assertEquals(2, holder.getDisplayEntries().size());
    }

    @Test
    void registrationsAfterAQueryAddToWhatWasBuilt() {
        TradingHolder holder = TradingHolderRegistry.getOrCreateHolder("later");
        TradingHolderRegistry.registerItem(holder, Items.EMERALD, 7, null, null);
        // Querying both sides builds each of them with one entry.
        assertEquals(1, holder.getAllEntries().size());
        assertEquals(1, holder.getDisplayEntries().size());

        // A registration made after the build is added to what was built rather than lost: both
        // sides grow to two entries, and emerald keeps its yield of 7.
        TradingHolderRegistry.registerItem(holder, Items.BONE, 2, null, null);
        assertEquals(7, holder.calculate(new ItemStack(Items.EMERALD)));
        assertEquals(2, holder.getAllEntries().size());
        assertEquals(2, holder.getDisplayEntries().size());
    }

    @Test
    void calculatorGetsTheStack() {
        TradingHolder holder = TradingHolderRegistry.getOrCreateHolder("calc");
        // The calculator gets the entry and the stack as an untyped context, hence the cast; it
        // replaces the plain base yield, so a base of 10 times a count of 3 gives 30.
        TradingHolderRegistry.registerItem(holder, Items.BONE, 10,
                (entry, context) -> entry.getBaseYield() * ((ItemStack) context).getCount(), null);
        assertEquals(30, holder.calculate(new ItemStack(Items.BONE, 3)));
        // isRegistered answers per item: bone has an entry, and stick has none.
        assertTrue(holder.isRegistered(Items.BONE));
        assertFalse(holder.isRegistered(Items.STICK));
    }
}
