// Stand-in for registrylib's TooltipNodeCollector (library: small, working): gathers tooltip nodes in order.
package com.gto.registrylib.tooltip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TooltipNodeCollector {
    private final List<SubNode> nodes = new ArrayList<>();

    public void node(SubNode node) {
        nodes.add(node);
    }

    public List<SubNode> getNodes() {
        return Collections.unmodifiableList(nodes);
    }
}
