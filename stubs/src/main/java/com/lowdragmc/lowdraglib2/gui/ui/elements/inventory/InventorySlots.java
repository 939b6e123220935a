// Stand-in for LDLib2's InventorySlots (UI library: plain): the player inventory's place in the layout.
package com.lowdragmc.lowdraglib2.gui.ui.elements.inventory;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

public class InventorySlots extends UIElement {
}
