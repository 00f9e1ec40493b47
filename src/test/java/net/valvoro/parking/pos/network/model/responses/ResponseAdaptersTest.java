/*
 * Each test parses a JSON literal with a Gson configured like the client's and checks accessors
 * whose names differ from the JSON keys: money is read by amount and streetId by parkingStreetId.
 * The second test covers a nested object and an array of objects inside a work-order response.
 */
package net.valvoro.parking.pos.network.model.responses;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import org.junit.Test;

import app.util2.TimeUtil;

/**
 * Responses parsed the way ApiClient's Gson does: the generated adapters are found by
 * GenerateTypeAdapter.FACTORY through each response's annotation, and JSON keys differ from the
 * accessor names.
 */
public class ResponseAdaptersTest {

    /**
     * The date format applies to any Date-typed field the adapters read, in the pattern TimeUtil
     * gives.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(GenerateTypeAdapter.FACTORY)
            .setDateFormat(TimeUtil.getDateTimePattern())
            .create();

    @Test
    public void paymentAndOrderDetailsReadTheirKeys() {
        PaymentRecordDetailsResponse pay = gson.fromJson("{\"method\":\"W\",\"money\":300,\"orderNumbers\":\"a,b\","
                + "\"traceNumber\":\"t1\",\"time\":\"2024-01-02 03:04:05\"}", PaymentRecordDetailsResponse.class);
        // The expected value is boxed because assertEquals with an int and an Integer matches no
        // single overload.
        assertEquals(Integer.valueOf(300), pay.amount());
        assertEquals("a,b", pay.orderNumbers());

        OrderDetailsResponse order = gson.fromJson("{\"orderNumber\":\"o1\",\"streetId\":\"s1\",\"parkingStreet\":\"st\","
                + "\"parkingNumber\":\"p1\",\"plateNumber\":\"enc\",\"status\":\"1\",\"startTime\":\"x\",\"paidPrice\":100}",
                OrderDetailsResponse.class);
        assertEquals("s1", order.parkingStreetId());
        // plateNumber lands in encryptedPlateNumber and is passed through as given.
        assertEquals("enc", order.encryptedPlateNumber());
        assertEquals(Integer.valueOf(100), order.paidAmount());
    }

    @Test
    public void workOrderDetailsReadNestedObjects() {
        WorkingTaskDetailsResponse task = gson.fromJson("{\"title\":\"t\",\"type\":\"28\",\"parkingStreet\":\"st\","
                + "\"parkingNumber\":\"p1\",\"status\":\"0\",\"time\":\"x\",\"eventTime\":5,"
                + "\"result\":{\"time\":\"r\",\"how\":\"done\"},\"orderPic\":[{\"id\":\"i1\",\"url\":\"u\",\"urls\":\"v\"}]}",
                WorkingTaskDetailsResponse.class);
        assertEquals("st", task.parkingStreet());
        // The JSON number 5 is read into a Long.
        assertEquals(Long.valueOf(5), task.eventTime());
        // result is a nested object, and orderPic is an array read into a list whose first element
        // is checked.
        assertEquals("done", task.result().how());
        assertEquals("i1", task.orderPic().get(0).id());
    }
}
