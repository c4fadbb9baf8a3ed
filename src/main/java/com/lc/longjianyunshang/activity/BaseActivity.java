/*
 * A base screen for the app's activities. Each instance is registered with the shared
 * BaseApplication.INSTANCE on creation and removed on destruction. The whole window is scaled
 * after each layout is set. Helpers fill a common title bar. They look views up by fixed ids, so
 * call them only after setContentView has put a layout with those ids in place.
 */
package com.lc.longjianyunshang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class BaseActivity extends AppV4Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with finishActivity in onDestroy, so the application tracks this activity from
		// creation until destruction.
		BaseApplication.INSTANCE.addActivity(this);

	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView so the inflated layout is already under the decor view
		// when the scale helper walks it; only the int overload is overridden here.
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.INSTANCE.finishActivity(this);
	}
	
	/**
	 * findViewById returns null when the current layout lacks the id, so these helpers throw
	 * NullPointerException on a layout without the title bar views.
	 */
	public void setGoneLine(){
		findViewById(R.id.title_bottom_line_tv).setVisibility(View.GONE);
	}
	public void setBack(){
		findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The activity is finished first; the keyboard is hidden afterwards through the
				// view that still has focus, and the null checks skip this when nothing is focused
				// or it has no window.
				finish();
				//软键盘隐藏
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (BaseActivity.this.getCurrentFocus()!=null && BaseActivity.this.getCurrentFocus().getWindowToken()!=null) {

		            imm.hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        }
			}
		});
	}
	public void setTitleName(String titleName){
		findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title_tv)).setText(titleName);
	}
	public void setTitleRightNameNo(String titleName){
		findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title_right_tv)).setText(titleName);
	}
	public void setTitleRightName(String titleName,View.OnClickListener click){
		findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title_right_tv)).setText(titleName);
		findViewById(R.id.title_right_tv).setOnClickListener(click);
	}
	/**
	 * titleimg is a drawable resource id; the listener passed in replaces any earlier one on the
	 * right icon.
	 */
	public void setTitleRightImg(int titleimg,View.OnClickListener click){
		findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.title_right_iv)).setImageResource(titleimg);
		findViewById(R.id.title_right_iv).setOnClickListener(click);
	}
}
