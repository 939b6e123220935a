// Stand-in for NeoForge's Dist (host: plain).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
