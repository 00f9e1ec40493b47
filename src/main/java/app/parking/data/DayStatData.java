/*
 * Holds one month's statistics row as given. DayStatItem reuses it for a single day.
 */
package app.parking.data;

/**
 * 每月交款统计: bound users, card and charge amounts (fen) of one month.
 */
public class DayStatData {
    public String statDate;
    public int bindUserCount;
    /**
     * Amounts are whole fen in ints, so for example 1250 means 12.50 yuan.
     */
    public int cardPrice;
    /**
     * Holds the charge amount, not a change in value.
     */
    public int changePrice;

    public DayStatData(String statDate, int bindUserCount, int cardPrice, int changePrice) {
        this.statDate = statDate;
        this.bindUserCount = bindUserCount;
        this.cardPrice = cardPrice;
        this.changePrice = changePrice;
    }

    public String getStatDate() {
        return statDate;
    }

    public int getBindUserCount() {
        return bindUserCount;
    }

    public int getCardPrice() {
        return cardPrice;
    }

    public int getChangePrice() {
        return changePrice;
    }
}
