/*
 * Holds two order counts. Each starts at -1 rather than 0, so a count that is never set reads -1
 * and can be told apart from a real zero.
 */
package net.valvoro.parking.pos.network.model.responses;

public class UntreatedWorkResponse {
    public int notSettlementOrderCount = -1;
    public int notVerifiedOrderCount = -1;

    public int getNotSettlementOrderCount() {
        return notSettlementOrderCount;
    }

    public void setNotSettlementOrderCount(int notSettlementOrderCount) {
        this.notSettlementOrderCount = notSettlementOrderCount;
    }

    public int getNotVerifiedOrderCount() {
        return notVerifiedOrderCount;
    }

    public void setNotVerifiedOrderCount(int notVerifiedOrderCount) {
        this.notVerifiedOrderCount = notVerifiedOrderCount;
    }
}
