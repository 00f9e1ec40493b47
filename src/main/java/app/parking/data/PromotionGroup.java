/*
 * Pairs a list of PromotionTab items with a list of PromotionItemResponse entries, both set in the
 * constructor and returned as stored by the getters.
 */
package app.parking.data;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.PromotionItemResponse;

/**
 * 优惠组合
 */

public class PromotionGroup {
    public List<PromotionTab> items;
    public List<PromotionItemResponse> promotions;

    public PromotionGroup(List<PromotionTab> items, List<PromotionItemResponse> promotions) {
        this.items = items;
        this.promotions = promotions;
    }

    public List<PromotionItemResponse> getPromotions() {
        return promotions;
    }

    public List<PromotionTab> getItems() {
        return items;
    }
}
