// Stand-in for the Configuration library's entry point (library: small, working): makes the config instance, reads
// <gameDir>/config/<filename>.yaml into its @Configurable fields (nested objects too), then writes every value
// back with its comment.
package dev.toma.configuration;

import com.mojang.logging.LogUtils;

import dev.toma.configuration.config.Config;
import dev.toma.configuration.config.ConfigHolder;
import dev.toma.configuration.config.Configurable;
import dev.toma.configuration.config.format.ConfigFormats;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.fml.loading.FMLLoader;

import org.slf4j.Logger;
import org.yaml.snakeyaml.Yaml;

public final class Configuration {
    private static final Logger LOGGER = LogUtils.getLogger();

    private Configuration() {
    }

    public static <T> ConfigHolder<T> registerConfig(Class<T> type, ConfigFormats format) {
        Config config = type.getAnnotation(Config.class);
        Path file = FMLLoader.getGamePath().resolve("config").resolve(config.filename() + "." + format.extension);
        try {
            T instance = type.getDeclaredConstructor().newInstance();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    Object data = new Yaml().load(reader);
                    if (data instanceof Map<?, ?> map) {
                        read(instance, map);
                    }
                } catch (RuntimeException e) {
                    LOGGER.error("Cannot read config {}, using defaults: {}", file, e.getMessage());
                }
            }
            StringBuilder out = new StringBuilder();
            write(instance, "", out);
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
            return new ConfigHolder<>(instance);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create config " + config.id(), e);
        }
    }

    private static void read(Object target, Map<?, ?> data) throws IllegalAccessException {
        for (Field field : target.getClass().getFields()) {
            Object value = data.get(field.getName());
            if (!field.isAnnotationPresent(Configurable.class) || value == null) {
                continue;
            }
            Class<?> type = field.getType();
            if (isValue(type)) {
                Object converted = convert(type, value);
                if (converted != null) {
                    field.set(target, converted);
                } else {
                    LOGGER.warn("Config value {} = {} has the wrong type, keeping {}", field.getName(), value, field.get(target));
                }
            } else if (value instanceof Map<?, ?> map) {
                read(field.get(target), map);
            }
        }
    }

    private static Object convert(Class<?> type, Object value) {
        if (type == String.class) {
            return value instanceof String ? value : null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : null;
        }
        if (!(value instanceof Number number)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        return type == long.class || type == Long.class ? (Object) number.longValue() : (Object) number.doubleValue();
    }

    private static void write(Object source, String indent, StringBuilder out) throws IllegalAccessException {
        for (Field field : source.getClass().getFields()) {
            if (!field.isAnnotationPresent(Configurable.class)) {
                continue;
            }
            Configurable.Comment comment = field.getAnnotation(Configurable.Comment.class);
            if (comment != null) {
                for (String line : comment.value()) {
                    out.append(indent).append("# ").append(line).append('\n');
                }
            }
            Object value = field.get(source);
            out.append(indent).append(field.getName()).append(':');
            if (isValue(field.getType())) {
                out.append(' ').append(value instanceof String ? new Yaml().dump(value).trim() : value).append('\n');
            } else {
                out.append('\n');
                write(value, indent + "  ", out);
            }
        }
    }

    private static boolean isValue(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }
}
