/*
 * Turns plate images into PlateResult values in two ways. recognizePlateImage waits for the
 * ImportPicRecog engine to initialise, then recognises a file and maps the engine's number and
 * colour strings, all subscribed on the io scheduler. parsePlateResult reads a finished
 * recognition from an Intent, crops the plate region out of the saved picture and stamps a
 * two-line watermark on it. It then writes the result as a JPEG in AppStorage's images directory.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.kernal.plateid.controller.ImportPicRecog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.parking.data.PlateResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The static plateRecognizer field serves every call: each subscription replaces it, and it is
 * cleared after a result or a failure, so overlapping recognitions overwrite one another's engine.
 */
public final class PlateRecognizer {
    /**
     * 车牌识别控制器
     */
    public static ImportPicRecog plateRecognizer;

    /**
     * The file check runs when the method is called, not on subscription. A missing or unreadable
     * path, or a directory, yields an immediate error Observable, and no engine is created.
     */
    public static Observable<PlateResult> recognizePlateImage(Activity activity, String imagePath) {
        File imageFile = new File(imagePath);
        if (!imageFile.exists() || imageFile.isDirectory() || !imageFile.canRead()) {
            return Observable.error(new IllegalArgumentException("Can't reach the given picture file."));
        }

        // Each subscription builds a new engine. Its initialisation callback emits true or false
        // once, and this source never completes.
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                plateRecognizer = new ImportPicRecog(activity, isSuccess -> emitter.onNext(isSuccess));
            }
        });


        // flatMap holds recognition back until initialisation has reported. Neither inner source
        // completes, so subscribers get one PlateResult or one error but no onComplete.
        return observable.flatMap(new Function<Boolean, ObservableSource<PlateResult>>() {
            @Override
            public ObservableSource<PlateResult> apply(final Boolean isSuccess) {
                return Observable.create(new ObservableOnSubscribe<PlateResult>() {
                    @Override
                    public void subscribe(final ObservableEmitter<PlateResult> emitter) {
                        if (isSuccess) {
                            // The code reads index 0 as the plate number and index 1 as the
                            // colour. An empty colour means failure, and index 0 then supplies the
                            // error message.
                            plateRecognizer.recogPicResults(imagePath, result -> {
                                if (!TextUtils.isEmpty(result[1])){
                                    String plateNo = result[0];//车牌号码
                                    // The 色 suffix is added here and in parsePlateResult alike, so
                                    // plateColorCode always receives the same form.
                                    String plateColorStr = result[1] + "色";//车牌颜色
                                    int plateColor = StringUtils.plateColorCode(plateColorStr);
                                    emitter.onNext(new PlateResult(plateNo, imagePath, plateColor));
                                } else {
                                    emitter.onError(new RuntimeException(result[0]));
                                }
                                // The field is cleared after success and after failure alike, so
                                // the next call builds a fresh engine.
                                plateRecognizer = null;
                            });
                        } else {
                            emitter.onError(new RuntimeException("初始化失败"));
                            plateRecognizer = null;
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the extras RecogResult, savePicturePath and screenDirection, which defaults to 0. It
     * throws if the JPEG cannot be written. The image path in the result stays null when the saved
     * picture cannot be decoded.
     */
    public static PlateResult parsePlateResult(final Intent data, final String deviceName,
                                               final String employeeName, final String parkingName, final String savePath) throws Exception {
        String[] results = data.getStringArrayExtra("RecogResult");
        String savePicturePath = data.getStringExtra("savePicturePath");
        int direction = data.getIntExtra("screenDirection", 0);

        int screenDirection = direction;

        //车牌号码
        String plateNo = null;
        //车牌颜色字符串
        String plateColorString = null;
        //车牌颜色编码
        int plateColor;
        //车牌图片左上角x坐标
        //车牌图片左上角y坐标
        //车牌图片宽
        //车牌图片高
        int RECT_LEFT, RECT_TOP, RECT_WIDTH, RECT_HEIGHT;
        String plateNoImagePath = null;

        if (results != null && results.length > 0) {
            plateNo = results[0];
            plateColorString = results[1];
            // With at least 11 entries, the code uses indices 7 and 8 as the top-left corner and 9
            // and 10 as the bottom-right, widened by 400 on every side. For example, 600, 500, 900
            // and 650 give left 200, top 100, width 1100 and height 950.
            if (results.length >= 11) {
                RECT_LEFT = Integer.parseInt(results[7]) - 400;
                RECT_TOP = Integer.parseInt(results[8]) - 400;
                RECT_WIDTH = Integer.parseInt(results[9]) - RECT_LEFT + 400;
                RECT_HEIGHT = Integer.parseInt(results[10]) - RECT_TOP + 400;
            } else {
                // Without corner data a fixed region is used: screenDirection 1 or 3 selects one
                // rectangle, and any other value selects the other.
                if (screenDirection == 1 || screenDirection == 3) {
                    RECT_LEFT = 45;
                    RECT_TOP = 480;
                    RECT_WIDTH = 1035;
                    RECT_HEIGHT = 640;
                } else {
                    RECT_LEFT = 480;
                    RECT_TOP = 270;
                    RECT_WIDTH = 960;
                    RECT_HEIGHT = 540;
                }
            }
        } else {
            if (screenDirection == 1 || screenDirection == 3) {
                RECT_LEFT = 45;
                RECT_TOP = 480;
                RECT_WIDTH = 1035;
                RECT_HEIGHT = 640;
            } else {
                RECT_LEFT = 480;
                RECT_TOP = 270;
                RECT_WIDTH = 960;
                RECT_HEIGHT = 540;
            }
        }

        //读取全景图
        Bitmap plateImage = BitmapFactory.decodeFile(savePicturePath);
        // A null decode skips cropping, watermarking and saving entirely.
        if (plateImage != null) {
            //crop the image
            if (RECT_LEFT <= 0) RECT_LEFT = 0;
            if (RECT_TOP <= 0) RECT_TOP = 0;
            if ((RECT_LEFT + RECT_WIDTH) >= plateImage.getWidth())
                RECT_WIDTH = plateImage.getWidth() - RECT_LEFT;
            if ((RECT_TOP + RECT_HEIGHT) >= plateImage.getHeight())
                RECT_HEIGHT = plateImage.getHeight() - RECT_TOP;

            //隐藏首字符之后的字符
            String maskedName = parkingName;
            StringBuilder builder = new StringBuilder();
            if (parkingName.length() > 1) {
                builder.append(parkingName.charAt(0));
                for (int i = 1; i < parkingName.length(); i++) {
                    builder.append("*");
                }
                maskedName = builder.toString();
            }

            // The test uses the full picture's size, but the chosen helper scales the crop. Large
            // pictures are halved with 25-point text; smaller ones are stretched to 960 by 1280
            // with 45-point text.
            if (plateImage.getWidth() >= 600 && plateImage.getHeight() >= 600) {
                Bitmap plateNoImage = Bitmap.createBitmap(plateImage, RECT_LEFT, RECT_TOP, RECT_WIDTH, RECT_HEIGHT);
                String text;
                if (employeeName != null) {
                    // The ## separator is where the watermark helper splits the text: the device
                    // name goes on the first line, and the employee, masked name and save path go
                    // on the second.
                    text = String.format("%s##%s %s(%s) 车牌识别", deviceName, employeeName, maskedName, savePath);
                } else {
                    text = String.format("%s##%s(%s) 车牌识别", deviceName, maskedName, savePath);
                }
                // Passing true lets the helper recycle the cropped bitmap once the scaled copy has
                // been drawn.
                Bitmap newBitmap = WatermarkImage.drawWatermarkHalf(plateNoImage, text, 25, Color.WHITE, 25, 50, true, true);
                File plateNoImageFile = new File(AppStorage.getImagesDir(), String
                        .format(Locale.getDefault(), "ocr-%d.jpg", System.currentTimeMillis()));

                // The stream closes even if compress throws. The path is recorded only after
                // compress returns, and a failure to open the file propagates out of the method.
                try (final FileOutputStream out = new FileOutputStream(plateNoImageFile)) {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    plateNoImagePath = plateNoImageFile.getPath();
                }
            } else {
                Bitmap plateNoImage = Bitmap.createBitmap(plateImage, RECT_LEFT, RECT_TOP, RECT_WIDTH, RECT_HEIGHT);
                String text;
                if (employeeName != null) {
                    text = String.format("%s##%s %s(%s) 车牌识别", deviceName, employeeName, maskedName, savePath);
                } else {
                    text = String.format("%s##%s(%s) 车牌识别", deviceName, maskedName, savePath);
                }
                Bitmap newBitmap = WatermarkImage.drawWatermark(plateNoImage, text, 45, Color.WHITE, 50, 50, true, true);
                File plateNoImageFile = new File(AppStorage.getImagesDir(), String
                        .format(Locale.getDefault(), "ocr-%d.jpg", System.currentTimeMillis()));

                try (final FileOutputStream out = new FileOutputStream(plateNoImageFile)) {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    plateNoImagePath = plateNoImageFile.getPath();
                }
            }
        }
        plateColor = StringUtils.plateColorCode(plateColorString + "色");
        return new PlateResult(plateNo, plateNoImagePath, plateColor);
    }
}
