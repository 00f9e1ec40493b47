package app.ui.event;

/**
 * The cached on-duty (shift) information is no longer valid and is fetched again.
 */
public class InvalidOnDutyInfoEvent {
}
