// Stand-in for mapleutillib's UIComponentItem (library: small, working): a ComponentItem whose held-item UI comes
// from its first UI attachment.
package com.mapleutillib.api.composite;

import com.gto.registrylib.composite.ComponentItem;
import com.gto.registrylib.composite.IItemAttachment;
import com.lowdragmc.lowdraglib2.gui.factory.HeldItemUIMenuType;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

public class UIComponentItem extends ComponentItem implements HeldItemUIMenuType.HeldItemUI {
    public UIComponentItem(Properties properties) {
        super(properties);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ModularUI createUI(HeldItemUIMenuType.HeldItemUIHolder holder) {
        for (IItemAttachment attachment : getAttachments()) {
            if (attachment instanceof UIItemAttachment<?> ui) {
                return ((UIItemAttachment<ComponentItem>) ui).createUI(this, holder);
            }
        }
        return null;
    }
}
