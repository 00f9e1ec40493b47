package app.push.holder;

import app.parking.pos.core.ui.event.WorkOrderRefreshEvent;

/**
 * Posted after a work order changed, so the work order lists reload.
 */
public class EmptyHolderL extends WorkOrderRefreshEvent {
}
