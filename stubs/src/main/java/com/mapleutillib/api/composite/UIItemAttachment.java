// Stand-in for mapleutillib's UIItemAttachment (library: small, working): an item attachment that also builds a UI.
package com.mapleutillib.api.composite;

import com.gto.registrylib.composite.ComponentItem;
import com.gto.registrylib.composite.IItemAttachment;
import com.lowdragmc.lowdraglib2.gui.factory.HeldItemUIMenuType;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

public abstract class UIItemAttachment<T extends ComponentItem> implements IItemAttachment {
    public abstract ModularUI createUI(T item, HeldItemUIMenuType.HeldItemUIHolder holder);
}
