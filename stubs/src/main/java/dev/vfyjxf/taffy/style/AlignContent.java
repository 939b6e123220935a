// Stand-in for taffy's AlignContent (library: plain).
package dev.vfyjxf.taffy.style;

public enum AlignContent {
    START, CENTER, END, SPACE_EVENLY
}
