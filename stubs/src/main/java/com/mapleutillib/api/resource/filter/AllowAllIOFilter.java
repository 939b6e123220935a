// Stand-in for mapleutillib's AllowAllIOFilter (library: small, working).
package com.mapleutillib.api.resource.filter;

import net.neoforged.neoforge.transfer.item.ItemResource;

public class AllowAllIOFilter implements IOFilter {
    @Override
    public boolean canInsert(ItemResource resource) {
        return true;
    }
}
