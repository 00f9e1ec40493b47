/*
 * Pairs a list of items with a list of tab Strings; both start null until they are set.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class PromotionListResponse {
    public List<PromotionItemResponse> list;
    public List<String> tabs;

    public List<PromotionItemResponse> getList() {
        return list;
    }

    public List<String> getTabs() {
        return tabs;
    }

    /**
     * The reference is stored, not copied, so later changes to the caller's list show through
     * getList.
     */
    public void setList(List<PromotionItemResponse> list) {
        this.list = list;
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
    }
}
