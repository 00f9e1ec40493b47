/*
 * Holds one month-card sale in seven public fields, filled by the constructor and read back
 * through getters with no validation.
 */
package app.parking.data;

/**
 * 月卡销售记录: cardDetail is the validity range, price in fen.
 */
public class MonthCardItem {
    public String createTime;
    public String phone;
    public int plateColor;
    public String carNumber;
    public String cardName;
    /**
     * The validity range is one display string; its start and end are not parsed or checked here.
     */
    public String cardDetail;
    /**
     * For example, 30000 fen is 300.00 yuan; dividing by 100 is left to the caller.
     */
    public int price;

    public MonthCardItem(String createTime, String phone, int plateColor, String carNumber, String cardName, String cardDetail, int price) {
        this.createTime = createTime;
        this.phone = phone;
        this.plateColor = plateColor;
        this.carNumber = carNumber;
        this.cardName = cardName;
        this.cardDetail = cardDetail;
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardDetail() {
        return cardDetail;
    }

    public int getPrice() {
        return price;
    }
}
