package net.valvoro.parking.pos.network.model.responses;

/** 获取每月交款情况返回结果: the same fields as a day's row, with date holding the month. */
public class MonthStatResponse extends DayStatResponse {
}
