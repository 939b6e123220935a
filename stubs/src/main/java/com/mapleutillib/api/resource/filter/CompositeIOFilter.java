// Stand-in for mapleutillib's CompositeIOFilter (library: small, working): allows what all its filters allow.
package com.mapleutillib.api.resource.filter;

import java.util.List;

import net.neoforged.neoforge.transfer.item.ItemResource;

public class CompositeIOFilter implements IOFilter {
    private final List<IOFilter> filters;

    public CompositeIOFilter(IOFilter... filters) {
        this.filters = List.of(filters);
    }

    @Override
    public boolean canInsert(ItemResource resource) {
        return filters.stream().allMatch(filter -> filter.canInsert(resource));
    }
}
