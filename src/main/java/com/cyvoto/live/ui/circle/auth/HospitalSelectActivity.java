/*
 * Lets the user pick a hospital from three lists: provinces on the left, the chosen province's
 * cities on the right, and hospitals in the middle. Tapping the panel toggles between the
 * province/city lists and the hospital list. Province data comes from AreaDataManager, possibly
 * after initView has returned. Tapping a city, running a search, or resolving the device location
 * each fetches hospitals through UserApi into the middle list. Choosing a hospital (unless post
 * mode is on), or entering a custom name through MyItemEditActivity, returns an AreaInfo under
 * EXTRA_HOSPITAL and finishes.
 */
package com.cyvoto.live.ui.circle.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.model.hospital.AreaInfo;
import com.cyvoto.live.model.hospital.AreaInfos;
import com.cyvoto.live.ui.me.MyItemEditActivity;
import com.cyvoto.live.widget.search.BNSearchView;
import com.cyvoto.live.widget.search.SearchListener;
import com.blankj.utilcode.utils.LocationUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.common.AreaDataManager;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import java.util.List;

/**
 * 选择医院页面
 */
@RuntimePermissions
public class HospitalSelectActivity extends BaseActivity {

    /**
     * 返回结果，选中的医院
     */
    public static String EXTRA_HOSPITAL = "BUNDLE_HOSPITAL";
    /**
     * 传入参数，为true时点击医院不返回结果
     */
    public static String EXTRA_POST = "BUNDLE_POST";
    /**
     * The left and right lists are shown together while the panel is expanded, and the middle list
     * is shown alone while it is collapsed.
     */
    @BindView(R.id.hos_img_list)
    ImageView mImgList;
    @BindView(R.id.hos_list_left)
    ListView mListLeft;
    @BindView(R.id.hos_tv_slocal)
    TextView mTvSlocal;
    @BindView(R.id.hos_search)
    BNSearchView mSearch;
    @BindView(R.id.hos_list_middle)
    ListView mListMiddle;
    @BindView(R.id.hos_list_right)
    ListView mListRight;
    AreaAdapter leftAdapter = new AreaAdapter();
    /**
     * Stays null when AreaDataManager had no data yet at initView time, and is filled later by the
     * load listener.
     */
    AreaInfos rootAreas;
    /**
     * Compared by reference in the left click handler and in getView, so the highlighted row is
     * the one holding this exact object.
     */
    private AreaInfo selectedProvince;
    private AreaAdapter rightAdapter = new AreaAdapter();
    /**
     * Set when a city row is tapped; its id scopes later searches, and null means the search is
     * not tied to a city.
     */
    private AreaInfo selectedCity;
    private AreaAdapter middleAdapter = new AreaAdapter();
    private UserApi hospitalApi = new UserApi();
    /**
     * Read from EXTRA_POST in initView; while true, tapping a hospital does nothing.
     */
    private boolean isPostMode = false;

