package app.parking.data;

/**
 * 可售月卡: duration is the period text (e.g. 1月), description the validity text, price in fen
 * and purchaseLimit the number a user may buy.
 */
public class OrderItem {
    public String id;
    public String duration;
    public String description;
    public int price;
    public int purchaseLimit;

    public OrderItem(String id, String duration, String description, int price, int purchaseLimit) {
        this.id = id;
        this.duration = duration;
        this.description = description;
        this.price = price;
        this.purchaseLimit = purchaseLimit;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return duration;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }
}
