/*
 * Fills an about screen: the app name and version name go into two text views, the agreement line
 * becomes two tappable titles that each open a fixed web page, and the customer-service line shows
 * one contact or is hidden. All the work happens in initListener, which reads the bound fields, so
 * it must run only after binding. initData and initView are empty.
 */
package com.minotia.typhoon.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.selnovel.common.base.MBaseFragment;
import com.minotia.client.bean.CustomerServiceInfo;
import com.syberel.advert_helper.adv.utils.AppConfigUtils;

import app.config.AppConfig;

public class AboutFragment extends MBaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_customer_server)
    TextView tvCustomerServer;

    @Override
    public int getLayoutId() {
        // The layout must hold tv_name, tv_version, tv_agreement, iv_logo and tv_customer_server
        // for the binder, plus tv_icp_code for initListener.
        return R.layout.fragment_about;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initListener(View rootView) {
        // The ICP view is found with plain findViewById, so unlike the bound fields its presence
        // is not checked here; AppConfigUtils receives whatever is found.
        AppConfigUtils.setAppICPCode(rootView.findViewById(R.id.tv_icp_code));
        tvName.setText(AppUtils.getAppName());
        // The version text is read from AppConfig.getInstance(), while the name comes from
        // AppUtils.
        tvVersion.setText(AppConfig.getInstance().getVersionName());
        // SpanUtils builds the line in order, and each setClickSpan styles only the segment
        // appended just before it. So only the two bracketed titles are tappable, and the joining
        // character between them stays plain text. create() writes the result into tvAgreement.
        SpanUtils.with(tvAgreement)
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        // ACTION_VIEW lets the system choose the app that shows the user-agreement
                        // page; startActivity throws ActivityNotFoundException if nothing can
                        // handle the link.
                        Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("http://www.legal-docs.example/fcfebd3b-08f5-45be-822a-288944409aca.html"));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overriding updateDrawState without calling super drops ClickableSpan's
                        // default link colour and underline, so the title keeps the TextView's
                        // normal look, with only linear text switched off.
                        ds.setLinearText(false);
                    }
                })
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        // Same as the first span, but for the privacy-policy page.
                        Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("http://www.legal-docs.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html"));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setLinearText(false);
                    }
                })
                .create();

        // The CustomerServiceInfo singleton is read once here; nothing on this screen redraws the
        // line if that object changes later.
        showCustomerServiceInfo(CustomerServiceInfo.getInstance());
    }

    /**
     * Shows at most one contact, in priority order: email, then QQ, then mobile. The first value
     * that passes ObjectUtils.isNotEmpty wins. The view is hidden when ObjectUtils.isNotEmpty fails or no value passes.
     */
    private void showCustomerServiceInfo(CustomerServiceInfo customerServiceInfo) {
        if (ObjectUtils.isNotEmpty(customerServiceInfo)) {
            if (ObjectUtils.isNotEmpty(customerServiceInfo.getEmail())) {
                // Example: with an empty email and a QQ value of "12345", the text becomes "QQ:
                // 12345" and the view is shown.
                tvCustomerServer.setText("Email: " + customerServiceInfo.getEmail());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(customerServiceInfo.getQq())) {
                tvCustomerServer.setText("QQ: " + customerServiceInfo.getQq());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(customerServiceInfo.getMobile())) {
                tvCustomerServer.setText("Mobile: " + customerServiceInfo.getMobile());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else {
                tvCustomerServer.setVisibility(View.GONE);
            }
        } else {
            tvCustomerServer.setVisibility(View.GONE);
        }
    }
}
