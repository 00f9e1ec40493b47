package net.valvoro.parking.pos.network.model.responses;

/** One citizen help request in the list; the list rows carry the same fields as the detail. */
public class PeopleHelpResponse extends HelpDetailResponse {
}
