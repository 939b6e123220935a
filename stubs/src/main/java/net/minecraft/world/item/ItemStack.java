// Stand-in for Minecraft's ItemStack (plain): an item, a count and a component map seeded from the item, with codecs.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private static final DataComponentType<Integer> DAMAGE = DataComponents.DAMAGE;

    /**
     * JSON {"id": "ns:path", "count": n, "components": {...}}; count defaults to 1, and only
     * components that differ from the item's defaults are written. No id means the empty stack.
     */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::decode, ItemStack::encode);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new LinkedHashMap<>(this.item.getDefaultComponents());
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    /**
     * Read from the item alone here, as is getMaxDamage; the game's ItemStack reads both from the
     * stack's own components, so a component set on one stack changes them.
     */
    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        Integer damage = get(DAMAGE);
        return damage == null ? 0 : damage;
    }

    /**
     * Only negatives are clamped here; the game's ItemStack also caps the value at getMaxDamage().
     */
    public void setDamageValue(int damage) {
        set(DAMAGE, Math.max(0, damage));
    }

    public Component getItemName() {
        Identifier id = item.getId();
        return Component.translatable("item." + id.namespace() + "." + id.path());
    }

    public boolean is(TagKey<Item> tag) {
        return item.is(tag);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    /**
     * Sets or, with null, removes a component; returns the previous value.
     */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public Map<DataComponentType<?>, Object> getComponents() {
        return Collections.unmodifiableMap(components);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    private static DataResult<ItemStack> decode(JsonElement json) {
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Not an item stack object: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("id")) {
            return DataResult.success(EMPTY);
        }
        return Codec.STRING.decode(object.get("id")).flatMap(id -> {
            Item item = BuiltInRegistries.ITEM.get(Identifier.parse(id));
            if (item == null) {
                return DataResult.error(() -> "Unknown item id: " + id);
            }
            // Any int is taken here, zero and negatives included, which then read as empty through
            // isEmpty; the game's codec limits count to 1–99.
            DataResult<Integer> count = object.has("count") ? Codec.INT.decode(object.get("count")) : DataResult.success(1);
            return count.flatMap(n -> decodeComponents(new ItemStack(item, n), object));
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DataResult<ItemStack> decodeComponents(ItemStack stack, JsonObject object) {
        if (!object.has("components")) {
            return DataResult.success(stack);
        }
        for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("components").entrySet()) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(Identifier.parse(entry.getKey()));
            if (type == null || type.codec() == null) {
                return DataResult.error(() -> "Unknown component: " + entry.getKey());
            }
            DataResult<?> value = type.codec().decode(entry.getValue());
            if (value.result().isEmpty()) {
                return value.map(v -> stack);
            }
            stack.set(type, value.result().get());
        }
        return DataResult.success(stack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DataResult<JsonElement> encode(ItemStack stack) {
        JsonObject object = new JsonObject();
        if (stack.isEmpty()) {
            return DataResult.success(object);
        }
        object.addProperty("id", stack.item.getId().toString());
        object.addProperty("count", stack.count);
        JsonObject components = new JsonObject();
        for (Map.Entry<DataComponentType<?>, Object> entry : stack.changedComponents().entrySet()) {
            DataComponentType type = entry.getKey();
            DataResult<JsonElement> value = type.codec().encode(entry.getValue());
            if (value.result().isEmpty()) {
                return value;
            }
            components.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), value.result().get());
        }
        if (!components.isEmpty()) {
            object.add("components", components);
        }
        return DataResult.success(object);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) {
            return;
        }
        // Item and component ids go out as UTF strings here, where the game sends registry ids as
        // varints and the components as a patch.
        buf.writeUtf(stack.item.getId().toString());
        Map<DataComponentType<?>, Object> changed = stack.changedComponents();
        buf.writeVarInt(changed.size());
        for (Map.Entry<DataComponentType<?>, Object> entry : changed.entrySet()) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString());
            ((StreamCodec) entry.getKey().streamCodec()).encode(buf, entry.getValue());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(buf.readUtf())), count);
        for (int i = buf.readVarInt(); i > 0; i--) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(Identifier.parse(buf.readUtf()));
            stack.set(type, ((StreamCodec) type.streamCodec()).decode(buf));
        }
        return stack;
    }

    /**
     * Only values that differ from the item's defaults are kept; a default component removed from
     * the stack is not recorded, whereas the game's component patch also stores removals.
     */
    private Map<DataComponentType<?>, Object> changedComponents() {
        Map<DataComponentType<?>, Object> changed = new LinkedHashMap<>();
        components.forEach((type, value) -> {
            if (!Objects.equals(item.getDefaultComponents().get(type), value)) {
                changed.put(type, value);
            }
        });
        return changed;
    }
}
