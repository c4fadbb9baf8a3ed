/*
 * Screen that adds a new device or, when the launching intent carries a "type" extra, loads and
 * edits the device with that id. Type, name, model, brand attribute and brand are picked in
 * separate choice screens that report back through CallBakc, which replaces the shared
 * SyntheticalID ids and copies display names into string fields; those fields decide which choice
 * screen may open next. Province and city come from GetRentPost and are picked in a popup whose
 * list is filtered by parent id. Three photos come back through resultPhotoPath. Confirm checks
 * every field in a fixed order, copies ids and text into inletAddDevicePost and sends it; a "200"
 * reply closes the screen and asks the device list to refresh.
 */
package com.lc.longjianyunshang.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SelectAddressAdapter;
import com.lc.longjianyunshang.conn.GetRentPost;
import com.lc.longjianyunshang.conn.IndexDeviceDetailPost;
import com.lc.longjianyunshang.conn.InletAddDevicePost;
import com.lc.longjianyunshang.dialog.AddDeviceDialog;
import com.lc.longjianyunshang.dialog.HeadDialog;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.Util;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 *添加，编辑设备
 */
public class AddDeviceActivity extends BasePictureActivity implements View.OnClickListener {

    /**
     * Views injected by BoundView; the ones marked isClick are exactly the ids that onClick
     * handles, so a new clickable view needs both the flag and a case there.
     */
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_content)
    private EditText et_content;
    @BoundView(R.id.et_code)
    private EditText et_code;
    @BoundView(R.id.et_street)
    private EditText et_street;
    @BoundView(isClick = true, value = R.id.iv_del_1)
    private ImageView iv_del_1;
    @BoundView(isClick = true, value = R.id.iv_del_2)
    private ImageView iv_del_2;
    @BoundView(isClick = true, value = R.id.iv_del_3)
    private ImageView iv_del_3;
    @BoundView(isClick = true, value = R.id.ll_1)
    private LinearLayout ll_1;
    @BoundView(isClick = true, value = R.id.ll_2)
    private LinearLayout ll_2;
    @BoundView(isClick = true, value = R.id.ll_3)
    private LinearLayout ll_3;
    @BoundView(isClick = true, value = R.id.ll_select_type)
    private LinearLayout ll_select_type;
    @BoundView(isClick = true, value = R.id.ll_select_name)
    private LinearLayout ll_select_name;
    @BoundView(isClick = true, value = R.id.ll_model)
    private LinearLayout ll_model;
    @BoundView(isClick = true, value = R.id.ll_brand)
    private LinearLayout ll_brand;
    @BoundView(isClick = true, value = R.id.ll_brand_attribute)
    private LinearLayout ll_brand_attribute;
    @BoundView(isClick = true, value = R.id.ll_brand_2)
    private LinearLayout ll_brand_2;
    @BoundView(isClick = true, value = R.id.ll_day)
    private LinearLayout ll_day;
    @BoundView(isClick = true, value = R.id.ll_select_province)
    private LinearLayout ll_select_province;
    @BoundView(isClick = true, value = R.id.tv_confirm)
    private TextView tv_confirm;
    @BoundView(R.id.iv_1)
    private ImageView iv_1;
    @BoundView(R.id.iv_2)
    private ImageView iv_2;
    @BoundView(R.id.iv_3)
    private ImageView iv_3;
    @BoundView(R.id.tv_select_province)
    private TextView tv_select_province;


    //品牌属性
    private String device_brands = "";
    /**
     * Photo slots: a local file path after picking, or a server-relative path after the edit-mode
     * detail load; empty means no photo, which re-enables the slot tap and fails the confirm
     * check.
     */
    private String pic_ming = "";
    private String pic_ce = "";
    private String pic_zheng = "";
    /**
     * Set only by the date picker or the detail load; the confirm step requires it to be
     * non-empty.
     */
    private String device_create_time = "";


    //设备类型
    private String device_type = "";
    //设备名称
    private String device_name = "";
    //设备型号
    private String device_model = "";
    //设备品牌
    private String device_brand = "";

    //省市
    private String province_name = "";
    /**
     * Both province_name and city_name must be non-empty before confirm passes; they are set from
     * the popup list or from the detail load.
     */
    private String city_name = "";

    /**
     * Full province and city list from the last successful GetRentPost; null until the first
     * success, and getLists reads it directly.
     */
    private GetRentPost.Info mInfo;
    private IndexDeviceDetailPost.Info deviceDetailInfo;//详情的

    /**
     * The "type" extra doubles as the device id: absent means add mode, present means edit mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        setBack();
        // Registered so the choice screens can push their SyntheticalID selection back into this
        // screen.
        setAppCallBack(new CallBakc());
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            setTitleName("添加设备");
        } else {
            setTitleName("编辑设备");
            // The id must be numeric because parseInt throws NumberFormatException otherwise;
            // setting it makes the later submit target this device instead of creating one.
            inletAddDevicePost.id = Integer.parseInt(getIntent().getStringExtra("type"));
            indexDeviceDetailPost.device_id = getIntent().getStringExtra("type");
            // The detail request runs asynchronously and its onSuccess fills ids, the string
            // fields and every view, so edits made before it returns are overwritten.
            indexDeviceDetailPost.execute();
        }

        setGoneLine();
        // Lets the multi-line description scroll inside its scrolling parent: the parent is told
        // not to intercept while the finger is down and is released on ACTION_UP; returning false
        // leaves normal EditText handling intact.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 允许内部滚动.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // 手指拿开才可以滚动.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Single handler for the screen's views and the address popup's views, whose listeners are
     * also set to this; the keyboard is hidden first for every click.
     */
    @Override
    public void onClick(View view) {
        //获取键盘状态
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        //隐藏软键盘
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            // Clearing the path makes the slot tappable again and makes confirm fail until a new
            // photo is chosen; the placeholder image is restored.
            case R.id.iv_del_1:
                //删除
                pic_zheng = "";
                iv_del_1.setVisibility(View.INVISIBLE);
                iv_1.setImageResource(R.mipmap.shangchuan_img);

                break;
            case R.id.iv_del_2:
                pic_ce = "";
                iv_del_2.setVisibility(View.INVISIBLE);
                iv_2.setImageResource(R.mipmap.cemian);
                break;
            case R.id.iv_del_3:
                pic_ming = "";
                iv_del_3.setVisibility(View.INVISIBLE);
                iv_3.setImageResource(R.mipmap.mingpai);
                break;
            // A slot opens the picker only while it is empty; pic_type records which slot
            // resultPhotoPath should fill when the photo comes back.
            case R.id.ll_1:
                if (TextUtils.isEmpty(pic_zheng)) {
                    pic_type = "1";
                    UploadPhotos();
                }
                break;
            case R.id.ll_2:
                if (TextUtils.isEmpty(pic_ce)) {
                    pic_type = "2";
                    UploadPhotos();
                }
                break;
            case R.id.ll_3:
                if (TextUtils.isEmpty(pic_ming)) {
                    pic_type = "3";
                    UploadPhotos();
                }
                break;
            // The province list is fetched again on every tap; the popup itself is opened from the
            // request's onEnd, not here.
            case R.id.ll_select_province:
                getRentPost.execute(context);
                break;
            // Choice screens are gated in a chain: name needs type, model needs name, brand
            // attribute needs model, brand needs brand attribute. Each screen gets its level
            // number and the current ids.
            case R.id.ll_brand_attribute:
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else if (TextUtils.isEmpty(device_name)) {
                    UtilToast.show("请选择设备名称");
                } else if (TextUtils.isEmpty(device_model)) {
                    UtilToast.show("请选择型号");
                } else {
                    startActivity(new Intent(context, SyntheticalChoiceActivity6.class)
                            .putExtra("type", 6)
                            .putExtra("id", ids));
                }

                break;

            case R.id.ll_brand:
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else if (TextUtils.isEmpty(device_name)) {
                    UtilToast.show("请选择设备名称");
                } else if (TextUtils.isEmpty(device_model)) {
                    UtilToast.show("请选择型号");
                } else if (TextUtils.isEmpty(device_brands)) {
                    UtilToast.show("请选择品牌属性");
                } else {
                    startActivity(new Intent(context, SyntheticalChoiceActivity4.class)
                            .putExtra("type", 4)
                            .putExtra("id", ids));
                }

                break;
            // No prerequisite here; this row is only visible when the current selection has a
            // second brand id.
            case R.id.ll_brand_2:
                startActivity(new Intent(context, SyntheticalChoiceActivity5.class)
                        .putExtra("type", 5)
                        .putExtra("id", ids));
                break;
            // The picked date, formatted yyyy-MM-dd, goes to the row label, the local field and
            // the request in one step, so confirm does not copy it again.
            case R.id.ll_day:
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        ((TextView) ll_day.getChildAt(1)).setText(date);
                        device_create_time = date;
                        inletAddDevicePost.device_create_time = device_create_time;
                    }
                });
                break;
            case R.id.ll_select_name:
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else {
                    startActivity(new Intent(context, SyntheticalChoiceActivity2.class)
                            .putExtra("type", 2)
                            .putExtra("id", ids));
                }
                break;
            case R.id.ll_model:
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else if (TextUtils.isEmpty(device_name)) {
                    UtilToast.show("请选择设备名称");
                } else {
                    startActivity(new Intent(context, SyntheticalChoiceActivity3.class)
                            .putExtra("type", 3)
                            .putExtra("id", ids));
                }
                break;
            case R.id.ll_select_type:
                startActivity(new Intent(context, SyntheticalChoiceActivity.class)
                        .putExtra("type", 1)
                        .putExtra("id", ids));
                break;
            // Checks run top to bottom and the first missing item shows its toast and stops; the
            // phone must also pass Tools.isMobile.
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else if (TextUtils.isEmpty(device_name)) {
                    UtilToast.show("请选择设备名称");
                } else if (TextUtils.isEmpty(device_model)) {
                    UtilToast.show("请选择型号");
                } else if (TextUtils.isEmpty(device_brands)) {
                    UtilToast.show("请选择品牌属性");
                } else if (TextUtils.isEmpty(device_brand)) {
                    UtilToast.show("请选择品牌");
                } else if (TextUtils.isEmpty(device_create_time)) {
                    UtilToast.show("请选择出厂日子");
                } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    UtilToast.show("请输入设备出厂编号");
                } else if (TextUtils.isEmpty(province_name) || TextUtils.isEmpty(city_name)) {
                    UtilToast.show("请选择省市");
                } else if (TextUtils.isEmpty(et_street.getText().toString().trim())) {
                    UtilToast.show("请输入详细地址");
                } else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    UtilToast.show("请输入操作手姓名");
                } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UtilToast.show("请输入操作手电话");
                } else if (!Tools.isMobile(et_phone.getText().toString().trim())) {
                    UtilToast.show("操作手电话格式错误");
                } else if (TextUtils.isEmpty(pic_zheng)) {
                    UtilToast.show("请上传设备正面照片");
                } else if (TextUtils.isEmpty(pic_ce)) {
                    UtilToast.show("请上传设备侧面照片");
                } else if (TextUtils.isEmpty(pic_ming)) {
                    UtilToast.show("请上传设备铭牌照片");
                } else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    UtilToast.show("请输入设备描述");
                } else {
                    //提交
                    new AddDeviceDialog(context) {
                        @Override
                        protected void onReturn() {
                        }

                        @Override
                        protected void onConfirm() {
                            //设备类型
                            inletAddDevicePost.device_type = Integer.parseInt(ids.getTid());
                            //设备名称
                            inletAddDevicePost.device_name = Integer.parseInt(ids.getNid());
                            //品牌属性
                            inletAddDevicePost.device_brands = Integer.parseInt(ids.getBid());
                            //设备品牌
                            inletAddDevicePost.device_brand = Integer.parseInt(ids.getPid1());
                            //设备型号
                            inletAddDevicePost.device_mold = Integer.parseInt(ids.getXid());
                            //设备出厂编号
                            inletAddDevicePost.device_code = et_code.getText().toString().trim();
                            //地街道详细地址
                            inletAddDevicePost.device_street = et_street.getText().toString().trim();
                            //操作手姓名
                            inletAddDevicePost.admin_name = et_name.getText().toString().trim();
                            //操作手手机
                            inletAddDevicePost.admin_tel = et_phone.getText().toString().trim();
                            //描述
                            inletAddDevicePost.device_content = et_content.getText().toString().trim();
                            // The reply is handled by the inletAddDevicePost callback near the end
                            // of the class.
                            inletAddDevicePost.execute();
                        }
                    }.show();
                }
                break;
            // Closes the popup without touching the selection already shown on the screen.
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            // Resets both province and city and sets isSubmit to "0", then lists top-level entries
            // (parent_id ""). Picking one stores its id and name and jumps straight to the city
            // tab by calling onClick(tv_city).
            case R.id.tv_province:
                province = "";
                city = "";
                isSubmit = "0";
                tv_province.setText("请选择省");
                tv_city.setText("请选择市");
                tv_province.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                view_city.setVisibility(View.INVISIBLE);
                view_province.setVisibility(View.VISIBLE);
                listView.setAdapter(new SelectAddressAdapter(context, getLists("")) {
                    @Override
                    public void onItemClickListener(GetRentPost.Province province, int pos) {
                        // getLists refills the same shared list with the same Province objects on
                        // each call, so these flags stick to the objects the adapter shows; each
                        // call rescans mInfo, so the loop costs list size squared.
                        for (int i = 0; i < getLists("").size(); i++) {
                            getLists("").get(i).isSelect = false;
                        }
                        getLists("").get(pos).isSelect = true;
                        notifyDataSetChanged();

                        tv_province.setText(province.name);
                        // The parameter is also named province, so the outer id field needs the
                        // qualified name.
                        AddDeviceActivity.this.province = province.id;
                        province_name = province.name;
                        AddDeviceActivity.this.onClick(tv_city);
                    }
                });
                break;
            case R.id.tv_city:
                // The city tab opens only after a province id is set; its list holds entries whose
                // parent_id equals that id.
                if (!province.equals("")) {
                    city = "";
                    isSubmit = "0";
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_province.setTextColor(Color.parseColor("#333333"));
                    view_province.setVisibility(View.INVISIBLE);
                    view_city.setVisibility(View.VISIBLE);
                    listView.setAdapter(new SelectAddressAdapter(context, getLists(province)) {
                        @Override
                        public void onItemClickListener(GetRentPost.Province province, int pos) {
                            for (int i = 0; i < getLists(AddDeviceActivity.this.province).size(); i++) {
                                getLists(AddDeviceActivity.this.province).get(i).isSelect = false;
                            }
                            getLists(AddDeviceActivity.this.province).get(pos).isSelect = true;
                            notifyDataSetChanged();

                            tv_city.setText(province.name);
                            // Choosing a city is the only place isSubmit becomes "1", which
                            // enables the popup's submit button.
                            city = province.id;
                            city_name = province.name;
                            //直接可以提交了
                            isSubmit = "1";
                        }
                    });
                }
                break;
            // Acts only after a city is picked since the last province reset; the row shows
            // "province  city" and the request gets the names, not the ids.
            case R.id.tv_submit:
                if (isSubmit.equals("1")) {
                    ((TextView) ll_select_province.getChildAt(0)).setText(province_name + "  " + city_name);
                    inletAddDevicePost.device_province = province_name;
                    inletAddDevicePost.device_city = city_name;
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private boolean Judge() {
        if (TextUtils.isEmpty(ids.getTid())) {

        }
        return false;
    }

    /**
     * Popup views are created on the first showPopUpWindow call and reused afterwards.
     */
    PopupWindow popupWindow;
    View view;
    View view_province;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_province;
    View view_city;
    private TextView tv_city;
    private ListView listView;

    /**
     * Builds the popup once, then on every show resets it to the province tab through
     * onClick(tv_province) and anchors it at the bottom of the layout view R.id.ll.
     */
    private void showPopUpWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view = View.inflate(context, R.layout.popupwindow_select_address, null);
            //加载屏幕适配器
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            //设置内容部分View
            popupWindow.setContentView(view);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(this);
            tv_submit = (TextView) view.findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(this);
            tv_province = (TextView) view.findViewById(R.id.tv_province);
            tv_province.setOnClickListener(this);
            view_province = view.findViewById(R.id.view_province);
            view_city = view.findViewById(R.id.view_city);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_city.setOnClickListener(this);
            listView = (ListView) view.findViewById(R.id.listView);
            // 设置背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击悬浮窗口之外的布局，关闭悬浮窗口
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // 刷新状态
            popupWindow.update();
            popupWindow.setFocusable(false);

        }
        onClick(tv_province);
        // 设置好参数后，显示
        popupWindow.showAtLocation(findViewById(R.id.ll),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * province and city hold list ids used for filtering; isSubmit is "1" only while a city
     * matching the current province is chosen.
     */
    private String province = "";
    private String city = "";
    private String isSubmit = "0";//0不能提交 1可以提交

    /**
     * onSuccess only stores the data; onEnd opens the popup whenever mInfo is non-null, so after
     * one success a later failed request still opens it with the earlier list.
     */
    private GetRentPost getRentPost = new GetRentPost(new AsyCallBack<GetRentPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetRentPost.Info info) throws Exception {
            mInfo = info;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // 省市数据未取到时不弹出
            if (mInfo != null) {
                showPopUpWindow();
            }
        }
    });

    /**
     * Shared buffer returned by getLists; each call clears it, so any earlier result held by a
     * caller changes too.
     */
    private List<GetRentPost.Province> lists = new ArrayList<>();

    /**
     * Returns entries whose parent_id equals the given id: "" gives top-level provinces, a
     * province id gives its cities. mInfo must already be loaded.
     */
    public List<GetRentPost.Province> getLists(String type) {
        lists.clear();
        for (int i = 0; i < mInfo.list.size(); i++) {
            if (mInfo.list.get(i).parent_id.equals(type)) {
                lists.add(mInfo.list.get(i));
            }
        }
        return lists;
    }

    /**
     * Which photo slot is awaiting a result; set just before the picker dialog opens.
     */
    private String pic_type = "";//1正面 2侧面 3铭牌
    /**
     * Receives each selection from the choice screens, replacing ids wholesale. An empty model,
     * brand attribute or brand id clears that name, so a choice screen that clears lower levels
     * also resets their gates here.
     */
    public class CallBakc implements AppCallBack {
        public void onDateChange(SyntheticalID Ids) {
            ids = Ids;
            if (TextUtils.isEmpty(Ids.getXid())) {
                device_model = "";
            } else {
                device_model = Ids.getxName();
            }
            if (TextUtils.isEmpty(Ids.getBid())) {
                device_brands = "";
            } else {
                device_brands = Ids.getBiName();
            }
            if (TextUtils.isEmpty(Ids.getPid1())) {
                device_brand = "";
            } else {
                device_brand = Ids.getpName1();
            }
            device_type = Ids.gettName();
            ((TextView) ll_select_type.getChildAt(0)).setText(device_type);
            device_name = Ids.getnName();
            ((TextView) ll_select_name.getChildAt(0)).setText(device_name);
            ((TextView) ll_model.getChildAt(1)).setText(device_model);
            ((TextView) ll_brand.getChildAt(1)).setText(device_brand);
            ((TextView) ll_brand_attribute.getChildAt(1)).setText(device_brands);

            //判断品牌属性2
            if (Ids.getPid2().equals("")) {
                ll_brand_2.setVisibility(View.GONE);
            } else {
                ll_brand_2.setVisibility(View.VISIBLE);
                ((TextView) ll_brand_2.getChildAt(1)).setText(Ids.getpName2());
            }
        }
    }


    /**
     * The album opens directly; the camera first asks for the CAMERA permission with request code
     * 100, which leads to onCamera when granted.
     */
    private void UploadPhotos() {
        new HeadDialog(context) {
            @Override
            protected void onAlbum() {
                AddDeviceActivity.this.startAlbum(null);
            }

            @Override
            protected void onCamera() {
                PermissionGen.needPermission(AddDeviceActivity.this, 100, Manifest.permission.CAMERA);
            }
        }.show();
    }

    /**
     * pic_type picks the slot: the path goes into the gate field and a File into the request. A
     * random UUID signature makes Glide treat each load as a new cache key, so a new file at the
     * same path is not served from cache.
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {
        if (pic_type.equals("1")) {
            pic_zheng = photoPath;
            iv_del_1.setVisibility(View.VISIBLE);
            inletAddDevicePost.pic_zheng = new File(photoPath);
            Glide.with(context).load(new File(photoPath)).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into(iv_1);
        }
        if (pic_type.equals("2")) {
            pic_ce = photoPath;
            Glide.with(context).load(new File(photoPath)).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into(iv_2);
            iv_del_2.setVisibility(View.VISIBLE);
            inletAddDevicePost.pic_ce = new File(photoPath);
        }
        if (pic_type.equals("3")) {
            pic_ming = photoPath;
            Glide.with(context).load(new File(photoPath)).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into(iv_3);
            iv_del_3.setVisibility(View.VISIBLE);
            inletAddDevicePost.pic_ming = new File(photoPath);
        }
    }


    /**
     * Photos are returned without cropping.
     */
    @Override
    protected AppCrop getCrop() {
        return new AppCrop().setCrop(false);
    }

    /**
     * Request code 100 matches the one used in UploadPhotos; PermissionGen calls this once the
     * camera permission is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void onCamera() {
        startCamera(null);
    }

    /**
     * Forwarding the result lets PermissionGen find and call the annotated success method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Edit-mode load: fills ids with both ids and names so the confirm step's parseInt calls have
     * values, sets the gate fields, and writes every view. Brand attribute "1" shows as domestic,
     * any other non-empty value as imported.
     */
    private IndexDeviceDetailPost indexDeviceDetailPost = new IndexDeviceDetailPost(new AsyCallBack<IndexDeviceDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexDeviceDetailPost.Info info) throws Exception {
            if (!TextUtils.isEmpty(info.device_brands)) {
                device_brands = info.device_brands.equals("1") ? "国产" : "进口";
                ids.setBid(info.device_brands);
                ids.setBiName(device_brands);
            }
            device_type = info.device_type;
            ids.settName(device_type);
            ids.setTid(info.device_type_id);
            device_name = info.device_name;
            ids.setnName(device_name);
            ids.setNid(info.device_name_id);
            device_brand = info.device_brand;
            ids.setpName1(device_brand);
            ids.setPid1(info.device_brand_id);
            device_model = info.device_mold;
            ids.setxName(device_model);
            ids.setXid(info.device_mold_id);
            device_create_time = info.device_create_time;
            province_name = info.device_province;
            city_name = info.device_city;

            // These are server-relative paths; non-empty values let confirm pass without picking
            // photos again, while the request's File fields are set only by resultPhotoPath.
            pic_zheng = info.pic_zheng;
            pic_ce = info.pic_ce;
            pic_ming = info.pic_ming;
            ((TextView) ll_brand_attribute.getChildAt(1)).setText(device_brands);
            ((TextView) ll_select_type.getChildAt(0)).setText(info.device_type);
            ((TextView) ll_select_name.getChildAt(0)).setText(info.device_name);
            ((TextView) ll_brand.getChildAt(1)).setText(info.device_brand);
            ((TextView) ll_model.getChildAt(1)).setText(info.device_mold);
            ((TextView) ll_day.getChildAt(1)).setText(info.device_create_time);
            //出厂编号
            et_code.setText(info.device_code);
            //操作手名称
            et_name.setText(info.admin_name);
            //手机号码
            et_phone.setText(info.admin_tel);
            //设备描述
            et_content.setText(info.device_content);
            tv_select_province.setText(info.device_province+"  "+info.device_city);
            et_street.setText(info.device_street);

            // Server photos are loaded by prefixing the base address; the delete icon is shown
            // only for photos that exist.
            if (!TextUtils.isEmpty(info.pic_zheng)) {
                Glide.with(context).load("https://device-platform.example/" + info.pic_zheng).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into(iv_1);
                iv_del_1.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(info.pic_ce)) {
                Glide.with(context).load("https://device-platform.example/" + info.pic_ce).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into(iv_2);
                iv_del_2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(info.pic_ming)) {
                Glide.with(context).load("https://device-platform.example/" + info.pic_ming).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into(iv_3);
                iv_del_3.setVisibility(View.VISIBLE);
            }
        }
    });
    /**
     * On code "200" the screen closes and the device list's registered callback is asked to
     * refresh; onEnd shows the server message for every outcome.
     */
    private InletAddDevicePost inletAddDevicePost = new InletAddDevicePost(new AsyCallBack<InletAddDevicePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, InletAddDevicePost.Info info) throws Exception {
            if (info.code.equals("200")) {
                finish();
                try {
                    // Throws when the device list has no registered callback; the exception is
                    // swallowed so closing still completes.
                    MyDeviceListActivity.CallBakc callBakc = getAppCallBack(MyDeviceListActivity.class);
                    callBakc.onDateChange();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Current selection ids and names shared with the choice screens; replaced by CallBakc, filled
     * by the detail load and read on confirm.
     */
    SyntheticalID ids = new SyntheticalID();


}
