/*
 * Title-bar helpers like those in BaseActivity, for screens built on the picture base class; this
 * base neither registers with the application nor scales the layout.
 */
package com.lc.longjianyunshang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.activity.AppV4PictureActivity;

public abstract class BasePictureActivity extends AppV4PictureActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public void setTitleName(String s){
		// Any exception, including a layout without the title view, is swallowed, so the title
		// just stays unchanged.
		try {
			((TextView)findViewById(R.id.title_tv)).setText(s);
		} catch (Exception e) {
		}
	}
	
	public void setBack(){
		findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes first, then hides the soft keyboard only when a focused view exists and
				// still has a window token.
				finish();
				//软键盘隐藏
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (BasePictureActivity.this.getCurrentFocus()!=null && BasePictureActivity.this.getCurrentFocus().getWindowToken()!=null) {

		            imm.hideSoftInputFromWindow(BasePictureActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        }
			}
		});
	}
	public void setGoneLine(){
		findViewById(R.id.title_bottom_line_tv).setVisibility(View.GONE);
	}

}
