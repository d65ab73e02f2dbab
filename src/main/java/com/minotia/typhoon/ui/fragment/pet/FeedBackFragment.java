/*
 * Collects a written opinion and an optional phone number and sends them as feedback, while also
 * showing one customer-service contact. initData first paints the contact from the cached
 * CustomerServiceInfo, then fetches fresh data and repaints on success. A fetch error is only
 * logged, so the cached contact stays. Submitting hides the keyboard, requires a non-empty trimmed
 * opinion, and on success shows a dialog whose left button closes the host activity.
 */
package com.minotia.typhoon.ui.fragment.pet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lalawangluo.typhoon.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.selnovel.common.base.MBaseFragment;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.pet.bean.response.Res_ServerCustomer;
import com.minotia.model.Optional;
import com.minotia.utils.RxObserver;

import app.common.DialogHelper;

import app.util.AppLogger;
import app.util.TextViews;

import app.petapi.PetApiServiceHelper;

import per.goweii.anylayer.Layer;

import rx.AutoDisposeHelper;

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
        // Showing the cached value first fills the line before the request returns.
        showCustomerServiceInfo(CustomerServiceInfo.getInstance());
        PetApiServiceHelper.getInstance().fetchCustomerService()
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<Res_ServerCustomer>(activity, false) {
                    @Override
                    public void handleData(Res_ServerCustomer serverCustomer) {
                        // Server data is converted to the same CustomerServiceInfo shape, so one
                        // display method serves both the cached and the fetched source.
                        showCustomerServiceInfo(serverCustomer.convertCustomerServerInfo());
                    }

                    @Override
                    public void showError(int code, String msg) {
                        // The error is logged at debug level only; the user sees no message, and
                        // the line keeps whatever was shown last.
                        AppLogger.tag(simpleName).d("errorCode:%s, errorMessage:%s", code, msg);
                    }
                });
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initListener(View rootView) {

    }

    /**
     * Picks the first non-empty contact in the order email, QQ, mobile. Example: an empty email
     * and a QQ of "12345" set the text to "QQ: 12345". A null info, or three empty values, hide
     * the view with GONE, so it takes no layout space.
     */
    private void showCustomerServiceInfo(CustomerServiceInfo customerServiceInfo) {
        if (ObjectUtils.isNotEmpty(customerServiceInfo)) {
            if (ObjectUtils.isNotEmpty(customerServiceInfo.getEmail())) {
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


    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // The keyboard is hidden before validation, so it also goes away when the empty-content
        // toast appears.
        KeyboardUtils.hideSoftInput(activity);
        String content = TextViews.getTrimmedText(edtContent);
        String phone = TextViews.getTrimmedText(edtPhone);
        // Only content is required. An input of spaces alone trims to "" and stops here with a
        // toast asking for an opinion or suggestion, while an empty phone is still sent.
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入您的意见或建议");
            return;
        }
        // No showError is overridden on this observer, so failures go to RxObserver's own
        // handling.
        PetApiServiceHelper.getInstance().submitFeedback(phone, content, null)
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<Optional<Object>>(activity, true) {
                    @Override
                    public void handleData(Optional<Object> data) {
                        DialogHelper.showSimpleDialog(activity, R.layout.dialog_feedback_succeed, new DialogHelper.DialogCallback() {
                            @Override
                            public void onLeftClick(Object o, Layer iDialog) {
                                // The host activity closes only when the user taps the dialog's
                                // left button, so the success dialog stays on screen until then.
                                finishActivity();
                            }
                        });
                    }
                });

    }
}
