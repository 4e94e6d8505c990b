/*
 * Wraps an AllOrder together with an item type, so a MultiItemEntity-based list adapter can pick a
 * row layout from getItemType.
 */
package com.brivelin.laima.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MulEntity implements MultiItemEntity {
    public static final int ITEM_VIEW1 = 1;
    public static final int ITEM_VIEW2 = 2;
    public static final int ITEM_VIEW3 = 3;
    public static final int ITEM_VIEW4 = 4;
    public static final int ITEM_VIEW5 = 5;
    /**
     * Public and unchecked: any int is accepted, not only the ITEM_VIEW constants, and changing it
     * later changes what getItemType reports.
     */
    public int Type;
    /**
     * Stays null until setAllOrder is called, since the constructor sets only the type.
     */
    private AllOrder allOrder;
    public MulEntity(int type) {
        Type=type;
    }

    @Override
    public int getItemType() {
        return Type;
    }
    public AllOrder getAllOrder() {
        return allOrder;
    }

    public void setAllOrder(AllOrder allOrder) {
        this.allOrder = allOrder;
    }
}
