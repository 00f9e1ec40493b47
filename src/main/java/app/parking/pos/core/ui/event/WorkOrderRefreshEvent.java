package app.parking.pos.core.ui.event;

/**
 * A work order changed; lists of work orders reload.
 */
public class WorkOrderRefreshEvent {
}