    /**
     * @param index startActivityForResult的请求码
     */
    public static void startForResult(Context mContext, int index) {
        // Uses the default of post mode off, so tapping a hospital returns it as the result.
        startForResult(mContext, index, false);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void startForResult(Context mContext, int index, boolean isPostMode) {
        Intent i = new Intent(mContext, HospitalSelectActivity.class);
        i.putExtra(EXTRA_POST, isPostMode);
        ((Activity) mContext).startActivityForResult(i, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_hospital_select);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitleRightText("未找到医院");
        isPostMode = getIntent().getBooleanExtra(EXTRA_POST, false);
        // If load returns null here, the listener later takes AreaDataManager.areaInfos and fills
        // the left list. If load already returned data, the listener leaves it untouched.
        rootAreas = AreaDataManager.load(new AreaDataManager.OnLoadListener() {
            @Override
            public void onLoaded() {
                if (rootAreas == null) {
                    // data was not ready when requested, take the loaded one
                    rootAreas = AreaDataManager.areaInfos;
                    if (rootAreas != null) {
                        // update list data when info has loaded;
                        leftAdapter.setItems(rootAreas.getList());
                    }
                }
            }
        });

        mSearch.mRootView.setBackgroundColor(getResources().getColor(R.color.white));
        mSearch.mEdInput.setBackgroundDrawable(null);
        mSearch.mEdInput.setHint("搜索医院");
        // Sets the icon padding to 8 dp in pixels; for example, a density of 2.0 gives 16 px.
        mSearch.mEdInput.setCompoundDrawablePadding((int) (com.common.ScreenUtils.density * 8));
        mSearch.setHidenCancel(true);
        mSearch.setSearchListener(new SearchListener() {
            @Override
            public void onBack() {

            }

            @Override
            public void onClear() {

            }

            @Override
            public void onSearch(String key) {
                // A null key is sent as an empty string.
                if (TextUtils.isEmpty(key)) {
                    key = "";
                }
                // Collapses to the hospital list before the request returns.
                setListExpanded(false);
                // Sends the selected city's id (or null), the key, and the adminArea and locality
                // from the last geocoded address. These two stay null until a location has been
                // resolved. No coordinates are sent.
                hospitalApi.getOrganizationsByLocation(
                        selectedCity == null ? null : selectedCity.getId(),
                        key, adminArea, locality,
                        null, null,
                        new JsonCallback<AreaInfos>() {
                            @Override
                            public void onResponse(AreaInfos areaInfos, String s, String s1) {
                                // Drops responses that arrive after the screen has started
                                // finishing.
                                if (isFinishing()) return;
                                // Collapses again in case the user expanded the panel while the
                                // request was pending.
                                setListExpanded(false);
                                middleAdapter.setItems(areaInfos.getList());
                            }

                            @Override
                            public void onFailure(String s, String s1, String s2) {
                                ToastUtils.showShortToast("获取医院信息失败");
                            }
                        });
            }
        });

        getTitleBar().setMainTitle("选择医院");
        mListMiddle.setAdapter(middleAdapter);
        // The colours are ARGB, so 0xFFFFFFFF is opaque white; only the left list uses the gray
        // background.
        middleAdapter.itemBackground = 0xFFFFFFFF;
        mListLeft.setAdapter(leftAdapter);
        leftAdapter.itemBackground = mContext.getResources().getColor(R.color.common_bg_gray);
        mListRight.setAdapter(rightAdapter);
        rightAdapter.itemBackground = 0xFFFFFFFF;
        // Covers the case where load returned data synchronously, since the listener skips it
        // then.
        if (rootAreas != null) {
            leftAdapter.setItems(rootAreas.getList());
        }
        mListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder comes from the row's tag set in getView, because the adapter's
                // getItem always returns null.
                AreaItemHolder holder = (AreaItemHolder) view.getTag();
                // Tapping the province that is already selected does nothing; a new one refills
                // the city list, redraws the highlight and slides the cities in.
                if (holder.area != selectedProvince) {
                    selectedProvince = (holder.area);
                    rightAdapter.setItems(selectedProvince.getChildren());
                    leftAdapter.notifyDataSetChanged();
                    animateRightList(true, null);
                }
            }
        });
        mListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading indicator is hidden in both callbacks of the request below.
                showLoading();
                AreaInfo info = ((AreaItemHolder) view.getTag()).area;
                mTvSlocal.setText(info.getName());
                // Remembered so that a later search is limited to this city.
                selectedCity = info;
                hospitalApi.getOrganizations(info.getId(), null, new JsonCallback<AreaInfos>() {
                    @Override
                    public void onResponse(AreaInfos areaInfos, String s, String s1) {
                        if (isFinishing()) return;
                        hideLoading();
                        setListExpanded(false);
                        middleAdapter.setItems(areaInfos.getList());
                    }

                    @Override
                    public void onFailure(String s, String s1, String s2) {
                        hideLoading();
                        ToastUtils.showShortToast("获取医院信息失败");
                    }
                });
            }
        });

        mListMiddle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaItemHolder holder = (AreaItemHolder) view.getTag();
                // In post mode the list is only for browsing, so no result is returned.
                if (!isPostMode)
                    selectHospital(holder);
            }
        });

        // Either calls requestLocation at once or asks for permission; in the latter case
        // onRequestPermissionsResult resumes the flow.
        LocationPermissionHelper.requestLocationWithPermission(this);
    }

    /**
     * Highlights the tapped row, then returns its AreaInfo under EXTRA_HOSPITAL with RESULT_OK and
     * closes the screen.
     */
    public void selectHospital(AreaItemHolder holder) {
        holder.updateStyle(true, HospitalSelectActivity.this);
        Intent i = new Intent();
        i.putExtra(HospitalSelectActivity.EXTRA_HOSPITAL, holder.area);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public void onRightIconClickListener(View v) {
        // The right title action opens a free-text editor with request code 250; its result is
        // handled in onActivityResult.
        super.onRightIconClickListener(v);
        //go to custom hospital
        MyItemEditActivity.start(this, 250, 21,
                null, "请填写医院名称", "自定义医院", "如果您没有找到您所在的医院或机构，请自行填写全称为佳", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper calls requestLocation only when the location request code comes back granted.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void requestLocation() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                    .checkSelfPermission(this, android.Manifest.permission
                            .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        LogUtils.e("tag_bestlocation", "" + bestLocation);
        Address a = null;
        if (bestLocation != null) {
            // Reverse-geocodes the fix; a null Address makes loadHospitalsByAddress do nothing.
            a = LocationUtils.getAddress(bestLocation.getLatitude(), bestLocation.getLongitude());
            loadHospitalsByAddress(a);
        } else {
            // With no cached fix, asks AMap for a single high-accuracy fix when location is
            // enabled, and otherwise falls back to fixed coordinates.
            if (LocationUtils.isLocationEnabled()) {
                // Kept in a field so that onDestroy can release the client.
                locationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                locationOption.setOnceLocation(true);                        //单次定位
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                //设置定位回调监听
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        Address hosAddr = LocationUtils.getAddress((double) aMapLocation.getLatitude(), (double)
                                aMapLocation
                                .getLongitude());
                        loadHospitalsByAddress(hosAddr);
                    }
                });
                locationClient.startLocation();
            } else {
                loadHospitalsByAddress(LocationUtils.getAddress(39.923011779785156, 116.4180679321289));
            }
        }
    }

    /**
     * Both come from the last geocoded address and are reused by the search bar's queries.
     */
    private String locality;
    private String adminArea;

    /**
     * Ignores a null address. Otherwise it shows the locality, stores the region names, and
     * queries hospitals with an empty id and key. Longitude is passed before latitude, both as
     * strings.
     */
    private void loadHospitalsByAddress(Address a) {
        LogUtils.e("tag_location_address", "" + a);
        if (a != null) {
            mTvSlocal.setText(a.getLocality());
            locality = a.getLocality();
            adminArea = a.getAdminArea();
            hospitalApi.getOrganizationsByLocation(
                    "",
                    "", a.getAdminArea(), a.getLocality(),
                    a.getLongitude() + "",
                    a.getLatitude() + "",
                    new JsonCallback<AreaInfos>() {
                        @Override
                        public void onResponse(AreaInfos areaInfos, String s, String s1) {
                            if (isFinishing()) return;
                            hideLoading();
                            setListExpanded(false);
                            middleAdapter.setItems(areaInfos.getList());
                        }

                        @Override
                        public void onFailure(String s, String s1, String s2) {
                            hideLoading();
                            ToastUtils.showShortToast("获取医院信息失败");
                        }
                    });
        }
    }

    private AMapLocationClient locationClient = null;

    @Override
    protected void onDestroy() {
        // Only set on the AMap path, so it is released only when that path ran.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }


    @OnClick(R.id.hos_panel_right)
    public void onListTouch() {
        // Flips between the province/city lists and the hospital list.
        setListExpanded(!isListExpanded);
    }

    /**
     * True while the province and city lists are showing, false while the hospital list is
     * showing.
     */
    private boolean isListExpanded = false;

    private void setListExpanded(boolean v) {
        // Returns at once when the panel is already in the requested state, so repeated collapses
        // from responses cost nothing.
        if (v == isListExpanded) return;
        isListExpanded = !isListExpanded;
        // The left and right lists are made visible in both directions because the collapse
        // animation hides them only when it ends.
        mListLeft.setVisibility(View.VISIBLE);
        mListRight.setVisibility(View.VISIBLE);
        mListMiddle.setVisibility(View.GONE);
        mImgList.setImageBitmap(BitmapFactory.decodeResource(getResources(), v ?
                R.mipmap.icon_upmore : R.mipmap.icon_downmore));
        animateListPanel(v);
    }

    private void animateListPanel(boolean v) {
        if (v) {
            // Expanding slides the left list down from one full height above into place over 500
            // ms, then slides the city rows in.
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                    .RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
            anim.setDuration(500);
            // Keeps the list at its end position after the animation instead of snapping back.
            anim.setFillAfter(true);
            anim.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animateRightList(true, null);
                }
            });
            mListLeft.clearAnimation();
            mListLeft.startAnimation(anim);
        } else {
            // Collapsing slides the left list up by its own height, then hides both lists and
            // shows the hospital list.
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mListMiddle.setVisibility(View.VISIBLE);
                    mListLeft.setVisibility(View.GONE);
                    mListRight.setVisibility(View.GONE);
                }
            });
            mListLeft.clearAnimation();
            mListLeft.startAnimation(anim);
            // Empties the city list; animateRightList refills it from selectedProvince on the next
            // expand.
            rightAdapter.setItems(null);
        }
    }

    private void animateRightList(Boolean y, BaseAnimationListener listener) {
        if (y) {
            // Each city row starts one row-width to the right and slides into place over 300 ms
            // through a layout animation.
            TranslateAnimation outAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1, Animation
                    .RELATIVE_TO_SELF, 0, Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0);
            outAnim.setDuration(300);
            outAnim.setFillAfter(true);
            if (selectedProvince != null)
                rightAdapter.setItems(selectedProvince.getChildren());
            LayoutAnimationController controller = new LayoutAnimationController(outAnim);
            mListRight.setLayoutAnimation(controller);
            mListRight.startLayoutAnimation();
        }
    }

    /**
     * Backs all three lists. getItem and getItemId return placeholders, so click handlers read the
     * AreaInfo from the row's holder tag instead.
     */
    class AreaAdapter extends BaseAdapter {

        private List<AreaInfo> items;
        public int itemBackground;//item的背景色

        /**
         * Accepts null, which makes getCount return 0 and empties the list.
         */
        public void setItems(List<AreaInfo> items) {
            this.items = items;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AreaItemHolder holder;
            // A holder is created once for each inflated row and stored in its tag; recycled rows
            // reuse it, and the click handlers depend on it being there.
            if (convertView == null) {
                convertView = LayoutInflater.from(HospitalSelectActivity.this).inflate(
                        R.layout.item_select_area, null, false);
                holder = new AreaItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.hos_tv_name);
                holder.indicatorView = convertView.findViewById(R.id.hos_select);
                convertView.setTag(holder);
            } else {
                holder = (AreaItemHolder) convertView.getTag();
            }
            AreaInfo item = items.get(position);
            holder.area = item;
            holder.nameView.setText(item.getName());

            //设置背景色
            holder.nameView.setBackgroundColor(itemBackground);
            // Only the first row gets a top margin of 1.
            ViewUtils.setMargins(holder.nameView, -1, position == 0 ? 1 : 0, -1, -1);
            // Only the left list shows selection styling; it is reapplied on every bind, so
            // recycled rows follow selectedProvince.
            if (this == leftAdapter) {
                holder.updateStyle(item == selectedProvince, HospitalSelectActivity.this);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's views and its current AreaInfo for getView and the click handlers.
     */
    public static class AreaItemHolder {
        public TextView nameView;
        public View indicatorView;
        public AreaInfo area;

        /**
         * True gives a blue indicator, a transparent name background and white text. False gives a
         * gray background, a line-coloured indicator and dark text, replacing the adapter's
         * itemBackground.
         */
        public void updateStyle(boolean v, Context context) {
            if (v) {
                indicatorView.setBackgroundColor(context.getResources().getColor(
                        R.color.btn_blue_bg_hl));
                nameView.setBackgroundColor(0);

                int color = 0xFFFFFFFF;
                nameView.setTextColor(color);
            } else {
                nameView.setBackgroundColor(context.getResources().getColor(R.color.common_bg_gray));
                indicatorView.setBackgroundColor(context.getResources().getColor(R
                        .color.common_bg_line));

                nameView.setTextColor(context.getResources().getColor(R.color
                        .common_font_dark_black));
            }
        }
    }

    /**
     * Supplies empty start and repeat callbacks so each use only needs onAnimationEnd.
     */
    abstract class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    public void onLeftIconClickListener(View view) {
        // Hides the soft keyboard before the default back handling runs.
        KeyboardHelper.setVisible(getCurrentFocus(), false);
        super.onLeftIconClickListener(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 250 comes from the custom-hospital editor. Null data is ignored; otherwise a new
        // AreaInfo carrying only the typed name is returned as the hospital.
        if (requestCode == 250) {
            if (data == null) {
                return;
            }
            Intent i = new Intent();
            AreaInfo area = new AreaInfo();
            area.setName(data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT));
            i.putExtra(HospitalSelectActivity.EXTRA_HOSPITAL, area);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }
}
