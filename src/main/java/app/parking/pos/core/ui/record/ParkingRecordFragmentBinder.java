/*
 * Keeps the ParkingRecordFragment it is given and implements a_2; it declares nothing else.
 */
package app.parking.pos.core.ui.record;

import d.b.a.a.a_2;

public final class ParkingRecordFragmentBinder implements a_2 {
    private final ParkingRecordFragment fragment;

    public ParkingRecordFragmentBinder(ParkingRecordFragment fragment) {
        this.fragment = fragment;
    }
}
