/*
 * Guide screen that hands three inflated pages to the base class through createPageViews, and the
 * base class's initData builds the pager and indicator from them. Tapping anywhere on the last
 * page opens the main screen and finishes this activity, so pressing back from the main screen
 * does not return to the guide. The status bar is made transparent, and the content is drawn
 * beneath it.
 */
package com.minotia.typhoon.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.lalawangluo.typhoon.R;

import com.gyf.immersionbar.ImmersionBar;
import com.selnovel.common.base.app.activity.BaseGuideActivity;

import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseGuideActivity {
	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.guide_activity;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The base class builds the pager and indicator from createPageViews.
		super.initData(savedInstanceState);
	}

	@Override
	public void initListener(Bundle savedInstanceState) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {

	}

	@Override
	public void setStatusBar() {
		ImmersionBar.with(this).transparentBar().fitsSystemWindows(false).init();
	}


	@Override
	public List<View> createPageViews(Context mContext) {
		List<View> pageViews = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The pages are inflated with a null parent, so the root tag's layout attributes are
		// ignored until the pager adds each view.
		View layout1 = inflater.inflate(R.layout.guide_layout_1, null);
		View layout2 = inflater.inflate(R.layout.guide_layout_2, null);
		View layout3 = inflater.inflate(R.layout.guide_layout_3, null);
		pageViews.add(layout1);
		pageViews.add(layout2);
		pageViews.add(layout3);
		// Only the third page reacts to a tap, so the first two can only be swiped past.
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMainActivity();
			}
		});
		return pageViews;
	}


	public final void goMainActivity(){
		Navigator.startActivity(this, MainActivity.class);
		finish();
	}

}
