package app.data.remote;

import android.net.Uri;
import android.text.TextUtils;

import e.a.c0.b_2;
import e.a.o;
import e.a.r;
import e.a.s;
import e.a.x.e_2;

import app.network.api.UploadApi;
import app.util2.AppStorage;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.data.Picture;

import h.c0;
import h.d0;
import h.i0;
import h.k0;

import i.l_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import k.i_2;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.UploadResponse;
import net.valvoro.parking.pos.vo.LoggedInUser;

/**
 * Builds multipart uploads for each picture category and downloads files into the downloads
 * directory. Every upload sends the same five base parts: file, path, type, operatorId and
 * waterMark "false". The path is always a fixed prefix followed by the type value, e.g. type
 * "sign" goes with ".../sign".
 */
public class FileUploadRepository extends BaseRemoteRepository {
	
	public final UploadApi api;
	public final LoggedInUser user2;
	
	public FileUploadRepository(UploadApi api, LoggedInUser user2) {
		this.api = api;
		this.user2 = user2;
	}
	
	/**
	 * 上传收费图片.
	 */
	public o<Picture> uploadOrder(File file, String streetId,String carID) {
		// The availability check runs before the file check, so an unavailable repository never
		// looks at the file. A missing file yields an error stream rather than a thrown exception.
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		// 构建参数.
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/orders"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "order"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		
		List<d0.b_2> partList = new ArrayList<>();
		// Parts are added in a fixed order, with the file first and the optional streetId last.
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		// streetId is optional. A null or empty value leaves the part out entirely rather than
		// sending an empty field, and every method that takes streetId follows this rule.
		if (!TextUtils.isEmpty(streetId))
			partList.add(d0.b_2.a("streetId", null, i0.a(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	/**
	 * 上传收费图片.带PID
	 */
	public o<Picture> uploadOrderWithPid(File file, String streetId,String carID) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		// 构建参数.
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/orders"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "order"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		// Unlike streetId, the pid part is always added, with no emptiness check on carID.
		d0.b_2 PIDPart = d0.b_2.a("pid", null, i0.a(MULTIPART_FORM_DATA, carID));
		
		List<d0.b_2> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		partList.add(PIDPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(d0.b_2.a("streetId", null, i0.a(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传违章图片.
	 */
	public o<Picture> uploadIllegal(File file) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/illegal"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "illegal"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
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
	public o<Picture> uploadUrging(File file) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/pos_urging_notice"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "pos_urging_notice"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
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
	public o<Picture> uploadOperation(File file, String streetId) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/pos_operation"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "pos_operation"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA,user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(d0.b_2.a("streetId", null, i0.a(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传收费员工作日志图片.
	 */
	public o<Picture> uploadWorkRecord(File file) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		List<d0.b_2> partList = new ArrayList<>();
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/work_r"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "work_r"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA,  user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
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
	public o<Picture> uploadIrregular(File file, String streetId) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/Irregular"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "Irregular"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA,  user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(d0.b_2.a("streetId", null, i0.a(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	/**
	 * 上传收费员电瓶车图片.
	 */
	public o<Picture> uploadMotor(File file, String streetId) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/motor"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "motor"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(d0.b_2.a("streetId", null, i0.a(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传收费异常图片.
	 */
	public o<Picture> uploadAbnormal(File file) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/abnormal"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "abnormal"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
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
	public o<Picture> uploadSign(File file) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/sign"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "sign"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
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
	public o<Picture> uploadClean(File file, String streetId) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/clean"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "clean"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		if (!TextUtils.isEmpty(streetId))
			partList.add(d0.b_2.a("streetId", null, i0.a(MULTIPART_FORM_DATA, streetId)));
		return submitParts(partList);
	}
	
	/**
	 * 上传欠费通知图片或音频.
	 */
	public o<Picture> uploadArrearNotice(File file, String type) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		String path;
		String requestType;
		// Only these three types are accepted. Any other value, null included, ends in an error
		// stream and nothing is sent. The type value also serves as the last path segment.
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
			return o.a(new IllegalArgumentException("ArrearNoticeType not exists."));
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, path));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, requestType));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
		partList.add(filePart);
		partList.add(pathPart);
		partList.add(typePart);
		partList.add(operatorIdPart);
		partList.add(waterMarkPart);
		// phoneAudio goes through submitAudioParts, which reads the file id from the data body.
		// The picture types take it from the response envelope instead.
		if ("phoneAudio".equals(type))
			return submitAudioParts(partList);
		return submitParts(partList);
	}
	
	/**
	 * 上传故障图片.
	 */
	public o<Picture> uploadFault(File file) {
		if (isUnavailable()) return unavailableObservable();
		if (!file.exists())
			return o.a(new IllegalArgumentException("File not exists."));
		i0 fileBody = i0.a(c0.b("image"), file);
		d0.b_2 filePart = d0.b_2.a("file", file.getName(), fileBody);
		d0.b_2 pathPart = d0.b_2.a("path", null, i0.a(MULTIPART_FORM_DATA, "/gdzx_parking_order/fault"));
		d0.b_2 typePart = d0.b_2.a("type", null, i0.a(MULTIPART_FORM_DATA, "fault"));
		d0.b_2 operatorIdPart = d0.b_2.a("operatorId", null, i0.a(MULTIPART_FORM_DATA, user2.getOperatorId()));
		d0.b_2 waterMarkPart = d0.b_2.a("waterMark", null, i0.a(MULTIPART_FORM_DATA, "false"));
		List<d0.b_2> partList = new ArrayList<>();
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
	public final o<Picture> submitParts(List<d0.b_2> parts) {
		// Checked again so that direct calls with prepared parts also honour availability.
		if (isUnavailable()) return unavailableObservable();
		return o.a((r<Picture>) emitter -> {
			// A blank fileId or null data in the response ends in the error callback. That
			// callback logs the error and forwards it to the subscriber, so the caller sees the
			// failure instead of an empty result.
			emitter.a(api.uploadImage(parts)
					.a(dataTransformer())
					.b((e_2<ApiResponse, Picture>) this::toUploadResultWithId)
					.b(b_2.b())
					.a(result -> {
						LogUtil.logParkingDebug("File uploaded.");
						emitter.d(result);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to upload the file. %s", error.toString()));
						emitter.a(error);
					}));
		});
	}
	
	/**
	 * 提交音频.
	 */
	public final o<Picture> submitAudioParts(List<d0.b_2> parts) {
		if (isUnavailable()) return unavailableObservable();
		return o.a((r<Picture>) emitter -> {
			// Maps with toUploadResult, so the file id comes from the data body and is not checked
			// for blankness.
			emitter.a(api.uploadAudio(parts)
					.a(dataTransformer())
					.b((e_2<ApiResponse, Picture>) this::toUploadResult)
					.b(b_2.b())
					.a(result -> {
						LogUtil.logParkingDebug("File uploaded.");
						emitter.d(result);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to upload the file. %s", error.toString()));
						emitter.a(error);
					}));
		});
	}
	
	/**
	 * 下载文件, 文件名从url中获取.
	 *
	 * @param url 文件url.
	 */
	public o<File> downloadFile(String url) {
		// Passing a null idFile makes buildFileName derive the name from the url.
		return downloadToFile(url, null);
	}
	
	/**
	 * 下载文件并保存到下载目录.
	 *
	 * @param url    文件url.
	 * @param idFile 文件Id, 为空时从url中取文件名.
	 */
	public o<File> downloadToFile(String url, String idFile) {
		if (isUnavailable()) return unavailableObservable();
		
		return o.a((r<File>) emitter -> {
			emitter.a(api.downloadFile(url)
					.a((e_2<k.r<k0>, s<k.r<k0>>>) response -> {
						// Responses that fail this check become an error wrapping the response, so
						// only passing responses reach saveResponseToFile.
						if (response.c()) return o.a(response);
						else return o.a(new i_2(response));
					})
					.b(response -> saveResponseToFile(response, AppStorage.getDownloadsDir(),
							buildFileName(idFile, url)))
					.b(b_2.b())
					.a(file -> {
						LogUtil.logParkingDebug("File downloaded.");
						emitter.d(file);
					}, error -> {
						LogUtil.logParkingWarning(
								String.format("Failed to download file. %s", error.toString()));
						emitter.a(error);
					}));
		});
	}
	
	/**
	 * 下载图片时创建文件名称，有图片id直接给文件赋名 无图片Id则从url中取名.
	 */
	public final String buildFileName(String idFile, String url) {
		// Worked examples: idFile "123" gives "posfile_123". Without an idFile,
		// ".../d/f?r=abc&s=def" gives "posfile_abc_def" and ".../d/f?r=abc" gives "posfile_abc".
		// ".../img/a.jpg" gives "a.jpg", and a url with no path segment gives "posfile_" plus the
		// current time in milliseconds.
		if (!TextUtils.isEmpty(idFile)) {
			String idFileName = String.format(Locale.CHINA, "posfile_%s", idFile);
			LogUtil.logParkingDebug("idFileName 为:" + idFileName);
			return idFileName;
		} else {
			// url must be non-null whenever idFile is empty.
			if (url.contains("/d/f?r=")) {
				StringBuffer sb = new StringBuffer();
				sb.append("posfile_");
				// The piece starts at the first "r=" in the url, so it begins with "r=", and
				// substring(2) later strips that key.
				String oldFileName = url.substring(url.indexOf("r="));
				LogUtil.logParkingDebug("FileTransferRepository 新的文件url:" + oldFileName);
				if (oldFileName.contains("&")) {
					String[] ids = oldFileName.split("&");
					// Only the first two '&'-separated pairs are used. Each is assumed to start
					// with a two-character key such as "r=", which is cut off. Any further pairs
					// are dropped.
					sb.append(ids[0].substring(2)).append("_").append(ids[1].substring(2));
				} else {
					sb.append(oldFileName.substring(2));
				}
				LogUtil.logParkingDebug("FileTransferRepository 文件名为:" + sb.toString());
				return sb.toString();
			} else {
				Uri uri = Uri.parse(url);
				String name = uri.getLastPathSegment();
				LogUtil.logParkingDebug("lastPathSegment 为:" + name);
				if (name == null) {
					// Fallback name for a url with no last path segment.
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
	public final File saveResponseToFile(k.r<k0> response, String directoryPath,
									String completeFileName) throws IOException {
		File targetFile = new File(directoryPath, completeFileName);
		// Both paths are compared in canonical form, so ".." segments and symbolic links are
		// resolved before the containment test. A name such as "../x" or "a/../../x" is rejected
		// with an IOException before anything is written.
		File baseDir = new File(directoryPath, ".").getCanonicalFile();
		if (!isInsideDirectory(baseDir, targetFile.getCanonicalFile()))
			throw new IOException("Invalid file name: " + completeFileName);
		// An existing file with the same name is replaced, not appended to.
		if (targetFile.exists()) targetFile.delete();
		targetFile.createNewFile();
		k0 body = response.a();
		// The whole body is copied into the file, and the sink is closed before the file is
		// returned.
		i.d_2 sink = l_2.a(l_2.a(targetFile));
		sink.a(body.w());
		sink.close();
		return targetFile;
	}
	
	/**
	 * Returns true only if some ancestor of target equals baseDir, so target equal to baseDir
	 * itself gives false. Example: with base /d, target /d/sub/f gives true and /e/f gives false.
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
		// Null data throws here, and the upload chain delivers that exception to the error
		// callback.
		UploadResponse body = response.data();
		if (body == null) throw new NullPointerException("data is null");
		return new Picture(body.fileId(), body.fileUrl(), body.thumbnailUrl());
	}
	
	/**
	 * Transform the response to picture, taking the file id from the response itself.
	 */
	public final Picture toUploadResultWithId(ApiResponse<UploadResponse> response) {
		// The id comes from the response envelope, not the data body, and null, empty or blank ids
		// are rejected. The urls still come from the data body, which must be non-null.
		String fileId = response.fileId();
		if (StringUtils.isBlank(fileId)) throw new IllegalArgumentException("FileId is null or blank");
		UploadResponse body = response.data();
		if (body == null) throw new NullPointerException("data is null");
		return new Picture(fileId, body.fileUrl(), body.thumbnailUrl());
	}
	
	/**
	 * Media type for every plain text form field. The file part uses "image" instead.
	 */
	public static final c0 MULTIPART_FORM_DATA = c0.b("multipart/form-data");
}
