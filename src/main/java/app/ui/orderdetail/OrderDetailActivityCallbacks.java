/*
 * Holds the order detail activity passed in and is typed as a DialogMarker; it declares no methods
 * of its own.
 */
package app.ui.orderdetail;

import app.dialog.DialogMarker;

import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

public final class OrderDetailActivityCallbacks implements DialogMarker {

    private final OrderDetailActivity activity;

    public OrderDetailActivityCallbacks(OrderDetailActivity activity) {
      this.activity = activity;
    }

}
