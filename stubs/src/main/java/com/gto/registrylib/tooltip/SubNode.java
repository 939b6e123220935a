// Stand-in for registrylib's tooltip node (library: small, working): one tooltip line.
package com.gto.registrylib.tooltip;

import net.minecraft.network.chat.Component;

public interface SubNode {
    Component component();

    record Basic(Component component) implements SubNode {
    }
}
