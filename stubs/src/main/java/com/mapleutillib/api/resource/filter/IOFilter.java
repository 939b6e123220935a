// Stand-in for mapleutillib's IO filter (library: small, working): whether a resource may be inserted.
package com.mapleutillib.api.resource.filter;

import net.neoforged.neoforge.transfer.item.ItemResource;

@FunctionalInterface
public interface IOFilter {
    boolean canInsert(ItemResource resource);
}
