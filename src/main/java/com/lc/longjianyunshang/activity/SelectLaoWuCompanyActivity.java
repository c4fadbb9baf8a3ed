/*
 * Lets the user pick a company from a server-loaded list and hands the choice back to the
 * demand-plan screen. Each load sets a title filter and the company_class extra from the launching
 * intent on the shared IndexSerShopPost request, then executes it. The success callback refills
 * the one list the adapter holds. Loads run on open with an empty title, on a keyboard search
 * action with the typed text, and on cancel with the field reset. Tapping a row passes it to
 * LaoWuDemandPlanActivity's static listener, if set, and closes this screen.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.LaoWuCompanyAdapter;
import com.lc.longjianyunshang.conn.IndexSerShopPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;

import java.util.ArrayList;
import java.util.List;

public class SelectLaoWuCompanyActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.tv_cancel)
    private TextView tv_cancel;
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    @BoundView(R.id.et_company_name)
    private EditText et_company_name;
    private LaoWuCompanyAdapter laoWuCompanyAdapter;

    /**
     * Backing list shared with the adapter; it is only cleared and refilled, never replaced, so
     * the adapter keeps seeing the current rows.
     */
    private List<IndexSerShopPost.DataList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        setBack();
        setTitleName("劳务需求计划");
        // An empty title loads the list for the given company_class with no name filter.
        indexSerShopPost.title = "";
        indexSerShopPost.company_class = getIntent().getStringExtra("company_class");
        indexSerShopPost.execute();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(laoWuCompanyAdapter = new LaoWuCompanyAdapter(context, list));
        laoWuCompanyAdapter.setOnItemClickListener(new LaoWuCompanyAdapter.OnItemClickListener() {
            @Override
            public void onClick(IndexSerShopPost.DataList dataList) {
                // The listener is a static field on another screen, so it may be null; in that
                // case the screen still closes without passing a result.
                if (LaoWuDemandPlanActivity.setCompanyListener != null) {
                    LaoWuDemandPlanActivity.setCompanyListener.setCompany(dataList);
                }
                finish();
            }
        });
        et_company_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_company_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Runs for any editor action that is reported, using the trimmed text so
                // surrounding spaces don't reach the filter.
                indexSerShopPost.title = et_company_name.getText().toString().trim();
                indexSerShopPost.company_class = getIntent().getStringExtra("company_class");
                indexSerShopPost.execute();
                UtilKeyBoard.closeKeybord(et_company_name);
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                et_company_name.setText("");
                indexSerShopPost.title = "";
                indexSerShopPost.company_class = getIntent().getStringExtra("company_class");
                indexSerShopPost.execute();
                break;
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate sets its fields and
     * executes it.
     */
    public IndexSerShopPost indexSerShopPost = new IndexSerShopPost(new AsyCallBack<IndexSerShopPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexSerShopPost.Info info) throws Exception {
            list.clear();
            list.addAll(info.mList);
            laoWuCompanyAdapter.notifyDataSetChanged();
        }
    });
}
