/*
 * Keeps the order detail activity in an object typed as a DialogTag; it adds no methods of its
 * own.
 */
package app.ui.orderdetail;

import app.dialog.DialogTag;

import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

public final class OrderDetailListener implements DialogTag {
    private final OrderDetailActivity activity;

    public OrderDetailListener(OrderDetailActivity activity) {
      this.activity = activity;
    }
}
