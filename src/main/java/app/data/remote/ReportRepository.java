/*
 * Turns the InvitationApi calls behind the report and invitation screens into RxJava Observables,
 * and converts each raw response into UI list items or a downloaded file. Each request method
 * builds an Observable.create whose inner chain calls the api on the io scheduler and forwards one
 * result or error to the outer emitter. Most chains pass through the inherited handleApiResponse
 * transformer. List requests pass each ApiResponse page to a matching public mapX method, which
 * builds item objects and carries the server's nextId into the ListResult. Download requests check
 * HTTP success, then write the body to a timestamped file in the downloads directory through
 * saveResponseBody.
 */
package app.data.remote;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.network.api.InvitationApi;
import app.util2.AppStorage;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.data.CarBindItem;
import app.parking.data.CreateOrderItem;
import app.parking.data.DayStatData;
import app.parking.data.InvoiceItem;
import app.parking.data.InviteUnpaidItem;
import app.parking.data.ItemPage;
import app.parking.data.KeyValue;
import app.parking.data.ListResult;
import app.parking.data.MonthCardItem;
import app.parking.data.DayStatItem;
import app.parking.data.NumCardItem;
import app.parking.data.OrderItem;
import app.parking.data.PaymentInfo;
import app.parking.data.PlanItem;
import app.parking.data.PopularizeItem;
import app.parking.data.RechargeItem;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.AutoPayResponse;
import net.valvoro.parking.pos.network.model.responses.BuyMonthCardResponse;
import net.valvoro.parking.pos.network.model.responses.BuyNumCardResponse;
import net.valvoro.parking.pos.network.model.responses.DayStatResponse;
import net.valvoro.parking.pos.network.model.responses.InviteCarBindResponse;
import net.valvoro.parking.pos.network.model.responses.InviteCreateOrderResponse;
import net.valvoro.parking.pos.network.model.responses.InviteIdentityResponse;
import net.valvoro.parking.pos.network.model.responses.InvitePlateIdentityResponse;
import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;
import net.valvoro.parking.pos.network.model.responses.InviteRechargeResponse;
import net.valvoro.parking.pos.network.model.responses.InviteRegisterResponse;
import net.valvoro.parking.pos.network.model.responses.InviteUnpaidResponse;
import net.valvoro.parking.pos.network.model.responses.MonthCardResponse;
import net.valvoro.parking.pos.network.model.responses.MonthStatResponse;
import net.valvoro.parking.pos.network.model.responses.PopularizeDetailResponse;
import net.valvoro.parking.pos.network.model.responses.PopularizeResponse;
import net.valvoro.parking.pos.network.model.responses.PopularizeStatResponse;
import net.valvoro.parking.pos.network.model.responses.PrintInvoiceResponse;

import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 报表相关的repository
 */
public class ReportRepository extends BaseRemoteRepository {
    /**
     * Source of every network call in this class. It is set once by the constructor and never
     * reassigned, and because it is public it can also be read from outside.
     */
    public final InvitationApi api;

    /**
     * The api is stored as given with no null check, so a null api only fails once a returned
     * Observable is subscribed and its lambda calls the api.
     */
    public ReportRepository(InvitationApi api) {
        this.api = api;
    }


