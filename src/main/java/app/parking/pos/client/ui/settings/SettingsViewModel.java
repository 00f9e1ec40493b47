/*
 * Loads settings values for the settings screen and exposes each as an ApiResult on a LiveData
 * pair. Three loaders read one key from UserRepository.fetchConfig and turn its string into a
 * boolean, each by its own rule; two forward PosRemoteRepository2 results unchanged; refreshCache
 * clears a cached image path and refetches duty data. All results are delivered on the main
 * thread, as LiveData.setValue requires, and each subscription joins the inherited
 * compositeDisposable. The output LiveData each loader writes is fixed in its body, so check it
 * there.
 */
package app.parking.pos.client.ui.settings;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.util2.AppFlags;

import java.util.Map;

public class SettingsViewModel extends BaseViewModel {

  public UserRepository repository;
  public PosRemoteRepository2 settingsStore;

  public MutableLiveData<ApiResult<String>> pictureResult = new MutableLiveData<>();
  public LiveData<ApiResult<String>> pictureFlag = pictureResult;

  public final MutableLiveData<ApiResult<Boolean>> roundingFlagResult = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> roundingFlag = roundingFlagResult;

  public final MutableLiveData<ApiResult<Boolean>> transferTypeResult = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> transferType = transferTypeResult;

  public final MutableLiveData<ApiResult<Boolean>> clearCacheResult = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> clearCache = clearCacheResult;

  public MutableLiveData<ApiResult<String>> printUrlResult = new MutableLiveData<>();
  public LiveData<ApiResult<String>> printUrl = printUrlResult;

  public MutableLiveData<ApiResult<Map<String, Integer>>> mapResult = new MutableLiveData<>();
  public LiveData<ApiResult<Map<String, Integer>>> map = mapResult;


  public SettingsViewModel(UserRepository repository, PosRemoteRepository2 settingsStore) {
    this.repository = repository;
    this.settingsStore = settingsStore;
  }

  /**
   * Reads pos_parking_order_pic with Boolean.valueOf, so only "true" in any letter case gives true
   * ("TRUE" gives true, "1" gives false); a missing or empty value gives false. The result is
   * published on roundingFlagResult.
   */
  public void loadPictureFlag() {
    Disposable disposable = repository.fetchConfig("pos_parking_order_pic")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            map -> {
              boolean result = false;
              String value = map.get("pos_parking_order_pic");
              if (!TextUtils.isEmpty(value)) {
                try {
                  result = Boolean.valueOf(value);
                } catch (Throwable e) {
                }
              }
              roundingFlagResult.setValue(new ApiResult<>(0, "", result));
            },
            e -> roundingFlagResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);

  }

  /**
   * Time of the last accepted refreshCache call in epoch milliseconds; starting at 0 lets the
   * first call through.
   */
  public long lastClickTime;

  /**
   * Calls at 5000, 5600 and 6100 ms run, are skipped, and run, because the gap is measured from
   * the last accepted call (6100 - 5000 = 1100).
   */
  public void refreshCache() {
    long currentTime = System.currentTimeMillis();
    // Ignore calls less than a second apart
    if (currentTime - lastClickTime < 1000){
      return;
    }
    lastClickTime = currentTime;

    // Cleared before the fetch starts, so the path is reset even if the request fails.
    AppFlags.lastImagePath = null;
    Disposable disposable = repository.fetchOnDuty()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> pictureResult.setValue(new ApiResult<>()),
            e -> pictureResult.setValue(new ApiResult<>()));
    compositeDisposable.add(disposable);
  }

  /**
   * Reads minute_rounding_mode and yields true only for exactly "1"; "0", "01" or a missing key
   * give false. The result goes to transferTypeResult.
   */
  public void loadRoundingFlag() {
    Disposable disposable = repository.fetchConfig("minute_rounding_mode")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    map -> {
                      boolean result = false;
                      String value = map.get("minute_rounding_mode");
                      if (!TextUtils.isEmpty(value)) {
                        try {
                          result = "1".equals(value);
                        } catch (Throwable e) {
                        }
                      }
                      transferTypeResult.setValue(new ApiResult<>(0, "", result));
                    },
                    e -> transferTypeResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  /**
   * Publishes the fetchPosMsgConfig map unchanged on mapResult, with code 0 on success and -1 plus
   * the error message on failure.
   */
  public void loadMap() {
    Disposable disposable = settingsStore.fetchPosMsgConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    response -> mapResult.setValue(new ApiResult<>(0, "", response)),
                    e -> mapResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  /**
   * Reads pos_print_transfer_type and yields true only for exactly "text", case-sensitive, so
   * "Text" gives false; the result goes to clearCacheResult.
   */
  public void loadTransferType() {
    Disposable disposable = repository.fetchConfig("pos_print_transfer_type")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            map -> {
              boolean result = false;
              String value = map.get("pos_print_transfer_type");
              if (!TextUtils.isEmpty(value)) {
                try {
                  result = "text".equals(value);
                } catch (Throwable e) {
                }
              }
              clearCacheResult.setValue(new ApiResult<>(0, "", result));
            },
            e -> clearCacheResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  /**
   * Publishes the string from fetchUploadNotice unchanged on printUrlResult.
   */
  public void loadPrintUrl() {

    Disposable disposable = settingsStore.fetchUploadNotice()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            baseUrl -> printUrlResult.setValue(new ApiResult<>(0, "", baseUrl)),
            e -> printUrlResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }


}
