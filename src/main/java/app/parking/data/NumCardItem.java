/*
 * Holds one count-card sale in four public fields, set by the constructor and read back unchanged
 * by the getters.
 */
package app.parking.data;

/**
 * 次卡销售记录: price in fen.
 */
public class NumCardItem {
    public String createTime;
    public String phone;
    public String cardName;
    /**
     * For example, 5000 here is 50.00 yuan.
     */
    public int price;

    public NumCardItem(String createTime, String phone, String cardName, int price) {
        this.createTime = createTime;
        this.phone = phone;
        this.cardName = cardName;
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardName() {
        return cardName;
    }

    public int getPrice() {
        return price;
    }
}
