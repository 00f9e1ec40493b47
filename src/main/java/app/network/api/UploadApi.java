/*
 * Retrofit service for uploading audio and images as lists of multipart parts and for downloading
 * a file from any URL as a streamed raw response.
 */
package app.network.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.UploadResponse;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {

    @Multipart
    @POST("v1/upload/audio")
    Observable<ApiResponse<UploadResponse>> uploadAudio(
            @Part List<MultipartBody.Part> parts);


    @Multipart
    @POST("v1/upload/imagePlus")
    Observable<ApiResponse<UploadResponse>> uploadImage(
            @Part List<MultipartBody.Part> parts);

    /**
     * Url replaces the relative path, and an absolute URL also overrides the base URL's host; with
     * Streaming the body is not buffered, so the caller must read and close it.
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFile(@Url String url);
}
