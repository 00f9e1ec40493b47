/*
 * Checks how ParkingRecord.getPayState maps an order's status, plate, end time, total and verify
 * flag to the state number an order screen uses.
 */
package app.parking.data;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/**
 * The state an order detail screen shows, from the order status, its plate, end time, total and
 * verify flag as OrderRepository fills the record.
 */
public class ParkingRecordTest {

    /**
     * Every other constructor argument is fixed, so only these five inputs change the pay state.
     */
    private static ParkingRecord order(int status, String plate, String endTime, int total, String verifyFlag) {
        return new ParkingRecord("202405010830000000001", "s1", "street", "p1", plate, status, "2024-01-01 08:00", endTime,
                new TimeSpan(0, 1, 0, 0), 0, "", 0, 0, total, "", 0, false, 1, false, false, false, "dev",
                Collections.<String>emptyList(), verifyFlag, 0, false, false, false, null, false, null, false, 0, 0, null,
                false, "R", null, null);
    }

    @Test
    public void payStateFollowsStatusPlateAndAmount() {
        // Traced cases: no plate with flag W gives 9; a plate without end time gives 0; with an
        // end time, a total of 500 gives 1 and 0 gives 2; status 3 gives 5 and status 7 gives 6.
        assertEquals(9, order(0, "", "", 0, "W").getPayState());
        assertEquals(0, order(0, "A1", "", 0, "Y").getPayState());
        assertEquals(1, order(0, "A1", "2024-01-01 09:00", 500, "Y").getPayState());
        assertEquals(2, order(0, "A1", "2024-01-01 09:00", 0, "Y").getPayState());
        assertEquals(5, order(3, "A1", "2024-01-01 09:00", 500, "Y").getPayState());
        assertEquals(6, order(7, "A1", "2024-01-01 09:00", 500, "Y").getPayState());
    }
}
