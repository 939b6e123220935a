/*
 * Lists the four kinds a TradingObject can report through getType.
 */
package com.evvilio.simple_trading_device.common.conversion;

public enum TradingType {
    ITEM,
    FLUID,
    ITEM_RESOURCE,
    FLUID_RESOURCE
}
