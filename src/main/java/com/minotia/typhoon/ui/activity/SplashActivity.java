/*
 * Splash screen whose base class handles the agreement dialog and the advert, then calls
 * goMainActivity or goGuideActivity, each of which finishes this activity after starting the next.
 * The agreement callbacks pass the user's decision to the map and location SDKs' privacy settings.
 * The agreement and privacy addresses match those MainActivity returns.
 */
package com.minotia.typhoon.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.syberel.advert_helper.R;
import com.syberel.advert_helper.adv.AgreementStyle;
import com.syberel.advert_helper.adv.BaseSplashActivity;

import app.util.Navigator;

import java.util.Collections;
import java.util.List;

public class SplashActivity extends BaseSplashActivity {

	@Override
	public List<String> getCanIgnoreAgreementChannels() {
		// Returns a single channel name, and the base class decides how it treats the channels in
		// this list.
		return Collections.singletonList("samsung");
	}

	@Override
	public AgreementStyle getAgreementStyle() {
		return AgreementStyle.STYLE_01;
	}

	@Override
	public void goMainActivity() {
		Navigator.startActivity(SplashActivity.this, MainActivity.class);
		finish();
	}

	@Override
	public void goGuideActivity() {
		Navigator.startActivity(SplashActivity.this, GuideActivity.class);
		finish();
	}

	@Override
	public String getUserAgreementUrl() {
		return "http://www.weatherapp.example/fcfebd3b-08f5-45be-822a-288944409aca.html";
	}

	@Override
	public String getPrivacyPolicyUrl() {
		return "http://www.weatherapp.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html";
	}

	@Override
	public void onUserAcceptAgreement() {
		//隐私协议同意后配置
		AMapLocationClient.updatePrivacyAgree(this, true);
		// Both SDKs receive the same answer, so location and maps stay consistent with the user's
		// choice.
		MapsInitializer.updatePrivacyAgree(this, true);
	}

	@Override
	public void onUserRejectAgreement() {
		//隐私协议拒绝后配置
		AMapLocationClient.updatePrivacyAgree(this, false);
		MapsInitializer.updatePrivacyAgree(this, false);
	}

	@Override
	public void onShowUserAgreement() {
		//高德地图库涉及到的隐私协议
		AMapLocationClient.updatePrivacyShow(this, true, true);
		// The two true flags report that the privacy text includes these SDKs' terms and that it
		// was shown.
		MapsInitializer.updatePrivacyShow(this, true, true);
	}

	@Override
	public ViewGroup getAdvContainer() {
		// The container id comes from the advert library's resources, while the layout and skip
		// view ids come from the app's own, so the splash layout must define all of them.
		ViewGroup container = findViewById(R.id.rl_content);
		return container;
	}

	@Override
	public int getLayoutResID() {
		return cn.lalawangluo.typhoon.R.layout.splash_activity;
	}

	@Override
	public TextView getAdvSkipView() {
		return findViewById(cn.lalawangluo.typhoon.R.id.tv_skip);
	}

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		super.initView(savedInstanceState);
	}

}
