/*
 * Holds one POS payment-on-behalf row, fixed at construction and read back through getters.
 */
package app.parking.data;

/**
 * POS代缴记录: money in fen.
 */
public class PosPayItem {
    public String id;
    public String account;
    public String time;
    /**
     * Whole fen, so 1250 stands for 12.50 yuan; divide by 100 only when displaying it.
     */
    public int money;
    public String carNumber;

    /**
     * money is the only int argument; the four strings around it are matched only by position.
     */
    public PosPayItem(String id, String account, String time, int money, String carNumber) {
        this.id = id;
        this.account = account;
        this.time = time;
        this.money = money;
        this.carNumber = carNumber;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getTime() {
        return time;
    }

    public int getMoney() {
        return money;
    }

    public String getCarNumber() {
        return carNumber;
    }
}
