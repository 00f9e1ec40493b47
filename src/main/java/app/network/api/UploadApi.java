package app.network.api;

import e.a.o;

import h.d0;
import h.k0;

import java.util.List;

import k.r;
import app.annotation.u;
import app.annotation.v;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.UploadResponse;

public interface UploadApi {

    /**
     * Both uploads take the same list of parts and differ only in path.
     */
    @k.x.j_2
    @k.x.m("v1/upload/audio")
    o<ApiResponse<UploadResponse>> uploadAudio(
            @k.x.o List<d0.b_2> parts);


    @k.x.j_2
    @k.x.m("v1/upload/imagePlus")
    o<ApiResponse<UploadResponse>> uploadImage(
            @k.x.o List<d0.b_2> parts);

    /**
     * Declares no fixed path; the url argument is the only address given.
     */
    @k.x.e_2
    @u
    o<r<k0>> downloadFile(@v String url);
}
