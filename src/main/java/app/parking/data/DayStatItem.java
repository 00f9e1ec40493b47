package app.parking.data;

/**
 * 每日交款统计: the same row as DayStatData, with statDate holding the day.
 */
public class DayStatItem extends DayStatData {

    public DayStatItem(String statDate, int bindUserCount, int cardPrice, int changePrice) {
        super(statDate, bindUserCount, cardPrice, changePrice);
    }
}
