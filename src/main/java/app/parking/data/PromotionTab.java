package app.parking.data;

/**
 * 推广标签: the remaining and the total count of one promotion type.
 */
public class PromotionTab {
    public int balanceCount;
    public int allCount;

    public PromotionTab(int balanceCount, int allCount) {
        this.balanceCount = balanceCount;
        this.allCount = allCount;
    }

    public int getBalanceCount() {
        return balanceCount;
    }

    public int getAllCount() {
        return allCount;
    }
}
