// Stand-in for taffy's AlignItems (library: plain).
package dev.vfyjxf.taffy.style;

public enum AlignItems {
    START, CENTER, END
}
