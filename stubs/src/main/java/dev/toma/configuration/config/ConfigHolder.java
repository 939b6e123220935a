// Stand-in for Configuration's ConfigHolder (library: small, working): the loaded config instance.
package dev.toma.configuration.config;

public class ConfigHolder<T> {
    private final T instance;

    public ConfigHolder(T instance) {
        this.instance = instance;
    }

    public T getConfigInstance() {
        return instance;
    }
}
