package net.valvoro.parking.pos.network.model.responses;

/**
 * A month card on sale. deadlineNumberType 1 to 4 is day, week, month, year; deadlineType 1
 * starts the card at deadlineStartTime, other types use the server text deadlineTypeFormat.
 */
public class MonthCardResponse {

    public String id;
    public int deadlineNumberType;
    public int deadlineNumber;
    public int deadlineType;
    public String deadlineStartTime;
    public String deadlineEndTime;
    public String deadlineTypeFormat;
    public int price;
    public int userNumber;

    public String getId() {
        return id;
    }

    public int getDeadlineNumberType() {
        return deadlineNumberType;
    }

    public int getDeadlineNumber() {
        return deadlineNumber;
    }

    public int getDeadlineType() {
        return deadlineType;
    }

    public String getDeadlineStartTime() {
        return deadlineStartTime;
    }

    public String getDeadlineEndTime() {
        return deadlineEndTime;
    }

    public String getDeadlineTypeFormat() {
        return deadlineTypeFormat;
    }

    public int getPrice() {
        return price;
    }

    public int getUserNumber() {
        return userNumber;
    }
}
