/*
 * Collects a labour demand plan: the user picks a category from a two-item dialog, picks a company
 * on SelectLaoWuCompanyActivity, types a project name and a description, and submits through
 * NeedSerWritePost. The chosen company arrives through the static setCompanyListener, which stores
 * its id in service_name. Submitting checks the four values in order and, on a "200" reply,
 * notifies the PlanFragment callback and finishes both this screen and SelectDemandPlanActivity.
 */
package com.lc.longjianyunshang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexSerShopPost;
import com.lc.longjianyunshang.conn.NeedSerWritePost;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.fragment.PlanFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LaoWuDemandPlanActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_select_classify)
    private LinearLayout ll_select_classify;
    @BoundView(R.id.tv_select_classify)
    private TextView tv_select_classify;
    @BoundView(isClick = true, value = R.id.ll_select_company)
    private LinearLayout ll_select_company;
    @BoundView(R.id.tv_select_company)
    private TextView tv_select_company;
    @BoundView(R.id.et_project_name)
    private EditText et_project_name;
    @BoundView(R.id.et_detail_describe)
    private EditText et_detail_describe;
    @BoundView(isClick = true, value = R.id.tv_submit_publish)
    private TextView tv_submit_publish;

    /**
     * Backs the category dialog; cleared before each opening so the two options never repeat.
     */
    private List<String> list_a = new ArrayList<>();
    /**
     * Category label as shown to the user; while empty it blocks both the company picker and
     * submitting.
     */
    private String service_type = "";
    /**
     * Holds the chosen company's id, not its title, and is reset to empty whenever the category
     * changes.
     */
    private String service_name = "";
    private String pro_name = "";
    private String service_content = "";

    private NeedSerWritePost needSerWritePost = new NeedSerWritePost(new AsyCallBack<NeedSerWritePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedSerWritePost.Info info) throws Exception {
            if (info.code.equals("200")) {
                // Any exception from the callback lookup or cast is swallowed, so the
                // finishActivity call below still runs.
                try {
                    ((PlanFragment.CallBakc) getAppCallBack(PlanFragment.class)).onDateChange(3);
                } catch (Exception e) {

                }
                BaseApplication.INSTANCE.finishActivity(LaoWuDemandPlanActivity.class, SelectDemandPlanActivity.class);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laowu_demand_plan);
        setBack();
        setTitleName("劳务需求计划");
        setCompanyListener = new SetCompanyListener() {
            @Override
            public void setCompany(IndexSerShopPost.DataList dataList) {
                // The id goes into service_name while the label shows title plus remark as the
                // score, e.g. title A with remark 4.5 shows A(评分4.5).
                service_name = dataList.id;
                tv_select_company.setText(dataList.title + "(评分" + dataList.remark + ")");
            }
        };
        //描述说明触摸监听
        et_detail_describe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸的是输入画的,回调父布局不拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Releasing on ACTION_UP hands later gestures back to the parent; returning false
                // leaves the EditText's own touch handling in place.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard using the clicked view's window token.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.ll_select_classify:
                list_a.clear();
                list_a.add("劳务供应商");
                list_a.add("专业分包供应商");
                new SelectCurrencyDialog(context, "请选择劳务分类", list_a) {
                    @Override
                    public void onComplete(int pos) {
                        service_type = list_a.get(pos);
                        tv_select_classify.setText(list_a.get(pos));
                        // The company picker is filtered by category, so a new category
                        // invalidates the chosen company and both its id and label are reset.
                        service_name = "";
                        tv_select_company.setText("请选择合作的劳务公司");
                        dismiss();
                    }
                }.show();
                break;
            case R.id.ll_select_company:
                if (TextUtils.isEmpty(service_type)) {
                    UtilToast.show("请选择劳务分类");
                } else {
                    Log.e("请选择劳务分类", service_type);
                    // The picker gets company_class "1" for the first option and "2" for the
                    // other.
                    startActivity(new Intent(context, SelectLaoWuCompanyActivity.class).putExtra("company_class", (service_type.equals("劳务供应商") ? "1" : "2")));
                }
                break;
            case R.id.tv_submit_publish:
                // Trimmed before the checks, so input made only of spaces counts as empty.
                pro_name = et_project_name.getText().toString().trim();
                service_content = et_detail_describe.getText().toString().trim();
                // Checks run in form order and stop at the first empty value with its own toast;
                // only when all four are set is the request filled and sent.
                if (TextUtils.isEmpty(service_type)) {
                    UtilToast.show("请选择劳务分类");
                } else if (TextUtils.isEmpty(service_name)) {
                    UtilToast.show("请选择合作的劳务公司");
                } else if (TextUtils.isEmpty(pro_name)) {
                    UtilToast.show("请输入项目名称");
                } else if (TextUtils.isEmpty(service_content)) {
                    UtilToast.show("请输入需求的详细描述");
                } else {
                    needSerWritePost.service_type = service_type;
                    needSerWritePost.service_name = service_name;
                    needSerWritePost.pro_name = pro_name;
                    needSerWritePost.service_content = service_content;
                    needSerWritePost.execute();
                }
                break;
        }
    }

    /**
     * Static, so any class can call it while it is set; assigned in onCreate and cleared in
     * onDestroy, so it is null when this form is not open.
     */
    public static SetCompanyListener setCompanyListener;

    public abstract class SetCompanyListener {
        public abstract void setCompany(IndexSerShopPost.DataList dataList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setCompanyListener = null;
    }
}
