package app.parking.data;

/**
 * 每月交款统计: the same row as DayStatData, with statDate holding the month.
 */
public class DayStatItem extends DayStatData {

    public DayStatItem(String statDate, int bindUserCount, int cardPrice, int changePrice) {
        super(statDate, bindUserCount, cardPrice, changePrice);
    }
}
