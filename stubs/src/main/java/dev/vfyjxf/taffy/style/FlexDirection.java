// Stand-in for taffy's FlexDirection (library: plain).
package dev.vfyjxf.taffy.style;

public enum FlexDirection {
    ROW, COLUMN
}
