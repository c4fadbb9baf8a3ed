/*
 * Collects user feedback made of a type and a free-text description, then submits it. The feedback
 * types come from the server into a grid. The selected title is kept in the shared field types,
 * which is set both by the server's preselected flag and by grid clicks. The submit button sends
 * types and the trimmed text only when both are non-empty, and the activity closes on success. The
 * four title TextViews act as a separate visual toggle and do not change types.
 */
package com.lc.longjianyunshang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.FeedbackTypeAdapter;
import com.lc.longjianyunshang.conn.IndexFeedbackPost;
import com.lc.longjianyunshang.conn.IndexFeedbackTypePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.tv_title1, isClick = true)
    private TextView tv_title1;

    @BoundView(value = R.id.tv_title2, isClick = true)
    private TextView tv_title2;

    @BoundView(value = R.id.tv_title3, isClick = true)
    private TextView tv_title3;

    @BoundView(value = R.id.tv_title4, isClick = true)
    private TextView tv_title4;

    @BoundView(R.id.appAdaptGrid)
    private AppAdaptGrid appAdaptGrid;

    private FeedbackTypeAdapter adapter;

    /**
     * Starts empty and is replaced by the server's list. The grid has no adapter until then, so no
     * item click can read it before it is filled.
     */
    private List<IndexFeedbackTypePost.TypeList> list = new ArrayList<>();

    private IndexFeedbackTypePost indexFeedbackTypePost = new IndexFeedbackTypePost(new AsyCallBack<IndexFeedbackTypePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexFeedbackTypePost.Info info) throws Exception {
            list = info.typeLists;
            adapter = new FeedbackTypeAdapter(context, list);
            appAdaptGrid.setAdapter(adapter);
            // If several items arrive flagged as selected, the last one wins. If none is flagged,
            // types stays empty and submit asks the user to choose a type.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect) {
                    types = list.get(i).title;
                }
            }
        }
    });

    @BoundView(R.id.et_content)
    private EditText et_content;

    @BoundView(value = R.id.tv_submit, isClick = true)
    private TextView tv_submit;

    /**
     * An empty string means no type is chosen yet. The submit check relies on this value.
     */
    private String types = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setBack();
        setTitleName("意见反馈");

        indexFeedbackTypePost.execute();

        // A click makes exactly one item selected: types takes its title, every flag is cleared,
        // and then only the clicked item's flag is set. The adapter is notified so the grid
        // redraws the new state.
        appAdaptGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                types = list.get(position).title;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = false;
                }
                list.get(position).isSelect = true;
                adapter.notifyDataSetChanged();
            }
        });

        // While a finger is on the text field, the parent is told not to intercept touches, so a
        // long text can scroll inside a scrolling parent. Returning false lets the EditText still
        // handle the event itself.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要拦截本控件点击事件
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Only ACTION_UP hands interception back. After lifting the finger, the
                        // parent can scroll again on the next gesture.
                        v.getParent().requestDisallowInterceptTouchEvent(false);//如果抬起，都通知父控件拦截事件
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:

                // The type is checked before the content, so the user sees the type message first
                // when both are missing.
                if (TextUtils.isEmpty(types)) {
                    UtilToast.show("请选择反馈类型");
                    return;
                }

                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    UtilToast.show("请输入您要反馈的详细内容");
                    return;
                }
                // A new request is built on each tap. onSuccess closes the screen, while onEnd
                // shows the server's message in every case.
                new IndexFeedbackPost(types, et_content.getText().toString().trim(), new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object data) throws Exception {
                        finish();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                }).execute();

                break;
            // Each title case highlights only the tapped title and resets the other three, so at
            // most one title looks checked.
            case R.id.tv_title1:
                setType(tv_title1, true);
                setType(tv_title2, false);
                setType(tv_title3, false);
                setType(tv_title4, false);
                break;
            case R.id.tv_title2:
                setType(tv_title1, false);
                setType(tv_title2, true);
                setType(tv_title3, false);
                setType(tv_title4, false);
                break;
            case R.id.tv_title3:
                setType(tv_title1, false);
                setType(tv_title2, false);
                setType(tv_title3, true);
                setType(tv_title4, false);
                break;
            case R.id.tv_title4:
                setType(tv_title1, false);
                setType(tv_title2, false);
                setType(tv_title3, false);
                setType(tv_title4, true);
                break;
        }
    }

    /**
     * Checked titles get white text on the solid blue background. Unchecked titles get blue text
     * on the blue-bordered white background.
     */
    public void setType(TextView tv, boolean ischeck) {
        tv.setTextColor(ischeck ? Color.parseColor("#ffffff") : Color.parseColor("#0388ff"));
        tv.setBackgroundResource(ischeck ? R.drawable.blue_bg : R.drawable.blue_bian_white_bg);
    }
}
