/*
 * Runs the feedback form. On start it shows a contact line from the cached `CustomerServiceInfo`,
 * then replaces it with the server's copy. Submitting sends the trimmed content and phone through
 * `leaveMessage`. On success it shows a dialog whose left button finishes the activity.
 */
package com.minotia.typhoon.ui.fragment.sqm;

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
import com.minotia.utils.RxObserver;

import app.common.DialogHelper;
import app.util.AppLogger;
import rx.AutoDisposeHelper;
import app.util.TextViews;
import app.api.SqmCommonApiService;
import com.minotia.model.Optional;

import per.goweii.anylayer.Layer;

public class FeedBackFragment extends MBaseFragment {

    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_customer_server)
    TextView tvCustomerServer;

    /**
     * Shows only one contact, chosen in the order Email, then QQ, then Mobile. For example, with
     * an empty email and QQ "123" it shows "QQ: 123". With no contact at all, or a null or empty
     * info, the line is hidden.
     */
    public final void showContactInfo(CustomerServiceInfo info) {
        if (ObjectUtils.isNotEmpty(info)) {
            if (ObjectUtils.isNotEmpty(info.getEmail())) {
                tvCustomerServer.setText("Email: " + info.getEmail());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(info.getQq())) {
                tvCustomerServer.setText("QQ: " + info.getQq());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(info.getMobile())) {
                tvCustomerServer.setText("Mobile: " + info.getMobile());
                tvCustomerServer.setVisibility(View.VISIBLE);
            } else {
                tvCustomerServer.setVisibility(View.GONE);
            }
        } else {
            tvCustomerServer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initData(@NonNull Bundle data) {
        // The cached singleton is shown first so a contact line can appear before the network
        // responds; `handleData` then overwrites it.
        showContactInfo(CustomerServiceInfo.getInstance());
        SqmCommonApiService.getInstance()
                .getCustomerServiceInfo()
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<CustomerServiceInfo>(activity, false) {
                    // A failure is only logged, so the cached contact line stays on screen.
                    @Override
                    public void showError(int errorCode, String errorMessage) {
                        AppLogger.tag(FeedBackFragment.this.tag).d("errorCode:%s, errorMessage:%s", errorCode, errorMessage);
                    }

                    @Override
                    public void handleData(CustomerServiceInfo data) {
                        showContactInfo(data);
                    }
                });
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // The keyboard is hidden first, so it does not cover the toast or the dialog that follows.
        KeyboardUtils.hideSoftInput(activity);
        String content = TextViews.getTrimmedText(edtContent);
        String phone = TextViews.getTrimmedText(edtPhone);
        // Only the content is required; the phone may be empty and is sent as entered after
        // trimming.
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入您的意见或建议");
            return;
        }
        SqmCommonApiService.getInstance().leaveMessage(phone, content)
                .as(AutoDisposeHelper.autoDispose(this))
                .subscribe(new RxObserver<Optional<Void>>(activity, true) {
                    @Override
                    public void handleData(Optional<Void> data) {
                        DialogHelper.showSimpleDialog(FeedBackFragment.this.activity,
                                R.layout.dialog_feedback_succeed, new DialogHelper.DialogCallback() {
                                    @Override
                                    public void onLeftClick(Object params, Layer dialog) {
                                        // Leaving through the dialog's left button closes the
                                        // whole hosting activity, not just this fragment.
                                        FeedBackFragment.this.finishActivity();
                                    }
                                });
                    }
                });
    }
}
