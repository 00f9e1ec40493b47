/*
 * Immutable value for one payment's details that AutoValue implements and gson fills through the
 * generated adapter. Each accessor reads the JSON key named in its annotation, and none is marked
 * nullable.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

/**
 * One payment's details. The amount is read from the JSON key money.
 */
@AutoValue
@GenerateTypeAdapter
public abstract class PaymentRecordDetailsResponse {

    @SerializedName("method")
    public abstract String method();

    @SerializedName("money")
    public abstract Integer amount();

    @SerializedName("orderNumbers")
    public abstract String orderNumbers();

    @SerializedName("traceNumber")
    public abstract String traceNumber();

    /**
     * Parsed by whatever Date adapter the Gson instance holds, so the expected text format is set
     * by that Gson configuration.
     */
    @SerializedName("time")
    public abstract Date time();
}
