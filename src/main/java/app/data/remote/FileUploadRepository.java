/*
 * Uploads image and audio files to a remote API as multipart forms, and downloads files into the
 * app's downloads directory, returning each operation as an RxJava Observable. Each upload method
 * checks connectivity and that the file exists. It then builds the same core form fields (file,
 * path, type, operatorId from the logged-in user, waterMark "false") with its own path and type
 * values, and hands them to submitParts or submitAudioParts. Those run the API call on the io
 * scheduler and map the response to a Picture. downloadToFile rejects unsuccessful responses,
 * names the file with buildFileName and writes it through saveResponseToFile, which refuses names
 * that resolve outside the target directory.
 */
package app.data.remote;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.network.api.UploadApi;
import app.util2.AppStorage;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.data.Picture;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.UploadResponse;
import net.valvoro.parking.pos.vo.LoggedInUser;

import okio.BufferedSink;
import retrofit2.Response;

/**
 * Upload parts are built eagerly when an upload method is called, but the request itself is only
 * sent once the returned Observable is subscribed. The image body reads the file when OkHttp
 * writes the request.
 */
public class FileUploadRepository extends BaseRemoteRepository {
	
	/**
	 * Source of the uploadImage, uploadAudio and downloadFile Observables that the wrapper methods
	 * subscribe to on the io scheduler.
	 */
	public final UploadApi api;
	/**
	 * Supplies the operatorId field of every upload form. It is read each time an upload method
	 * builds its parts, not once at construction.
	 */
	public final LoggedInUser loggedInUser;
	
	public FileUploadRepository(UploadApi api, LoggedInUser loggedInUser) {
		this.api = api;
		this.loggedInUser = loggedInUser;
	}
	
