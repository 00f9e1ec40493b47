package net.valvoro.parking.pos.network.model.responses;

/**
 * The bound citizen account: user id, phone and balance in fen.
 */
public class AccountInfoResponse {

    public String userId;
    public String userPhone;
    public int balance;

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getBalance() {
        return balance;
    }
}
