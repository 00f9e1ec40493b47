/*
 * Lets the user pick a place on a map and hands it back to the caller. Callers launch it through
 * start with a name, detail and coordinates as extras. After a two-second timer the map appears
 * with its location marker at those coordinates. From then on, a finished map pan, an edit of the
 * search box or the locate-me button runs a 1000 m nearby place search, and the results fill the
 * list. Tapping a row records that place and recentres the map; the top bar's right text returns
 * the recorded values as a RESULT_OK intent, but only while a row is selected.
 */
package net.valvoro.parking.pos.ui.locationselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import io.reactivex.Observable;

import app.ui.adapter.SearchLocationAdapter;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.DeviceUtils;
import app.util2.LogUtil;
import app.util2.IntListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class LocationSelectActivity extends BaseActivity {
    private static final String TAG = LocationSelectActivity.class.getSimpleName();


    private CommonTopbar topBar;
    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView backMyLocationView;
    private EditText locationEdit;
    private ImageView clearView;
    private RecyclerView listView;

    /**
     * Stays false until the startup timer has shown the map and set its location data. Until then
     * onMapStatusChangeFinish returns at once, so map moves made during setup (such as the zoom
     * set in initMap) start no search.
     */
    private boolean locationReady = false;

    /**
     * Set when a list pick recentres the map, so that move does not start a new search.
     */
    private boolean movedByPick = false;

    /**
     * The four values below start from the launch extras. A finished pan overwrites only longitude
     * and latitude, while a list pick overwrites all four. onRightTextClick returns whatever they
     * hold at that moment.
     */
    private String locationName;
    private String locationDetail;
    private double longitude;
    private double latitude;
    /**
     * Kept so onDestroy can cancel the startup timer if the screen closes within its two seconds.
     */
    private io.reactivex.disposables.Disposable timerDisposable;
    private SearchLocationAdapter adapter;

    private PoiSearch poiSearch;

    /**
     * Order matters here. initView must run first because initMap reads mapView. poiSearch must
     * exist before any search can fire. The timer starts last, so its callback always finds
     * baiduMap set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);

        initView();
        readIntentAndInitSearch();
        initMap();
        startLocationTimer();
    }

    /**
     * Missing coordinate extras fall back to -1. Every nearby-search result from poiSearch is
     * delivered to poiSearchListener.
     */
    private void readIntentAndInitSearch() {
        locationName = getIntent().getStringExtra("location");
        locationDetail = getIntent().getStringExtra("locationDetail");
        longitude = getIntent().getDoubleExtra("longitude", -1);
        latitude = getIntent().getDoubleExtra("latitude", -1);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    private void initView() {
        topBar = findViewById(R.id.topbar);
        mapView = findViewById(R.id.mv_baidu);
        backMyLocationView = findViewById(R.id.iv_back_my_location);
        locationEdit = findViewById(R.id.et_location);
        clearView = findViewById(R.id.iv_location_clear);
        listView = findViewById(R.id.rv_list);

        topBar.setListener(topBarListener);
        locationEdit.addTextChangedListener(searchWatcher);
        backMyLocationView.setOnClickListener(clickListener);
        clearView.setOnClickListener(clickListener);

        // 配置列表
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's selected position is the confirmation gate: -1 means nothing is picked,
        // and onRightTextClick then refuses to return.
        adapter = new SearchLocationAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0f));
        listView.addOnScrollListener(scrollListener);
    }

    // 滑动列表时隐藏键盘
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            hideKeyboard();
        }
    };

    /**
     * The timer emits on a new thread, but the subscriber is moved to the main thread because it
     * touches views. onTerminateDetach drops the lambda's references once the timer ends.
     * locationReady is set last, so pan searches begin only after the location data is in place.
     */
    private void startLocationTimer() {
        // 两秒后显示地图并设置当前定位数据
        timerDisposable = Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(aLong->{
                    mapView.setVisibility(View.VISIBLE);
                    MyLocationData data = new MyLocationData.Builder()
                            .longitude(longitude)
                            .latitude(latitude)
                            .build();
                    baiduMap.setMyLocationData(data);
                    locationReady = true;
                });
    }

    /**
     * FOLLOWING mode keeps the map centred on the location data that the timer sets later. Zoom 18
     * is applied before the status listener is attached.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, false, null);
        baiduMap.setMyLocationConfiguration(configuration);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        // 隐藏地图的第二个子控件（图片或缩放控件）
        View child = mapView.getChildAt(1);
        if (!(child instanceof ImageView) && !(child instanceof ZoomControls)) {
            return;
        }
        child.setVisibility(View.INVISIBLE);
    }

    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        // Example: the user drags the map to a new centre. longitude and latitude become that
        // centre, and a default-keyword search runs there. If the move came from a list pick, the
        // flag is cleared and the method returns without searching, so the pick keeps its
        // selection.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (!locationReady) return;
            if (movedByPick) {
                movedByPick = false;
                return;
            }
            longitude = mapStatus.target.longitude;
            latitude = mapStatus.target.latitude;

            searchNearby("");
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit searches around the current coordinates. Empty text, for instance after
            // the clear icon is tapped, falls back to the default keyword set inside searchNearby.
            searchNearby(s.toString());
        }
    };

    private View.OnClickListener clickListener = v -> {
        int id = v.getId();
        // Recentres the map on LocationService's static coordinates and searches there directly.
        // The longitude and latitude fields are not changed here, and the selection is cleared.
        if (id == R.id.iv_back_my_location) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng(LocationService.latitude, LocationService.longitude)));
            adapter.setSelectedPosition(-1);

            PoiNearbySearchOption option = new PoiNearbySearchOption()
                    .location(new LatLng(LocationService.latitude, LocationService.longitude))
                    .radius(1000)
                    .keyword("公司$美食$景点$小区$银行$酒店")
                    .pageNum(0)
                    .pageCapacity(10);
            poiSearch.searchNearby(option);
        }else if (id == R.id.iv_location_clear){
            locationEdit.setText("");
        }
    };

    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null list leaves the previous rows in place. Row 0 is preselected only when its
            // name equals locationName, for example when the place passed in at launch comes back
            // first.
            List<PoiInfo> poiList = poiResult.getAllPoi();
            if(null == poiList)return;
            adapter.setItems(poiList);
            if(poiList.size() > 0 && locationName.equals(poiList.get(0).name)){
                adapter.setSelectedPosition(0);
            }
        }

        // The three detail and indoor callbacks below only log an address; no search started in
        // this class asks for them.
        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            List<PoiDetailInfo> list = poiDetailSearchResult.getPoiDetailInfoList();
            LogUtil.logTagged(TAG, list.get(0).getAddress());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            LogUtil.logTagged(TAG, poiIndoorResult.getArrayPoiInfo().get(0).address);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            LogUtil.logTagged(TAG, poiDetailResult.getAddress());
        }
    };

    /**
     * A null item is ignored. movedByPick is set before the map is moved because the finish
     * callback would otherwise call searchNearby, which resets the selection to -1 and replaces
     * the list.
     */
    private IntListener itemClickListener = (position) -> {
        PoiInfo poiInfo = adapter.getItem(position);
        if(null == poiInfo) return;

        adapter.setSelectedPosition(position);
        locationName = poiInfo.getName();
        locationDetail = poiInfo.getAddress();
        latitude = poiInfo.getLocation().latitude;
        longitude = poiInfo.getLocation().longitude;
        movedByPick = true;
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng(latitude,longitude)));
    };

    /**
     * The selection is cleared first, so confirming always needs a fresh pick from the new
     * results. Only the first page of up to 10 results within 1000 m is requested.
     */
    private void searchNearby(String key) {
        adapter.setSelectedPosition(-1);
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .location(new LatLng(latitude, longitude))
                .radius(1000)
                .keyword(TextUtils.isEmpty(key) ? "公司$美食$景点$小区$银行$酒店" : key)
                .pageNum(0)
                .pageCapacity(10);
        poiSearch.searchNearby(option);
    }

    /**
     * The timer is disposed before the map is destroyed and mapView is nulled, so its callback
     * cannot reach a destroyed map.
     */
    @Override
    protected void onDestroy() {
        if (null != timerDisposable && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * MapView must be told about pause and resume along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Returns whether the keyboard was hidden, which is only the case while the search box has
     * focus; the scroll listener ignores the result.
     */
    private boolean hideKeyboard() {
        if (locationEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(this, locationEdit);
            return true;
        }

        return false;
    }

    private CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {
            // Refuses to return until a row is selected. Because any new search clears the
            // selection, a pan or an edit after a pick requires picking again.
            if (adapter.getSelectedPosition() < 0){
                showToast("请选择位置");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("location", locationName);
            intent.putExtra("locationDetail", locationDetail);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onRightIconClick() {

        }
    };

    /**
     * The extra keys are the same ones readIntentAndInitSearch reads and onRightTextClick writes
     * back. The caller gets the result with this requestCode.
     */
    public static void start(Activity activity, int requestCode,
                             String location, String locationDetail,
                             double longitude, double latitude) {
        Intent intent = new Intent(activity, LocationSelectActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("locationDetail", locationDetail);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        activity.startActivityForResult(intent, requestCode);
    }
}
