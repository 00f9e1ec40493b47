package app.push.holder;

import app.ui.event.InvalidOnDutyInfoEvent;

/**
 * Posted on EventBus when the server reports that the on-duty info is no longer valid (code 13009).
 */
public class EmptyHolderA extends InvalidOnDutyInfoEvent {
}