    /**
     * 获取邀请推荐二维码
     */
    public Observable<InviteQrcodeResponse> getInviteQrcode() {
        // When isNetworkUnavailable returns true, the api is never called and networkError's
        // result is returned in its place. Every public request method in this class starts with
        // this same check.
        if (isNetworkUnavailable())
            return networkError();

        // Nothing is requested until the returned Observable is subscribed. setDisposable ties the
        // inner subscription to the emitter, so disposing the outer subscription also disposes the
        // inner chain. The inner chain emits only the data field of the response. If that data is
        // null, RxJava's map rejects the null with a NullPointerException, which reaches the error
        // callback below.
        return Observable.create((ObservableOnSubscribe<InviteQrcodeResponse>) emitter -> {
            emitter.setDisposable(api.getInviteQrcode().compose(handleApiResponse())
                    .map(ApiResponse::data).subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        LogUtil.info("getInviteQrcode fetched.");
                        // Only onNext and onError are forwarded. The emitter is never completed
                        // here, so subscribers get the single value but no onComplete from this
                        // method.
                        emitter.onNext(response);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getInviteQrcode. %s", error.toString()));
                        // Errors from the network, from handleApiResponse or from the map step all
                        // arrive here and are passed on unchanged after logging.
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * 下载邀请二维码图片到本地
     */
    public Observable<String> getInviteQrcodeInvoice(int inviteId) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // The raw Retrofit Response is used here rather than a parsed ApiResponse, because the
            // body is an image to be written byte for byte to disk. What the outer Observable
            // finally emits is the saved file's path string.
            emitter.setDisposable(api.getInviteQrcodeInvoice(inviteId)
                    .flatMap((Function<Response<ResponseBody>, ObservableSource<Response<ResponseBody>>>) r -> {
                        // Only a response for which r.isSuccessful() holds goes on to saveResponseBody. Any
                        // other response is wrapped in an HttpException built from r, so no file is written
                        // for it.
                        if (r.isSuccessful()) {
                            return Observable.just(r);
                        } else {
                            // HttpException is built from the failed response, so the status code
                            // and message are kept in the error that the logging callback below
                            // prints.
                            return Observable.error(new HttpException(r));
                        }
                    })
                    // 将其转换为File
                    .map(r -> saveResponseBody(r, AppStorage.getDownloadsDir(),
                            buildInvoiceFileName("monthCar")))
                    .subscribeOn(Schedulers.io())
                    .subscribe(file -> {
                        LogUtil.info("getInviteQrcodeInvoice Downloaded.");
                        // The emitted path is the downloads directory joined with a name from
                        // buildInvoiceFileName, for example monthCar_invoice_ followed by the
                        // current milliseconds and .jpg.
                        emitter.onNext(file.getPath());
                    }, error -> {
                        LogUtil.error(String.format("Failed to download getInviteQrcodeInvoice. %s", error));
                        // An IOException thrown by saveResponseBody inside map also ends up here,
                        // so callers see disk failures through the same onError as HTTP failures.
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * 获取分页月卡列表
     */
    public Observable<ListResult<OrderItem>> getMonthCardList(String month, String nextId) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<OrderItem>>) emitter -> {
            // month and nextId are forwarded unchanged, followed by a fixed 10. mapMonthCards runs
            // on the io thread because subscribeOn moves the whole upstream chain there, including
            // the map that follows it.
            emitter.setDisposable(api.listMonthCards(month, nextId, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapMonthCards)
                    .subscribe(result -> {
                        LogUtil.info("getMonthCardList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getMonthCardList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * Converts one page of month card responses into OrderItem rows. An absent or empty data list
     * gives a ListResult whose list is null, not empty, while nextId is still passed through, so
     * callers must handle a null list. For a card of period type 3 with number 6, formatPeriod
     * gives 6月 for the duration column.
     */
    public final ListResult<OrderItem> mapMonthCards(ApiResponse<List<MonthCardResponse>> response) {
        List<OrderItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            // Every mapX method in this class returns null in this branch, even though arrayList
            // is already allocated.
            return new ListResult<>(null, response.nextId());
        } else {

            for (MonthCardResponse item : response.data()) {
                // An exception thrown while building a row, such as the substring in
                // formatValidity for a short start time, aborts the whole page. That exception
                // reaches the subscriber through the error callback of getMonthCardList.
                arrayList.add(new OrderItem(
                        item.getId(), // id
                        formatPeriod(item.getDeadlineNumberType(), item.getDeadlineNumber()),  // 时长
                        // 有效期
                        formatValidity(
                                item.getDeadlineType(), item.getDeadlineStartTime(),
                                item.getDeadlineEndTime(), item.getDeadlineTypeFormat()
                        ),
                        item.getPrice(), // 价格
                        item.getUserNumber()
                ));
            }

            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 下载月卡发票
     */
    public Observable<String> downloadMonthCardInvoice(String cardId, int invoiceType, String nid, String number, String nextId) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // All five arguments go to the api unchanged. The saved file uses the same monthCar
            // base name as getInviteQrcodeInvoice, so the two downloads differ only by the
            // millisecond timestamp in the name.
            emitter.setDisposable(api.getMonthCardInvoice(cardId, invoiceType, nid, number, nextId)
                    .flatMap((Function<Response<ResponseBody>, ObservableSource<Response<ResponseBody>>>) r -> {
                        // Same rule as in getInviteQrcodeInvoice: only a response passing r.isSuccessful() is
                        // saved to disk.
                        if (r.isSuccessful()) {
                            return Observable.just(r);
                        } else {
                            return Observable.error(new HttpException(r));
                        }
                    })
                    // 将其转换为File
                    .map(r -> saveResponseBody(r, AppStorage.getDownloadsDir(),
                            buildInvoiceFileName("monthCar")))
                    .subscribeOn(Schedulers.io())
                    .subscribe(file -> {
                        LogUtil.info("MonthCard invoice Downloaded.");
                        emitter.onNext(file.getPath());
                    }, error -> {
                        LogUtil.error(String.format("Failed to download MonthCard invoice. %s", error));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * 下载月卡购买发票
     */
    public Observable<String> downloadMonthCardBuyInvoice() {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // No arguments are sent, so whatever the server returns for this request is saved as
            // monthCarBuy_invoice_ plus the timestamp and .jpg.
            emitter.setDisposable(api.getMonthCardBuyInvoice()
                    .flatMap((Function<Response<ResponseBody>, ObservableSource<Response<ResponseBody>>>) r -> {
                        // Same rule as above: a response failing r.isSuccessful() is wrapped in an HttpException and
                        // never written to a file.
                        if (r.isSuccessful()) {
                            return Observable.just(r);
                        } else {
                            return Observable.error(new HttpException(r));
                        }
                    })
                    // 将其转换为File
                    .map(r -> saveResponseBody(r, AppStorage.getDownloadsDir(),
                            buildInvoiceFileName("monthCarBuy")))
                    .subscribeOn(Schedulers.io())
                    .subscribe(file -> {
                        LogUtil.info("monthCarBuy invoice Downloaded.");
                        emitter.onNext(file.getPath());
                    }, error -> {
                        LogUtil.error(String.format("Failed to download monthCarBuy invoice. %s", error));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * 获取每月统计列表
     */
    public Observable<ListResult<DayStatData>> getMonthStatList(String month) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<DayStatData>>) emitter -> {
            // Only month and the fixed 10 are sent and no nextId is passed in, yet mapMonthStats
            // still copies response.nextId() into the result.
            emitter.setDisposable(api.listMonthStats(month, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapMonthStats)
                    .subscribe(result -> {
                        LogUtil.info("getMonthStatList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getMonthStatList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Copies date, bind count, card price count and charge price count into DayStatData one to
     * one, with no scaling or formatting. An empty or missing page yields a null list.
     */
    public final ListResult<DayStatData> mapMonthStats(ApiResponse<List<MonthStatResponse>> response) {
        List<DayStatData> arrayList = new ArrayList<>();
         if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (MonthStatResponse item : response.data()) {
                arrayList.add(new DayStatData(
                        item.getDate(),
                        item.getBindCount(),
                        item.getCardPriceCount(),
                        item.getChargePriceCount()
                ));
            }

            return new ListResult<>(arrayList, response.nextId());
        }
    }


    /**
     * 获取推广列表
     */
    public Observable<ListResult<PopularizeItem>> getPopularizeList(String startTime, String nid, String number, String nextId) {
        if (isNetworkUnavailable())
            return networkError();


        return Observable.create((ObservableOnSubscribe<ListResult<PopularizeItem>>) emitter -> {
            // All four caller arguments are forwarded in their declared order, followed by the
            // fixed 10.
            emitter.setDisposable(api.listPopularizeLogs(
                                    startTime, nid, number, nextId, 10
                            ).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapPopularizes)
                    .subscribe(result -> {
                        LogUtil.info("getPopularizeList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getPopularizeList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Builds PopularizeItem rows with a ready-to-show price string. The POS price is divided by
     * 100.0 and printed with two decimals. The unit is 分 when versions is exactly "score" and 元
     * otherwise, so 1234 becomes 12.34元, or 12.34分 for a score record.
     */
    public final ListResult<PopularizeItem> mapPopularizes(ApiResponse<List<PopularizeResponse>> response) {
        List<PopularizeItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (PopularizeResponse item : response.data()) {

                String prize;
                // Calling equals on the literal means a null versions value falls to the 元 branch
                // instead of throwing.
                if ("score".equals(item.getVersions())) {
                    // Locale.CHINA fixes the decimal separator as a dot regardless of the device
                    // locale, so the two-decimal text stays stable.
                    prize = String.format(Locale.CHINA, "%.2f分",
                            item.getPosPrice()/100.0);
                } else {
                    prize = String.format(Locale.CHINA, "%.2f元",
                            item.getPosPrice()/100.0);
                }
                arrayList.add(new PopularizeItem(
                        item.getId(),
                        item.getCreateTime(),
                        item.getPhone(),
                        item.getUpdateTime(),
                        item.getTypeFormat(),
                        prize
                ));
            }

            return new ListResult<>(arrayList, response.nextId());
        }
    }


    /**
     * 获取推广统计列表
     */
    public Observable<ListResult<ItemPage>> getPopularizeStatList(String month, String phone, String nid, String nextId) {

        if (isNetworkUnavailable())
            return networkError();


        return Observable.create((ObservableOnSubscribe<ListResult<ItemPage>>) emitter -> {
            // month, phone, nid and nextId go to listInvitations in the same order, so no argument
            // is rearranged here.
            emitter.setDisposable(api.listInvitations(month, phone, nid, nextId, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapPopularizeStats)
                    .subscribe(result -> {
                        LogUtil.info("getPopularizeStatList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getPopularizeStatList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Same scaling rule as mapPopularizes, applied to the commission money: 50 becomes 0.50元, or
     * 0.50分 for score. The fourteen other values are copied into ItemPage as given, in the
     * positional order shown below.
     */
    public final ListResult<ItemPage> mapPopularizeStats(ApiResponse<List<PopularizeStatResponse>> response) {
        List<ItemPage> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (PopularizeStatResponse item : response.data()) {

                String prize; // 佣金金额
                if ("score".equals(item.getVersions())) {
                    prize = String.format(Locale.CHINA, "%.2f分",
                            item.getCommissionMoney() / 100.0);
                } else {
                    prize = String.format(Locale.CHINA, "%.2f元",
                            item.getCommissionMoney()/100.0);
                }


                arrayList.add(new ItemPage(
                        item.getDate(),
                        item.getSort(),
                        prize,
                        item.getRegisterCount(),
                        item.getBindCount(),
                        item.getRealNameCount(),
                        item.getAuthCount(),
                        item.getAutoPayPlateCount(),
                        item.getCardPriceCount(),
                        item.getNumCardPriceCount(),
                        item.getChargePriceCount(),
                        item.getChargeCount(),
                        item.getRechargePriceCount(),
                        item.getDeviceNewOrderCount(),
                        item.getManualNewOrderCount()
                ));
            }

            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取待支付邀请列表
     */
    public Observable<ListResult<InviteUnpaidItem>> getInviteUnpaidList(
            String nid, String number, String nextId, String month) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<InviteUnpaidItem>>) emitter -> {
            // nid, number, nextId and month are forwarded unchanged to listUnpaidCharges, followed
            // by the fixed 10.
            emitter.setDisposable(api.listUnpaidCharges(nid, number, nextId, month, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInviteUnpaids)
                    .subscribe(result -> {
                        LogUtil.info("getInviteUnpaidList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getInviteUnpaidList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Unlike the popularize mappers, money here is copied as given with no division by 100 and no
     * unit added, so any formatting is left to InviteUnpaidItem or the view.
     */
    public final ListResult<InviteUnpaidItem> mapInviteUnpaids(ApiResponse<List<InviteUnpaidResponse>> response) {
        List<InviteUnpaidItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (InviteUnpaidResponse item : response.data()) {
                arrayList.add(new InviteUnpaidItem(
                        item.getCreateTime(), // 创建时间
                        item.getPhone(), // 支付用户
                        item.getNumbers(), // 未支付车牌
                        item.getPayId(), // 支付单号
                        item.getMoney() // 支付金额
                ));
            }

            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取车牌身份确认邀请列表
     */
    public Observable<ListResult<CarBindItem>> getPlateIdentityList(
            String phone, String plate, String nextId, Integer state, String month) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<CarBindItem>>) emitter -> {
            // state is a boxed Integer, so a caller may pass null. It is forwarded unchanged along
            // with the other filters.
            emitter.setDisposable(api.listPlateIdentities(phone, plate, nextId, state, month, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInvitePlateIdentities)
                    .subscribe(result -> {
                        LogUtil.info("getPlateIdentityList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getPlateIdentityList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Fills CarBindItem with the update time as its first value, whereas mapInviteCarBinds fills
     * the same type with the create time. The phone, plate number and colour follow in the same
     * order in both.
     */
    public final ListResult<CarBindItem> mapInvitePlateIdentities(ApiResponse<List<InvitePlateIdentityResponse>> response) {
        List<CarBindItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (InvitePlateIdentityResponse item : response.data()) {
                arrayList.add(new CarBindItem(
                        item.getUpdateTime(),
                        item.getPhone(),
                        item.getNumber(),
                        item.getColor()
                ));
            }

            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 邀请绑定车牌
     */
    public Observable<String> inviteBindPlate(String plate, int state) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // This is an action rather than a list. The chain emits the response's data field as a
            // String, and a null data value is rejected by map and delivered as an error.
            emitter.setDisposable(api.inviteBindPlate(plate, state).compose(handleApiResponse())
                    .map(ApiResponse::data).subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        LogUtil.info("inviteBindPlate fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to inviteBindPlate. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * 邀请购买月卡
     */
    public Observable<String> inviteBuyMonthCard(String start, String end, int nid) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // start, end and nid are forwarded unchanged. As with inviteBindPlate, the emitted
            // value is the data string of the response.
            emitter.setDisposable(api.inviteBuyMonthCard(start, end, nid).compose(handleApiResponse())
                    .map(ApiResponse::data).subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        LogUtil.info("inviteBuyMonthCard fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to inviteBuyMonthCard. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * 获取邀请注册列表
     */
    public Observable<ListResult<PlanItem>> getInviteRegisterList(
            String start, String end, String nid) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<PlanItem>>) emitter -> {
            // start, end and nid are forwarded with the fixed 10. No nextId parameter exists here,
            // though the mapped result still carries one.
            emitter.setDisposable(api.listRegistrations(
                    start, end, nid, 10
                    ).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInviteRegisters)
                    .subscribe(result -> {
                        LogUtil.info("getInviteRegisterList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getInviteRegisterList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * The validity column becomes true only when the effective flag equals "Y" exactly. Values
     * such as "y", "N" or null all give false, and null cannot throw because equals is called on
     * the literal.
     */
    public final ListResult<PlanItem> mapInviteRegisters(ApiResponse<List<InviteRegisterResponse>> response) {
        List<PlanItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (InviteRegisterResponse item : response.data()) {
                arrayList.add(new PlanItem(
                        item.getCreateTime(),
                        item.getPhone(),
                        "Y".equals(item.getEffectiveFlag()) // 是否有效
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取邀请绑定车牌列表
     */
    public Observable<ListResult<CarBindItem>> getInviteCarBindList(String start, String end, String phone, Integer cardId,
                                                    String val) {

        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<CarBindItem>>) emitter -> {
            // cardId is a boxed Integer and may be null. It is passed on together with val and the
            // other filters in declaration order.
            emitter.setDisposable(api.listCarBinds(start, end, phone, cardId, val, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInviteCarBinds)
                    .subscribe(result -> {
                        LogUtil.info("getInviteCarBindList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getInviteCarBindList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Builds CarBindItem rows from the create time, phone, plate number and colour. An empty page
     * yields a null list, and nextId is kept.
     */
    public final ListResult<CarBindItem> mapInviteCarBinds(ApiResponse<List<InviteCarBindResponse>> response) {
        List<CarBindItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (InviteCarBindResponse item : response.data()) {
                arrayList.add(new CarBindItem(
                        item.getCreateTime(),
                        item.getPhone(),
                        item.getNumber(),
                        item.getColor()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取邀请充值列表
     */
    public Observable<ListResult<RechargeItem>> getInviteRechargeList(String start, String end, String phone) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<RechargeItem>>) emitter -> {
            // start, end and phone go to listRecharges unchanged, followed by the fixed 10.
            emitter.setDisposable(api.listRecharges(start, end, phone, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInviteRecharges)
                    .subscribe(result -> {
                        LogUtil.info("getInviteRechargeList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getInviteRechargeList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * The create time, phone and money are copied straight into RechargeItem. Money is not scaled
     * here, unlike the price strings built in mapPopularizes.
     */
    public final ListResult<RechargeItem> mapInviteRecharges(ApiResponse<List<InviteRechargeResponse>> response) {
        List<RechargeItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (InviteRechargeResponse item : response.data()) {
                arrayList.add(new RechargeItem(
                        item.getCreateTime(),
                        item.getPhone(),
                        item.getMoney()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }


    /**
     * 获取身份确认邀请列表
     */
    public Observable<ListResult<KeyValue>> getIdentityList(String startDate, String endDate, String nid) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<KeyValue>>) emitter -> {
            // startDate and endDate are sent as given; this method does not parse or check them.
            emitter.setDisposable(api.listRealNameIdentities(startDate, endDate, nid, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInviteIdentities)
                    .subscribe(result -> {
                        LogUtil.info("getIdentityList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getIdentityList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Each identity record becomes a KeyValue pair, with the update time as the first value and
     * the phone as the second.
     */
    public final ListResult<KeyValue> mapInviteIdentities(ApiResponse<List<InviteIdentityResponse>> response) {
        List<KeyValue> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {

            for (InviteIdentityResponse item : response.data()) {
                arrayList.add(new KeyValue(
                        item.getUpdateTime(),
                        item.getPhone()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }




    /**
     * 获取购买月卡列表
     */
    public Observable<ListResult<MonthCardItem>> getBuyMonthCardList(String start, String end, String nid) {
        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<MonthCardItem>>) emitter -> {
            // start, end and nid go to listBuyMonthCards in that order, followed by the fixed 10.
            emitter.setDisposable(api.listBuyMonthCards(start, end, nid, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapBuyMonthCards)
                    .subscribe(result -> {
                        LogUtil.info("getBuyMonthCardList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getBuyMonthCardList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * The start and end dates are merged into one display string by StringUtils.formatTimeRange
     * before they are stored. The other fields, including money, are copied unchanged.
     */
    public final ListResult<MonthCardItem> mapBuyMonthCards(ApiResponse<List<BuyMonthCardResponse>> response) {
        List<MonthCardItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {
            for (BuyMonthCardResponse item : response.data()) {
                arrayList.add(new MonthCardItem(
                        item.getCreateTime(),
                        item.getPhone(),
                        item.getColor(),
                        item.getNumber(),
                        item.getCardName(),
                        StringUtils.formatTimeRange(item.getStartDate(), item.getEndDate()),
                        item.getMoney()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取购买次卡列表
     */
    public Observable<ListResult<NumCardItem>> getBuyNumCardList(String start, String end, String nid) {

        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<NumCardItem>>) emitter -> {
            emitter.setDisposable(api.listNumCards(end, start, nid, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapBuyNumCards)
                    .subscribe(result -> {
                        LogUtil.info("getBuyNumCardList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getBuyNumCardList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * Builds NumCardItem rows from the create time, phone, card name and money. An empty or
     * missing page gives a null list.
     */
    public final ListResult<NumCardItem> mapBuyNumCards(ApiResponse<List<BuyNumCardResponse>> response) {
        List<NumCardItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {
            for (BuyNumCardResponse item : response.data()) {
                arrayList.add(new NumCardItem(
                        item.getCreateTime(),
                        item.getPhone(),
                        item.getCardName(),
                        item.getMoney()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取代客下单列表
     */
    public Observable<ListResult<CreateOrderItem>> getCreateOrderList(String start, String end, Integer nid, String number) {

        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<CreateOrderItem>>) emitter -> {
            // nid is a boxed Integer here and may be null. It is forwarded with start, end, number
            // and the fixed 10.
            emitter.setDisposable(api.listNewOrders(start, end, nid, number, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapInviteCreateOrders)
                    .subscribe(result -> {
                        LogUtil.info("getCreateOrderList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getCreateOrderList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * These rows carry an order id and no phone. The create time, colour, plate number and order
     * id are copied in the order shown.
     */
    public final ListResult<CreateOrderItem> mapInviteCreateOrders(ApiResponse<List<InviteCreateOrderResponse>> response) {
        List<CreateOrderItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {
            for (InviteCreateOrderResponse item : response.data()) {
                arrayList.add(new CreateOrderItem(
                        item.getCreateTime(),
                        item.getColor(),
                        item.getNumber(),
                        item.getOrderId()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }


    /**
     * 获取每日统计列表
     */
    public Observable<ListResult<DayStatItem>> getDayStatList(String month) {

        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<DayStatItem>>) emitter -> {
            // Only month and the fixed 10 are sent. The result is converted by mapDayStats on the
            // io thread.
            emitter.setDisposable(api.listDayStats(
                    month, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapDayStats)
                    .subscribe(result -> {
                        LogUtil.info("getDayStatList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getDayStatList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Copies the same four values as mapMonthStats, but into DayStatItem. An empty or missing page
     * gives a null list while still keeping nextId.
     */
    public final ListResult<DayStatItem> mapDayStats(ApiResponse<List<DayStatResponse>>response) {
        List<DayStatItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {
            for (DayStatResponse item : response.data()) {
                arrayList.add(new DayStatItem(
                        item.getDate(),
                        item.getBindCount(),
                        item.getCardPriceCount(),
                        item.getChargePriceCount()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }


    /**
     * 获取分成明细详情
     */
    public Observable<PopularizeDetailResponse> getPosIntegralLogDetail(String id) {

        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<PopularizeDetailResponse>) emitter -> {
            // This chain applies map(ApiResponse::data) directly to the api result without
            // handleApiResponse. The emitted value is therefore the data field of the raw
            // response, and a null data value turns into an error from map.
            emitter.setDisposable(api.getPopularizeDetail(id)
                    .subscribeOn(Schedulers.io()).map(ApiResponse::data)
                    .subscribe(response -> {
                        LogUtil.info("getPosIntegralLogDetail fetched.");
                        emitter.onNext(response);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getPosIntegralLogDetail. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }


    /**
     * 获取自动缴费列表
     */
    public Observable<ListResult<PaymentInfo>> getAutoPayList(String startTime, String nid, String number) {
        if (isNetworkUnavailable())
            return networkError();


        return Observable.create((ObservableOnSubscribe<ListResult<PaymentInfo>>) emitter -> {
            // listAutoPays takes nid first and startTime second, so these arguments are reordered
            // from this method's signature. number and the fixed 10 follow.
            emitter.setDisposable(api.listAutoPays(
                    nid, startTime, number, 10
            ).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapAutoPays)
                    .subscribe(result -> {
                        LogUtil.info("getAutoPayList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getAutoPayList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Copies the autopay fields into PaymentInfo. The payment method uses the server's already
     * formatted text, and the limit and money are passed through unscaled.
     */
    public final ListResult<PaymentInfo> mapAutoPays(ApiResponse<List<AutoPayResponse>> response) {
        List<PaymentInfo> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {
            for (AutoPayResponse item : response.data()) {
                arrayList.add(new PaymentInfo(
                        item.getCreateTime(),
                        item.getPhone(),
                        item.getNumber(),
                        item.getColor(),

                        item.getPayMethodFormat(), // 支付方式
                        item.getAutoPayLimit(),
                        item.getMoney()
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }

    /**
     * 获取开票列表
     */
    public Observable<ListResult<InvoiceItem>> getPrintList(String start, Integer state, String keyword,
                                            String nextId) {

        if (isNetworkUnavailable())
            return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<InvoiceItem>>) emitter -> {
            // keyword is moved to the first position for listPrintOrders, followed by start,
            // state, nextId and the fixed 10. state is a boxed Integer and may be null.
            emitter.setDisposable(api.listPrintOrders(keyword, start, state, nextId, 10).compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapPrintInvoices)
                    .subscribe(result -> {
                        LogUtil.info("getPrintList fetched.");
                        emitter.onNext(result);
                    }, error -> {
                        LogUtil.error(String.format("Failed to getPrintList. %s", error.toString()));
                        emitter.onError(error);
                    }));
        });
    }

    /**
     * Builds InvoiceItem rows whose last column is a display string of order ids. A single order
     * id is used when one is present; otherwise the comma-separated list is shortened element by
     * element and joined again.
     */
    public final ListResult<InvoiceItem> mapPrintInvoices(ApiResponse<List<PrintInvoiceResponse>> response) {
        List<InvoiceItem> arrayList = new ArrayList<>();
        if (response.data() == null || response.data().size() == 0) {
            return new ListResult<>(null, response.nextId());
        } else {
            for (PrintInvoiceResponse item : response.data()) {
                String nids;
                // TextUtils.isEmpty treats null and "" alike, so either one sends the row to the
                // multi-order branch. That branch needs getOrderIds to be non-null, or split
                // throws a NullPointerException that fails the whole page.
                if (!TextUtils.isEmpty(item.getOrderId())) {
                    nids = StringUtils.truncate(item.getOrderId()); // 单个订单
                } else {
                    // 多个订单
                    String [] items = item.getOrderIds().split(",");
                    // split drops trailing empty strings, so ",," gives a zero-length array and
                    // the column shows "--". An empty string gives one empty element instead and
                    // goes through the loop.
                    if (items.length > 0) {
                        StringBuffer sbuf = new StringBuffer();
                        // Each element is shortened by StringUtils.truncate and followed by a
                        // comma. For the ids A and B this builds truncate(A), comma, truncate(B),
                        // comma, before the trailing comma is trimmed.
                        for (String s : items) {
                            sbuf.append(StringUtils.truncate(s));
                            sbuf.append(",");
                        }
                        if (sbuf.length() > 0) {
                            // Removing the last character drops the comma added after the final
                            // element, so two ids end up joined by a single comma with nothing
                            // trailing.
                            sbuf.deleteCharAt(sbuf.length()-1); // 去掉结尾的,
                        }
                        nids = sbuf.toString();
                    } else {
                        nids = "--";
                    }
                }
                arrayList.add(new InvoiceItem(
                        item.getCreateTime(), // 创建时间
                        item.getNumber(), // 车牌号
                        item.getColor(), // 颜色
                        item.getStreetName(),
                        item.getParkingCode(),
                        nids
                ));
            }
            return new ListResult<>(arrayList, response.nextId());
        }
    }



    /**
     * The name is the base, then _invoice_, then the current time in milliseconds, then .jpg; the
     * base monthCarBuy gives monthCarBuy_invoice_ followed by the millis. Two calls in the same
     * millisecond with the same base produce the same name, and saveResponseBody then replaces the
     * earlier file.
     */
    public final String buildInvoiceFileName(String base) {
        return String.format(Locale.CHINA, "%s_invoice_%d.jpg", base, System.currentTimeMillis());
    }

    /**
     * 保存返回的数据到指定文件
     * @param response 响应
     * @param parent 目录
     * @param name 文件名
     * @return File
     */
    public final File saveResponseBody(Response<ResponseBody> response, String parent, String name) throws IOException {

        // 准备创建文件
        File file = new File(parent, name);
        // An existing file with this name is deleted before being created again, so a repeated
        // name overwrites the earlier download rather than appending to it.
        if (file.exists())
            file.delete();
        file.createNewFile();

        // 将响应数据导入到创建好的文件中
        try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // writeAll drains the whole body source into the buffered sink. Closing the sink at
            // the end of the try block flushes any bytes still buffered to the file.
            sink.writeAll(body.source());
        }

        // The returned File is the one just written. Callers in this class turn it into a path
        // string with getPath.
        return file;
    }


    /** 按周期类型格式化时长, 如: 1天, 2周, 3月, 1年 */
    public final String formatPeriod(int deadlineNumberType, int deadlineNumber) {
        // Type 1 is 天, 2 is 周, 3 is 月 and 4 is 年, each prefixed by the number. For example, type 2
        // with 3 gives 3周. Any other type, including 0, returns an empty string rather than
        // throwing.
        switch (deadlineNumberType) {
            case 1:
                return String.format(Locale.CHINA,  "%d天", deadlineNumber);
            case 2:
                return String.format(Locale.CHINA, "%d周", deadlineNumber);
            case 3:
                return String.format(Locale.CHINA, "%d月", deadlineNumber);
            case 4:
                return String.format(Locale.CHINA, "%d年", deadlineNumber);
            default:
                return "";
        }
    }

    /**
     * Builds the validity text for a month card. Only deadline type 1 is derived locally, from the
     * start time; every other type, including unknown values, returns the server's
     * deadlineTypeFormat unchanged, even if that is null.
     */
    public final String formatValidity(int deadlineType, String start, String end, String deadlineTypeFormat) {
        switch (deadlineType) {
            case 1: // 取开始时间的日期部分
                // start must be non-null and at least ten characters long; otherwise substring
                // throws and the page being mapped fails. The first ten characters are treated as
                // the date part and followed by 生效.
                return start.substring(0, 10) + "生效";

            case 2:
            case 3:
            case 4:
            default:
                return deadlineTypeFormat;
        }
    }

}
