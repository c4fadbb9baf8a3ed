/*
 * Loads one owned device's details using the id passed in the starting intent, and fills the
 * banner and text fields when the response arrives. The success callback first builds the banner's
 * image URLs from up to three picture paths. It then maps coded fields such as origin and status
 * to display labels.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexDeviceDetailPost;
import com.lc.longjianyunshang.views.DetailsAdvertView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceDetailsActivity extends BaseActivity {

    @BoundView(R.id.tv_device_brands)
    private TextView tv_device_brands;
    @BoundView(R.id.tv_classif)
    private TextView tv_classif;
    @BoundView(R.id.tv_manipulator)
    private TextView tv_manipulator;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.tv_brand)
    private TextView tv_brand;
    @BoundView(R.id.tv_model)
    private TextView tv_model;
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(R.id.tv_day)
    private TextView tv_day;
    @BoundView(R.id.tv_number)
    private TextView tv_number;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_count)
    private TextView tv_count;
    @BoundView(R.id.tv_time)
    private TextView tv_time;
    @BoundView(R.id.tv_see)
    private TextView tv_see;
    private List<String> pic_list = new ArrayList<>();
    @BoundView(R.id.details_banner_advert)
    private DetailsAdvertView advertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_decive_details);
        setGoneLine();
        setBack();
        setTitleName("自有设备详情");

        // The id comes from the intent extra "id", and the request is sent once, in onCreate.
        indexDeviceDetailPost.device_id=getIntent().getStringExtra("id");
        indexDeviceDetailPost.execute();
    }

    private IndexDeviceDetailPost indexDeviceDetailPost = new IndexDeviceDetailPost(new AsyCallBack<IndexDeviceDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexDeviceDetailPost.Info info) throws Exception {
            // Each non-empty path gets the fixed base URL prefix and is appended to the response's
            // own pic_list in pic_zheng, pic_ce, pic_ming order; empty or null paths are skipped,
            // so the banner gets zero to three extra images after whatever pic_list already held.
            if (!TextUtils.isEmpty(info.pic_zheng)) {
                info.pic_list.add("https://server.example/" + info.pic_zheng);
            }

            if (!TextUtils.isEmpty(info.pic_ce)) {
                info.pic_list.add("https://server.example/" + info.pic_ce);
            }

            if (!TextUtils.isEmpty(info.pic_ming)) {
                info.pic_list.add("https://server.example/" + info.pic_ming);
            }

            advertView.setItemList(info.pic_list);
            // Only "1" shows the domestic label; any other value shows the imported label.
            tv_device_brands.setText(info.device_brands.equals("1") ? "国产" : "进口");
            tv_classif.setText(info.device_type);
            tv_name.setText(info.device_name);
            tv_brand.setText(info.device_brand);
            tv_model.setText(info.device_mold);
            tv_day.setText(info.device_create_time);
            tv_number.setText(info.device_code);
            // Province, city and street are joined with no separator.
            tv_address.setText(info.device_province + info.device_city + info.device_street);
            tv_manipulator.setText(info.admin_name);
            tv_phone.setText(info.admin_tel);
            tv_count.setText(info.device_content);
            tv_time.setText("创建时间：" + info.create_time);

            // Cleared first, so a status outside "1" to "5" shows nothing; codes 1 to 5 map to
            // under review, idle, review failed, rented and bidding.
            tv_see.setText("");
            if (info.status.equals("1")) {
                tv_see.setText("审核中");
            } else if (info.status.equals("2")) {
                tv_see.setText("闲置");
            } else if (info.status.equals("3")) {
                tv_see.setText("审核失败");
            } else if (info.status.equals("4")) {
                tv_see.setText("租用");
            } else if (info.status.equals("5")) {
                tv_see.setText("竞价中");
            }
        }
    });
}
