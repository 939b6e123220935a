// Stand-in for Configuration's ConfigFormats (library: small, working): the file formats, by extension.
package dev.toma.configuration.config.format;

public enum ConfigFormats {
    YAML("yaml");

    public final String extension;

    ConfigFormats(String extension) {
        this.extension = extension;
    }
}
