package app.data.remote;

import e.a.c0.b_2;
import e.a.o;
import e.a.r;
import e.a.y.e.d.c_2;

import app.network.api.MotorApi;
import app.util2.AppStorage;
import app.util2.LogUtil;
import app.parking.data.ListResult;
import app.parking.data.MotorOrderData;

import h.k0;

import i.d_2;
import i.l_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import k.i_2;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.MotorInvoiceResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderResponse;
import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;

/**
 * Every public call checks its preconditions before any request is built, and each failure is
 * logged and then passed on unchanged to the subscriber.
 */
public class MotorRepository extends BaseRemoteRepository {

    public final MotorApi api;

    public MotorRepository(MotorApi api) {
        this.api = api;
    }

    /**
     * Only network availability is checked here, so this works without passing the observeUser()
     * check the other calls need.
     */
    public o<Boolean> fetchShowMotorCharge() {
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<Boolean>) emitter -> {
            emitter.a(api.showMotorCharge()
                    .a(handleApiResponse())
                    .b(b_2.b())
                    .b(ApiResponse::data)
                    .a(data -> {
                        LogUtil.info("showMotorCharge fetched.");
                        emitter.d(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to showMotorCharge. %s", throwable.toString()));
                        // The original throwable is forwarded after logging, so callers can still
                        // tell which failure happened.
                        emitter.a(throwable);
                    }));
        });
    }

    public o<ListResult<MotorOrderData>> getOrderList(String dateStart, String dateEnd, String plateNumber, Integer payType, String plateColor, String streetId) {
        // The user check runs before the network check, so when both fail the caller gets
        // noShiftError, not networkError.
        if (observeUser() instanceof c_2) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<ListResult<MotorOrderData>>) emitter -> {
            emitter.a(api.getOrderList(dateStart, dateEnd, plateNumber, payType, plateColor, streetId, 10)
                    .a(handleApiResponse())
                    .b(b_2.b())
                    .b(this::mapOrderList)
                    .a(data -> {
                        LogUtil.info("getOrderList fetched.");
                        emitter.d(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to getOrderList. %s", throwable.toString()));
                        emitter.a(throwable);
                    }));
        });
    }

    public o<MotorOrderDetailResponse> getOrderDetail(String orderNo) {
        if (observeUser() instanceof c_2) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<MotorOrderDetailResponse>) emitter -> {
            emitter.a(api.getOrderDetail(orderNo)
                    .a(handleApiResponse())
                    .b(b_2.b())
                    .b(ApiResponse::data)
                    .a(data -> {
                        LogUtil.info("getOrderDetail fetched.");
                        emitter.d(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to getOrderDetail. %s", throwable.toString()));
                        emitter.a(throwable);
                    }));
        });
    }

    public o<MotorInvoiceResponse> getInvoiceInfo(String orderId) {
        if (observeUser() instanceof c_2) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<MotorInvoiceResponse>) emitter -> {
            emitter.a(api.getInvoiceInfo(orderId)
                    .a(handleApiResponse())
                    .b(ApiResponse::data)
                    .b(b_2.b())
                    .a(data -> {
                        LogUtil.info("getInvoiceInfo loaded.");
                        emitter.d(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to load getInvoiceInfo. %s", throwable.toString()));
                        emitter.a(throwable);
                    }));
        });
    }

    public o<ListResult<FendaVoResponse>> getStatsList(String dateStart, String dateEnd, String plateNumber, String chargeTypes) {
        if (observeUser() instanceof c_2) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<ListResult<FendaVoResponse>>) emitter -> {
            emitter.a(api.getStatsList(dateStart, dateEnd, plateNumber, chargeTypes, 10)
                    .a(handleApiResponse())
                    .b(b_2.b())
                    .b(this::mapStatsList)
                    .a(data -> {
                        LogUtil.info("getStatsList fetched.");
                        emitter.d(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to getStatsList. %s", throwable.toString()));
                        emitter.a(throwable);
                    }));
        });
    }

    public o<String> downloadOrderInvoice(int payoffType,
                                          String plateNumberHead,
                                          String createTimeStart, String createTimeEnd, int orderWay,
                                          String parkId, String streetId,
                                          String priceStart, String priceEnd,
                                          String countStart, String countEnd, String sortType, String sort, String invoiceId) {
        if(observeUser() instanceof c_2) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<String>) emitter -> {
            // A null plateNumberHead is sent as "0". Every other argument is passed as given, null
            // included.
            emitter.a(api.downloadOrderInvoice(payoffType, plateNumberHead == null ? "0" : plateNumberHead, createTimeStart, createTimeEnd, orderWay,
                    parkId, streetId, priceStart, priceEnd, countStart, countEnd, sortType, sort, invoiceId)
                    // unsuccessful HTTP responses are turned into errors
                    .a(response -> response.c()
                            ? o.a(response)
                            : o.a(new i_2(response))
                    )
                    .b(responseBody -> saveResponseToFile(responseBody, AppStorage.getDownloadsDir(), createInvoiceFileName()))
                    .b(b_2.b())
                    .b(b_2.b())
                    .a(file -> {
                        LogUtil.info("Motor Order invoice Downloaded.");
                        emitter.d(file.getPath());
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to download motor order invoice. %s", throwable));
                        emitter.a(throwable);
                    }));
        });
    }

    public o<String> addOrder(String plateNumber, String entryTime, Integer orderWay, int cameraId, String cameraName, int period) {
        if (observeUser() instanceof c_2) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return o.a((r<String>) emitter -> {
            emitter.a(api.addOrder(plateNumber, entryTime, orderWay, cameraId, cameraName, period)
                    .a(handleApiResponse())
                    .b(b_2.b())
                    .b(ApiResponse::data)
                    .a(data -> {
                        LogUtil.info("addOrder fetched.");
                        emitter.d(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to addOrder. %s", throwable.toString()));
                        emitter.a(throwable);
                    }));
        });
    }

    /**
     * The name comes from the current time in milliseconds, so a call at 1234 ms gives
     * "motor_invoice_1234.jpg". Two downloads in the same millisecond get the same name, and the
     * later one replaces the earlier file.
     */
    public final String createInvoiceFileName() {
        return String.format("motor_invoice_%d.jpg", System.currentTimeMillis());
    }

    public final File saveResponseToFile(k.r<k0> responseBody, String parent, String fileName) throws IOException {
        File file = new File(parent, fileName);
        // Any existing file of that name is removed first, so createNewFile always starts from an
        // empty file rather than keeping old content.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        d_2 writer = l_2.a(l_2.a(file));
        // The whole response body is read and written in one step, so the full invoice is held in
        // memory at once.
        writer.a(responseBody.a().w());
        writer.close();
        return file;
    }

    /**
     * A null or empty data list gives a ListResult whose list is null, not empty, so callers must
     * handle null. nextId is carried over in both cases, so paging can continue.
     */
    public final ListResult<MotorOrderData> mapOrderList(ApiResponse<List<MotorOrderResponse>> data) {
        List<MotorOrderData> orders = new ArrayList<>();
        // Only the fields passed to MotorOrderData are kept; anything else in each response is
        // dropped.
        if (data.data() != null && data.data().size() != 0) {
            for (MotorOrderResponse response : data.data()) {
                orders.add(new MotorOrderData(
                        response.getId(), response.getCreateTime(), response.getChargePrice(),
                        response.getPlateNumber(), response.getPlateColor(), response.getPayTypeStr(), response.getStreetName()));
            }
        }

        return data.data() == null || data.data().size() == 0
                ? new ListResult<>(null, data.nextId())
                : new ListResult<>(orders, data.nextId());
    }

    /**
     * This follows the same null rule as mapOrderList, but the response objects are returned as-is
     * with no mapping.
     */
    public final ListResult<FendaVoResponse> mapStatsList(ApiResponse<List<FendaVoResponse>> data) {
        return data.data() == null || data.data().size() == 0
                ? new ListResult<>(null, data.nextId())
                : new ListResult<>(data.data(), data.nextId());
    }
}
