/*
 * Fetches the user's notifications and popup notices and changes their read status through
 * NotificationApi. Each call is wrapped in an Observable or Completable that runs on the io
 * scheduler and forwards the result or error to the caller, with logging. Notification items
 * become AccountInfo, with a record type parsed from the title prefix and a read flag that is true
 * only for "Y". Popup notices become ReportItem. Every wrapper checks connectivity first and
 * returns the base class's network error when offline.
 */
package app.data.remote;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import app.network.api.NotificationApi;
import app.parking.data.AccountInfo;
import app.parking.data.ListResult;
import app.parking.data.ReportItem;
import app.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.NotificationsItemResponse;
import net.valvoro.parking.pos.network.model.responses.PopupNoticesItemResponse;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;

public class NotificationRepository extends BaseRemoteRepository {
	
	/**
	 * Source of every request made here. Each one is subscribed inside a create wrapper whose
	 * disposal disposes the API call.
	 */
	public final NotificationApi api;
	
	public NotificationRepository(NotificationApi api) {
		this.api = api;
	}
	
	/**
	 * Load user notifications.
	 *
	 * @param token  Token.
	 * @param offset 分页偏移.
	 */
	public Observable<ListResult<AccountInfo>> fetchNotifications(String token, int offset) {
		// Offline calls return the network error Observable without contacting the server.
		if (isNetworkUnavailable()) return networkError();
		return Observable.create((ObservableOnSubscribe<ListResult<AccountInfo>>) emitter -> {
			// The token goes through nullToEmpty before the call, and offset is passed unchanged
			// for paging. The next page's id comes from the response envelope.
			emitter.setDisposable(api.listNotifications(nullToEmpty(token), offset)
					.compose(handleApiResponse())
					.map((Function<ApiResponse, ListResult>) this::toNotificationPage)
					.subscribeOn(Schedulers.io())
					.subscribe(result -> {
						LogUtil.logParkingDebug("Notifications fetched.");
						// Each page arrives on the io thread; the mapping in toNotificationPage
						// throws when data is null, and that error is delivered below.
						emitter.onNext(result);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to fetch notifications. %s", error.toString()));
						emitter.onError(error);
					}));
		});
	}
	
	/**
	 * Change the notification read status to is read.
	 */
	public Completable markNotificationRead(String id) {
		// ignoreElements discards the payload, so only completion or the error from
		// handlePayloadResponse reaches the caller.
		if (isNetworkUnavailable()) return networkErrorCompletable();
		return Completable.create((CompletableOnSubscribe) emitter -> {
			emitter.setDisposable(api.markNotificationRead(id)
					.compose(handlePayloadResponse())
					.ignoreElements()
					.subscribeOn(Schedulers.io())
					.subscribe(() -> {
						LogUtil.logParkingDebug("Mark single notification read.");
						emitter.onComplete();
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to mark single notification read. %s", error.toString()));
						emitter.onError(error);
					}));
		});
	}
	
	/**
	 * 弹窗公告查询.
	 */
	public Observable<List<ReportItem>> fetchPopupNotices() {
		if (isNetworkUnavailable()) return networkError();
		return Observable.create((ObservableOnSubscribe<List<ReportItem>>) emitter -> {
			// Both arguments are fixed here, so callers cannot page or filter the popup notices.
			emitter.setDisposable(api.listPopupNotices(10000, "")
					.compose(handleApiResponse())
					.map((Function<ApiResponse, List>) this::toPopupNotices)
					.subscribeOn(Schedulers.io())
					.subscribe(noticeList -> {
						LogUtil.logParkingDebug("Popup notice loaded.");
						emitter.onNext(noticeList);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to load popup notice. %s", error.toString()));
						emitter.onError(error);
					}));
		});
	}
	
