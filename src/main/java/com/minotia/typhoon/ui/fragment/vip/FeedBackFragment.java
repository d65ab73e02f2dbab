/*
 * Collects feedback text plus an optional phone number and submits it through ApiClient, and shows
 * one support contact in tvCustomerServer. initData first renders the contact from the cached
 * CustomerServiceInfo singleton. It then requests fresh contact data and re-renders with the
 * converted response, so the label may change once after the screen appears. Both requests are
 * tied to this fragment through AutoDisposeHelper. A successful submission opens a confirmation
 * dialog, and failures of the contact request are only logged.
 */
package com.minotia.typhoon.ui.fragment.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.selnovel.common.base.MBaseFragment;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.vip.bean.response.Res_ServerCustomer;
import com.minotia.model.Optional;
import com.minotia.utils.RxObserver;

import app.common.DialogHelper;

import app.util.AppLogger;
import app.util.TextViews;

import per.goweii.anylayer.Layer;

import api.ApiClient;

import app.rx.AutoDisposeHelper;

/**
 * @describe 意见反馈
 */
public class FeedBackFragment extends MBaseFragment {
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_customer_server)
    TextView tvCustomerServer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        // Renders immediately from cached data so the label is filled while the request is still
        // in flight.
        showServerContact(CustomerServiceInfo.getInstance());
        ApiClient.getInstance().getCustomerServer()
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<Res_ServerCustomer>(activity, false) {
                    @Override
                    public void showError(int errorCode, String errorMessage) {
                        // A failed refresh leaves the cached contact on screen; nothing is shown
                        // to the user.
                        AppLogger.tag(tag).d("errorCode:%s, errorMessage:%s", errorCode, errorMessage);
                    }

                    @Override
                    public void handleData(@NonNull Res_ServerCustomer serverCustomer) {
                        showServerContact(serverCustomer.convertCustomerServerInfo());
                    }
                });
    }

    /**
     * Shows exactly one contact, chosen by priority: email, then QQ, then mobile. For example, an
     * empty email and a QQ of 12345 give "QQ: 12345". A null info, or all three fields empty,
     * hides the label.
     */
    public final void showServerContact(CustomerServiceInfo serverInfo) {
        if (ObjectUtils.isNotEmpty(serverInfo)) {
            if (ObjectUtils.isNotEmpty(serverInfo.getEmail())) {
                tvCustomerServer.setText("Email: " + serverInfo.getEmail());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(serverInfo.getQq())) {
                tvCustomerServer.setText("QQ: " + serverInfo.getQq());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(serverInfo.getMobile())) {
                tvCustomerServer.setText("Mobile: " + serverInfo.getMobile());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else {
                tvCustomerServer.setVisibility(View.GONE);
            }
        }else {
            tvCustomerServer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(@NonNull View view) {

    }

    @Override
    public void initListener(@NonNull View view) {

    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // The keyboard is hidden before validation, so it closes even when the submit is rejected.
        KeyboardUtils.hideSoftInput(activity);
        String content = TextViews.getTrimmedText(edtContent);
        String mobile = TextViews.getTrimmedText(edtPhone);
        // Only the content is required, and content that trims to empty is rejected. The phone may
        // be empty and is sent as it is.
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入您的意见或建议");
            return;
        }
        ApiClient.getInstance().submitFeedback(mobile, content, null)
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<Optional<Object>>(activity, true) {
                    @Override
                    public void handleData(@NonNull Optional<Object> objectOptional) {
                        // The success dialog is the only feedback. Closing it closes the whole
                        // host activity, not just this fragment.
                        DialogHelper.showSimpleDialog(activity, R.layout.dialog_feedback_succeed, new DialogHelper.DialogCallback() {
                            @Override
                            public void onLeftClick(Object tag, @NonNull Layer anyLayer) {
                                finishActivity();
                            }
                        });
                    }
                });
    }
}