	/**
	 * 上传收费图片.
	 */
	public Observable<Picture> uploadOrder(File file, String streetId,String carID) {
		// Connectivity is checked before the file, so an offline caller gets the network error
		// even when the file is missing. Both failures come back through the returned Observable
		// rather than as thrown exceptions.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		// 构建参数.
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		// The file part is the only one given a filename. Every other field is a plain form value
		// built with the MULTIPART_FORM_DATA media type.
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/orders"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "order"));
		// getOperatorId is read here, when the parts are built, not later when the returned
		// Observable is subscribed.
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		// TextUtils.isEmpty covers both null and "", so a missing street id leaves the streetId
		// field out of the form entirely instead of sending an empty value.
		if (!TextUtils.isEmpty(streetId))
			partList.add(MultipartBody.Part.createFormData("streetId", null, RequestBody.create(MULTIPART_FORM_DATA, streetId)));
		// submitParts checks connectivity a second time and defers the actual request until
		// subscription.
		return submitParts(partList);
	}
	/**
	 * 上传收费图片.带PID
	 */
	public Observable<Picture> uploadOrderWithPid(File file, String streetId,String carID) {
		// Same preconditions and field set as uploadOrder, plus a pid field.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		// 构建参数.
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/orders"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "order"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		// The pid field carries carID and, unlike streetId, is added unconditionally.
		MultipartBody.Part PIDPart = MultipartBody.Part.createFormData("pid", null, RequestBody.create(MULTIPART_FORM_DATA, carID));
		
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		partList.add(PIDPart);
		// streetId stays optional and is appended after pid. The field order here is file, path,
		// type, operatorId, waterMark, pid, then streetId if present.
		if (!TextUtils.isEmpty(streetId))
			partList.add(MultipartBody.Part.createFormData("streetId", null, RequestBody.create(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传违章图片.
	 */
	public Observable<Picture> uploadIllegal(File file) {
		// Takes no street id, so the form always has exactly five fields: file, path, type,
		// operatorId and waterMark.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		// Compared with uploadOrder, only the path and type strings change, and no streetId is
		// ever sent.
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/illegal"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "illegal"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		return submitParts(partList);
	}
	
	/**
	 * 上传停车催缴通知单图片.
	 */
	public Observable<Picture> uploadUrging(File file) {
		// Five-field form like uploadIllegal, with its own path and type values.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/pos_urging_notice"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "pos_urging_notice"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		return submitParts(partList);
	}
	
	/**
	 * 上传运维图片.
	 */
	public Observable<Picture> uploadOperation(File file, String streetId) {
		// As in uploadOrder, streetId is optional and dropped when null or empty.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/pos_operation"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "pos_operation"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA,loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(MultipartBody.Part.createFormData("streetId", null, RequestBody.create(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传收费员工作日志图片.
	 */
	public Observable<Picture> uploadWorkRecord(File file) {
		// The list is created before the parts here, but parts are still added in the same file,
		// path, type, operatorId, waterMark order as the other uploads.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		List<MultipartBody.Part> partList = new ArrayList<>();
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/work_r"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "work_r"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA,  loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		
		return submitParts(partList);
	}
	/**
	 * 上传收费员不规范行为图片.
	 */
	public Observable<Picture> uploadIrregular(File file, String streetId) {
		// The path and type values start with a capital letter and are sent exactly as written.
		// streetId is optional.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/Irregular"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "Irregular"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA,  loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(MultipartBody.Part.createFormData("streetId", null, RequestBody.create(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	/**
	 * 上传收费员电瓶车图片.
	 */
	public Observable<Picture> uploadMotor(File file, String streetId) {
		// Five fixed fields plus an optional streetId, the same shape as uploadOperation.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/motor"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "motor"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(MultipartBody.Part.createFormData("streetId", null, RequestBody.create(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传收费异常图片.
	 */
	public Observable<Picture> uploadAbnormal(File file) {
		// Fixed five-field form with no street id.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/abnormal"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "abnormal"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		return submitParts(partList);
	}
	
	/**
	 * 上传签到图片.
	 */
	public Observable<Picture> uploadSign(File file) {
		// Fixed five-field form with no street id.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/sign"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "sign"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		return submitParts(partList);
	}
	
	/**
	 * 上传消毒记录图片.
	 */
	public Observable<Picture> uploadClean(File file, String streetId) {
		// Five fixed fields plus an optional streetId.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/clean"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "clean"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(MultipartBody.Part.createFormData("streetId", null, RequestBody.create(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传欠费通知图片或音频.
	 */
	public Observable<Picture> uploadArrearNotice(File file, String type) {
		// Network and file checks come first, so an unknown type is reported only when online and
		// the file exists.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		String path;
		String requestType;
		// type selects both the path and the type field. Only the three exact, case-sensitive
		// values are accepted. Because equals is called on the literal, a null type falls through
		// to the error instead of throwing. Example: "printPic" gives path
		// /gdzx_parking_order/printPic and type printPic, and is sent through submitParts.
		if ("smsPic".equals(type)) {
			path = "/gdzx_parking_order/smsPic";
			requestType = "smsPic";
		} else if ("printPic".equals(type)) {
			path = "/gdzx_parking_order/printPic";
			requestType = "printPic";
		} else if ("phoneAudio".equals(type)) {
			path = "/gdzx_parking_order/phoneAudio";
			requestType = "phoneAudio";
		} else
			return Observable.error(new IllegalArgumentException("ArrearNoticeType not exists."));
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, path));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, requestType));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		// Only phoneAudio goes to the audio endpoint, whose mapping takes the file id from the
		// response data. smsPic and printPic use the image endpoint, which takes the id from the
		// response envelope.
		if ("phoneAudio".equals(type))
			return submitAudioParts(partList);
		return submitParts(partList);
	}
	
	/**
	 * 上传故障图片.
	 */
	public Observable<Picture> uploadFault(File file) {
		// Fixed five-field form with no street id.
		if (isNetworkUnavailable()) return networkError();
		if (!file.exists())
			return Observable.error(new IllegalArgumentException("File not exists."));
		RequestBody fileBody = RequestBody.create(MediaType.parse("image"), file);
		MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
		MultipartBody.Part pathPart = MultipartBody.Part.createFormData("path", null, RequestBody.create(MULTIPART_FORM_DATA, "/gdzx_parking_order/fault"));
		MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(MULTIPART_FORM_DATA, "fault"));
		MultipartBody.Part operatorIdPart = MultipartBody.Part.createFormData("operatorId", null, RequestBody.create(MULTIPART_FORM_DATA, loggedInUser.getOperatorId()));
		MultipartBody.Part waterMarkPart = MultipartBody.Part.createFormData("waterMark", null, RequestBody.create(MULTIPART_FORM_DATA, "false"));
		List<MultipartBody.Part> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		return submitParts(partList);
	}
	/**
	 * 提交图片.
	 */
	public final Observable<Picture> submitParts(List<MultipartBody.Part> parts) {
		// This method is public and can be called directly, so it repeats the connectivity check
		// rather than relying on the caller.
		if (isNetworkUnavailable()) return networkError();
		// Nothing is sent until subscription. setDisposable ties the inner subscription to the
		// returned Observable, so disposing the result also disposes the API call.
		return Observable.create((ObservableOnSubscribe<Picture>) emitter -> {
			// toUploadResultWithId throws when the envelope's fileId is blank or data is null.
			// Those exceptions reach the error callback below and are logged and forwarded like
			// network failures.
			emitter.setDisposable(api.uploadImage(parts)
					.compose(handleApiResponse())
					.map((Function<ApiResponse, Picture>) this::toUploadResultWithId)
					.subscribeOn(Schedulers.io())
					.subscribe(result -> {
						LogUtil.logParkingDebug("File uploaded.");
						// Results arrive on the io thread chosen by subscribeOn, since the wrapper
						// adds no observeOn.
						emitter.onNext(result);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to upload the file. %s", error.toString()));
						emitter.onError(error);
					}, emitter::onComplete));
		});
	}
	
	/**
	 * 提交音频.
	 */
	public final Observable<Picture> submitAudioParts(List<MultipartBody.Part> parts) {
		// Same wrapper shape as submitParts, but it calls uploadAudio and maps with
		// toUploadResult.
		if (isNetworkUnavailable()) return networkError();
		return Observable.create((ObservableOnSubscribe<Picture>) emitter -> {
			// toUploadResult takes the id from data and does not test it for blank, so an empty id
			// can still produce a Picture.
			emitter.setDisposable(api.uploadAudio(parts)
					.compose(handleApiResponse())
					.map((Function<ApiResponse, Picture>) this::toUploadResult)
					.subscribeOn(Schedulers.io())
					.subscribe(result -> {
						LogUtil.logParkingDebug("File uploaded.");
						emitter.onNext(result);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to upload the file. %s", error.toString()));
						emitter.onError(error);
					}, emitter::onComplete));
		});
	}
	
	/**
	 * 下载文件, 文件名从url中获取.
	 *
	 * @param url 文件url.
	 */
	public Observable<File> downloadFile(String url) {
		// Passing null as the id makes buildFileName derive the name from the url.
		return downloadToFile(url, null);
	}
	
	/**
	 * 下载文件并保存到下载目录.
	 *
	 * @param url    文件url.
	 * @param idFile 文件Id, 为空时从url中取文件名.
	 */
	public Observable<File> downloadToFile(String url, String idFile) {
		// Offline callers get the network error without any request being made.
		if (isNetworkUnavailable()) return networkError();
		
		return Observable.create((ObservableOnSubscribe<File>) emitter -> {
			// The file name and downloads directory are resolved inside map, on the io thread,
			// only after a successful response arrives.
			emitter.setDisposable(api.downloadFile(url)
					.flatMap((Function<Response<ResponseBody>, ObservableSource<Response<ResponseBody>>>) response -> {
						// A non-successful status becomes an HttpException here, so
						// saveResponseToFile only receives successful responses.
						if (response.isSuccessful()) return Observable.just(response);
						else return Observable.error(new HttpException(response));
					})
					.map(response -> saveResponseToFile(response, AppStorage.getDownloadsDir(),
							buildFileName(idFile, url)))
					.subscribeOn(Schedulers.io())
					.subscribe(file -> {
						LogUtil.logParkingDebug("File downloaded.");
						// Emits a single File and then completes when the inner chain completes.
						emitter.onNext(file);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to download file. %s", error.toString()));
						emitter.onError(error);
					}, emitter::onComplete));
		});
	}
	
	/**
	 * 下载图片时创建文件名称，有图片id直接给文件赋名 无图片Id则从url中取名.
	 */
	public final String buildFileName(String idFile, String url) {
		// An id takes priority over the url: idFile "42" gives posfile_42, whatever the url is.
		if (!TextUtils.isEmpty(idFile)) {
			String idFileName = String.format(Locale.CHINA, "posfile_%s", idFile);
			LogUtil.logParkingDebug("idFileName 为:" + idFileName);
			return idFileName;
		} else {
			// Urls containing the /d/f?r= form get a name built from the r value and, if present,
			// the following parameter's value.
			if (url.contains("/d/f?r=")) {
				StringBuffer sb = new StringBuffer();
				sb.append("posfile_");
				// Everything from the first "r=" onward is kept. For example, .../d/f?r=abc&s=def
				// gives "r=abc&s=def".
				String oldFileName = url.substring(url.indexOf("r="));
				LogUtil.logParkingDebug("FileTransferRepository 新的文件url:" + oldFileName);
				if (oldFileName.contains("&")) {
					// Only the first two &-separated pieces are used, and substring(2) drops the
					// first two characters of each. The example becomes posfile_abc_def, and any
					// further parameters are ignored.
					String[] ids = oldFileName.split("&");
					sb.append(ids[0].substring(2)).append("_").append(ids[1].substring(2));
				} else {
					// With no &, "r=abc" becomes posfile_abc.
					sb.append(oldFileName.substring(2));
				}
				LogUtil.logParkingDebug("FileTransferRepository 文件名为:" + sb.toString());
				return sb.toString();
			} else {
				Uri uri = Uri.parse(url);
				String name = uri.getLastPathSegment();
				LogUtil.logParkingDebug("lastPathSegment 为:" + name);
				if (name == null) {
					String fileName = String.format(Locale.CHINA, "posfile_%d", System.currentTimeMillis());
					return fileName;
				} else
					return name;
			}
		}
	}
	
	/**
	 * Save the data of the given response to file.
	 *
	 * @param response        Response contains the file data.
	 * @param directoryPath   The path of the directory which the file saved to.
	 * @param completeFileName Name of the new file.
	 * @return The new file.
	 */
	public final File saveResponseToFile(Response<ResponseBody> response, String directoryPath,
									String completeFileName) throws IOException {
		File targetFile = new File(directoryPath, completeFileName);
		// Both paths are canonicalised so that ".." segments are resolved before the comparison.
		// Appending "." yields the canonical form of the directory itself.
		File baseDir = new File(directoryPath, ".").getCanonicalFile();
		// Example with directory /data/dl: "a.jpg" resolves to /data/dl/a.jpg and passes.
		// "../a.jpg" resolves to /data/a.jpg, none of whose ancestors equals /data/dl, so an
		// IOException is thrown before anything is written.
		if (!isInsideDirectory(baseDir, targetFile.getCanonicalFile()))
			throw new IOException("Invalid file name: " + completeFileName);
		// An existing file with the same name is deleted and recreated, so downloading the same
		// name again overwrites it.
		if (targetFile.exists()) targetFile.delete();
		targetFile.createNewFile();
		ResponseBody body = response.body();
		BufferedSink sink = Okio.buffer(Okio.sink(targetFile));
		// The sink is closed in finally, so the file handle is released even when reading the body
		// fails midway. Such a failure leaves a partial file, and the IOException reaches the
		// download's error callback.
		try {
			sink.writeAll(body.source());
		} finally {
			sink.close();
		}
		return targetFile;
	}
	
	/**
	 * Walks every ancestor of target up to the root and returns true on the first one equal to
	 * baseDir, so files in nested subdirectories also count as inside. target itself is never
	 * compared, so a target equal to baseDir returns false.
	 */
	private static boolean isInsideDirectory(File baseDir, File target) {
		for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
			if (parent.equals(baseDir)) return true;
		}
		return false;
	}
	
	/**
	 * Transform the response to picture.
	 *
	 * @param response Response contains image file id ant its url.
	 * @return Picture of this image.
	 */
	public final Picture toUploadResult(ApiResponse<UploadResponse> response) {
		// The file id, url and thumbnail all come from data. A null data becomes a
		// NullPointerException that the upload wrapper forwards as an error.
		UploadResponse body = response.data();
		if (body == null) throw new NullPointerException("data is null");
		return new Picture(body.fileId(), body.fileUrl(), body.thumbnailUrl());
	}
	
	/**
	 * Transform the response to picture, taking the file id from the response itself.
	 */
	public final Picture toUploadResultWithId(ApiResponse<UploadResponse> response) {
		// Here the id comes from the envelope rather than from data, and a blank id is rejected
		// before data is checked. Only the url and thumbnail are taken from data.
		String fileId = response.fileId();
		if (StringUtils.isBlank(fileId)) throw new IllegalArgumentException("FileId is null or blank");
		UploadResponse body = response.data();
		if (body == null) throw new NullPointerException("data is null");
		return new Picture(fileId, body.fileUrl(), body.thumbnailUrl());
	}
	
	/**
	 * Media type for every text field in the upload forms. The file part alone uses the "image"
	 * type.
	 */
	public static final MediaType MULTIPART_FORM_DATA = MediaType.parse("multipart/form-data");
}
