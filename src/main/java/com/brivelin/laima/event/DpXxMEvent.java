/*
 * Pairs a shop detail bean with an int notice value; the bean is fixed at construction, while
 * notice can be replaced later through setNotice.
 */
package com.brivelin.laima.event;

import com.brivelin.laima.model.ShopDetailInfos;

public class DpXxMEvent {
    ShopDetailInfos.DataBean shopDetailInfo;
    int notice;
    public DpXxMEvent(ShopDetailInfos.DataBean shopDetailInfo, int notice) {
        this.shopDetailInfo=shopDetailInfo;
        this.notice=notice;
    }

    public ShopDetailInfos.DataBean getShopDetailInfo() {
        return shopDetailInfo;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
