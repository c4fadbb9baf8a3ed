/*
 * Shows one rental listing, fetched by the id passed in the "id" extra, by copying the reply's
 * fields into text views. The request object is built with the activity while id is still empty,
 * so onCreate must set postRentDetail.id from the intent before calling execute.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostRentDetail;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class RentDetailActivity extends BaseActivity {
    @BoundView(R.id.tv_type)
    private TextView tv_type;
    @BoundView(R.id.tv_shebei_classify)
    private TextView tv_shebei_classify;
    @BoundView(R.id.tv_shebei_name)
    private TextView tv_shebei_name;
    @BoundView(R.id.tv_shebei_brand)
    private TextView tv_shebei_brand;
    @BoundView(R.id.tv_shebei_no)
    private TextView tv_shebei_no;
    @BoundView(R.id.tv_chuchang_date)
    private TextView tv_chuchang_date;
    @BoundView(R.id.tv_rent_time)
    private TextView tv_rent_time;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_contact)
    private TextView tv_contact;
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    private String id = "";
    private PostRentDetail postRentDetail = new PostRentDetail(id, new AsyCallBack<PostRentDetail.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostRentDetail.Info info) throws Exception {
           // Type "1" shows "出租" and "2" shows "求租"; any other value leaves tv_type unchanged.
           if(info.type.equals("1")) {
               tv_type.setText("出租");
           }else if(info.type.equals("2")){
               tv_type.setText("求租");
           }
            tv_shebei_classify.setText(info.device_type);
            tv_shebei_name.setText(info.device_name);
            tv_shebei_brand.setText(info.device_banner);
            tv_shebei_no.setText(info.device_model);
            tv_chuchang_date.setText(info.year);
            // Start and end are joined by an em dash, e.g. start "A" and end "B" show as "A—B";
            // the address parts are joined with no separator.
            tv_rent_time.setText(info.start + "—" + info.end);
            tv_address.setText(info.province + info.city + info.detail);
            tv_contact.setText(info.name);
            tv_phone.setText(info.tel);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_detail);
        setBack();
        setTitleName("出租求租");
        // Overwrites the empty id given at construction; without this the request would carry "".
        id = getIntent().getStringExtra("id");
        postRentDetail.id = id;
        postRentDetail.execute(context);
    }
}
