// Stand-in for mapleutillib's ModRegistryCore (library: small, working): registers a mod's items, components and
// tabs at once, and in data generation writes the lang, recipe, model and tag files it collected.
package com.mapleutillib.api.registry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gto.registrylib.composite.ComponentItem;
import com.gto.registrylib.composite.IItemAttachment;
import com.gto.registrylib.util.entry.DataComponentTypeEntry;
import com.gto.registrylib.util.entry.ItemEntry;
import com.gto.registrylib.util.entry.RegistryEntry;
import com.mapleutillib.utils.generator.ModItemModelGeneratorHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLLoader;

public class ModRegistryCore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final String modid;
    private final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> langs = new LinkedHashMap<>();
    private final List<Consumer<RecipeProvider>> recipes = new ArrayList<>();
    private final List<Consumer<ModItemModelProvider>> models = new ArrayList<>();
    private final Map<TagKey<Item>, List<Item>> tags = new LinkedHashMap<>();

    private ModRegistryCore(String modid) {
        this.modid = modid;
    }

    public static ModRegistryCore create(String modid) {
        return new ModRegistryCore(modid);
    }

    public boolean doDatagen() {
        return FMLLoader.isDataGen();
    }

    public ItemBuilder<Item> item(String name) {
        return new ItemBuilder<>(name, Item::new);
    }

    public ItemBuilder<ComponentItem> componentItem(String name, Function<Item.Properties, ? extends ComponentItem> factory) {
        return new ItemBuilder<>(name, factory);
    }

    public <T> DataComponentTypeEntry<T> dataComponentTypeEntry(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        Identifier id = Identifier.fromNamespaceAndPath(modid, name);
        DataComponentType<T> type = builder.apply(DataComponentType.builder()).build();
        return new DataComponentTypeEntry<>(new ResourceKey<>(id), BuiltInRegistries.DATA_COMPONENT_TYPE.register(id, type));
    }

    /**
     * The tab lists every item added to it, in the order they were registered.
     */
    public RegistryEntry<CreativeModeTab, CreativeModeTab> creativeTab(String name, String englishName, Map<String, String> otherNames,
                                                                      Consumer<CreativeModeTab.Builder> builder) {
        Identifier id = Identifier.fromNamespaceAndPath(modid, name);
        ResourceKey<CreativeModeTab> key = new ResourceKey<>(id);
        List<Item> contents = tabContents.computeIfAbsent(key, ignored -> new ArrayList<>());
        CreativeModeTab.Builder tab = CreativeModeTab.builder().displayItems(() -> contents.stream().map(ItemStack::new).toList());
        builder.accept(tab);
        String langKey = "itemGroup." + modid + "." + name;
        lang(langKey, englishName);
        otherNames.forEach((locale, value) -> lang(locale, langKey, value));
        return new RegistryEntry<>(key, BuiltInRegistries.CREATIVE_MODE_TAB.register(id, tab.build()));
    }

    public void lang(String key, String value) {
        lang(ModLangProvider.LANG_EN_US, key, value);
    }

    public void lang(String locale, String key, String value) {
        langs.computeIfAbsent(locale, ignored -> new LinkedHashMap<>()).put(key, value);
    }

    public void addRecipeData(Consumer<RecipeProvider> consumer) {
        recipes.add(consumer);
    }

    /**
     * Writes what was collected under output, as the game's data generation does.
     */
    public void runData(Path output) {
        langs.forEach((locale, entries) -> {
            JsonObject json = new JsonObject();
            entries.forEach(json::addProperty);
            write(output.resolve("assets/" + modid + "/lang/" + locale + ".json"), json);
        });
        RecipeProvider provider = new RecipeProvider(modid, (id, recipe, advancement) -> {
            write(output.resolve("data/" + id.namespace() + "/recipe/" + id.path() + ".json"), recipe);
            write(output.resolve("data/" + id.namespace() + "/advancement/recipes/" + id.path() + ".json"), advancement);
        });
        recipes.forEach(recipe -> recipe.accept(provider));
        ModItemModelProvider modelProvider = new ModItemModelProvider((id, model) ->
                write(output.resolve("assets/" + id.namespace() + "/models/item/" + id.path() + ".json"), model));
        models.forEach(model -> model.accept(modelProvider));
        tags.forEach((tag, items) -> {
            JsonObject json = new JsonObject();
            JsonArray values = new JsonArray();
            items.forEach(item -> values.add(item.getId().toString()));
            json.add("values", values);
            write(output.resolve("data/" + tag.location().namespace() + "/tags/item/" + tag.location().path() + ".json"), json);
        });
    }

    private static void write(Path path, JsonElement json) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class ItemBuilder<T extends Item> {
        private final String name;
        private final Function<Item.Properties, ? extends T> factory;
        private UnaryOperator<Item.Properties> properties = UnaryOperator.identity();
        private String langCn;
        private final List<IItemAttachment> attachments = new ArrayList<>();
        private Supplier<BiConsumer<T, ModItemModelProvider>> model;
        private final List<TagKey<Item>> itemTags = new ArrayList<>();
        private final List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>();

        ItemBuilder(String name, Function<Item.Properties, ? extends T> factory) {
            this.name = name;
            this.factory = factory;
        }

        public ItemBuilder<T> langCn(String langCn) {
            this.langCn = langCn;
            return this;
        }

        public ItemBuilder<T> properties(UnaryOperator<Item.Properties> properties) {
            this.properties = properties;
            return this;
        }

        public ItemBuilder<T> attach(IItemAttachment attachment) {
            attachments.add(attachment);
            return this;
        }

        public ItemBuilder<T> model(Supplier<BiConsumer<T, ModItemModelProvider>> model) {
            this.model = model;
            return this;
        }

        public ItemBuilder<T> addTag(TagKey<Item> tag) {
            itemTags.add(tag);
            return this;
        }

        public ItemBuilder<T> addTab(ResourceKey<CreativeModeTab> tab) {
            tabs.add(tab);
            return this;
        }

        /**
         * Registers at once: the item is findable as modid:name, carries its attachments and tags, and
         * is listed in its tabs. An English name is made from the id.
         */
        public ItemEntry<T> register() {
            Identifier id = Identifier.fromNamespaceAndPath(modid, name);
            T item = BuiltInRegistries.ITEM.register(id, factory.apply(properties.apply(new Item.Properties())));
            attachments.forEach(attachment -> ((ComponentItem) item).attach(attachment));
            itemTags.forEach(tag -> {
                item.bindTag(tag);
                tags.computeIfAbsent(tag, ignored -> new ArrayList<>()).add(item);
            });
            tabs.forEach(tab -> tabContents.computeIfAbsent(tab, ignored -> new ArrayList<>()).add(item));
            String langKey = "item." + modid + "." + name;
            lang(langKey, Arrays.stream(name.split("_"))
                    .map(word -> word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1))
                    .collect(Collectors.joining(" ")));
            if (langCn != null && !langCn.isEmpty()) {
                lang(ModLangProvider.LANG_ZH_CN, langKey, langCn);
            }
            if (model != null) {
                models.add(provider -> model.get().accept(item, provider));
            } else {
                models.add(provider -> ModItemModelGeneratorHelper.createMultiLayerItem(provider, item,
                        Identifier.fromNamespaceAndPath(modid, "item/" + name)));
            }
            return new ItemEntry<>(new ResourceKey<>(id), item);
        }
    }
}