	/**
	 * Change all notification read status to is read.
	 */
	public Completable markAllNotificationsRead() {
		if (isNetworkUnavailable()) return networkErrorCompletable();
		return Completable.create((CompletableOnSubscribe) emitter -> {
			emitter.setDisposable(api.markAllRead()
					.compose(handlePayloadResponse())
					.ignoreElements()
					.subscribeOn(Schedulers.io())
					.subscribe(() -> {
						LogUtil.logParkingDebug("Mark all notifications read.");
						emitter.onComplete(); // Complete.
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to mark all notifications read. %s", error.toString()));
						emitter.onError(error);
					}));
		});
	}
	
	/**
	 * 变成未读.
	 */
	public Completable markNoticeUnread(String id) {
		// Sends status "P" through updateReadStatus, the same endpoint that markNoticeRead calls
		// with "Y".
		return updateReadStatus(id, "P");
	}
	
	/**
	 * 变成已读.
	 */
	public Completable markNoticeRead(String id) {
		return updateReadStatus(id, "Y");
	}
	
	/**
	 * Transform the response data to a list result with type ListResult<AccountInfo>.
	 */
	public final ListResult<AccountInfo> toNotificationPage(ApiResponse<List<NotificationsItemResponse>> responses) {
		List<NotificationsItemResponse> body = responses.data();
		List<AccountInfo> notifications = new ArrayList<>();
		// Null data throws, and the fetch wrapper reports it as an error. An empty list still
		// yields a page carrying the envelope's nextId.
		if (body == null) throw new NullPointerException("data is null.");
		for (NotificationsItemResponse res : body) {
			notifications.add(toNotification(res));
		}
		return new ListResult<>(notifications, responses.nextId());
	}
	
	/**
	 * 响应转为公告列表.
	 */
	public final List<ReportItem> toPopupNotices(ApiResponse<List<PopupNoticesItemResponse>> responses) {
		List<ReportItem> notices = new ArrayList<>();
		List<PopupNoticesItemResponse> body = responses.data();
		// Unlike toNotificationPage, null or empty data yields an empty list rather than an error.
		if (body != null && !body.isEmpty()) {
			for (PopupNoticesItemResponse res : body) {
				notices.add(toPopupNotice(res));
			}
		}
		return notices;
	}
	
	/**
	 * Parse the title string get the record type (vehicle in vehicle out).
	 */
	public final int parseRecordType(String title) {
		// Only the title prefix matters: "车入…" gives 0, "车出…" gives 1, and null, empty or any
		// other title gives -1.
		if (TextUtils.isEmpty(title)) return -1;
		if (title.startsWith("车入")) return 0;
		if (title.startsWith("车出")) return 1;
		return -1;
	}
	
	/**
	 * Update the notice read status.
	 *
	 * @param id     Notice id.
	 * @param status Target status.
	 */
	public final Completable updateReadStatus(String id, String status) {
		if (isNetworkUnavailable()) return networkErrorCompletable();
		return Completable.create((CompletableOnSubscribe) emitter -> {
			// Each status change goes through readNoticeOne with the given id and status. The
			// failure log includes the id.
			emitter.setDisposable(api.readNoticeOne(id, status)
					.compose(handlePayloadResponse())
					.ignoreElements()
					.subscribeOn(Schedulers.io())
					.subscribe(() -> {
						LogUtil.logParkingDebug("Notice read status changed.");
						emitter.onComplete(); // Complete.
					}, error -> {
						LogUtil.logParkingWarning(String.format(
								"Failed to changed the read status of [%s]. Error: %s", id, error.getMessage()));
						emitter.onError(error);
					}));
		});
	}
	
	/**
	 * 公告转换
	 */
	public final ReportItem toPopupNotice(PopupNoticesItemResponse res) {
		return new ReportItem(res.id(), res.title());
	}
	
	/**
	 * 通知转换
	 */
	public final AccountInfo toNotification(NotificationsItemResponse res) {
		// The notice counts as read only when isRead is exactly "Y". Any other value, including
		// null, maps to unread.
		int type = parseRecordType(res.title());
		return new AccountInfo(res.id(), res.title(), res.content(), type, res.time(),
				"Y".equals(res.isRead()));
	}
}
