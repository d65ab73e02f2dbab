/*
 * Base dialog fragment for the WeChat login, pay and share fragments. It shows a tiny empty
 * layout. In onViewCreated it either shows a toast and schedules a dismiss when
 * WechatLauncher.callback is unset, or builds and registers wxApi from the WxAppId string.
 * Subclasses call super.onViewCreated first and act only when wxApi is non-null.
 */
package com.thl.wechatutils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thl.tencentutils.R;

import wechat.callback.WechatLauncher;

public class BaseWechatFragment extends DialogFragment {

    public IWXAPI wxApi;

    private void dismissIfAdded() {
        // The delayed call can run after the fragment is gone, so it dismisses only while the
        // fragment is still added.
        if (isAdded() && !isDetached()) {
            dismissAllowingStateLoss();
        }
    }

    public void scheduleDismiss() {
        View view = getView();
        if (view != null) {
            // Dismisses 500 ms later. Nothing is scheduled if the view does not exist.
            view.postDelayed(this::dismissIfAdded, 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = new RelativeLayout(getActivity());
        // A 2 by 2 pixel root keeps the dialog practically invisible.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(2, 2));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the dialog whenever it resumes while visible.
        if (isVisible()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a callback, wxApi stays null, which makes every subclass skip its request.
        if (WechatLauncher.callback == null) {
            Toast.makeText(getActivity(), "请设置回调监听方法", Toast.LENGTH_SHORT).show();
            scheduleDismiss();
            return;
        }

        String wxAppId = getString(R.string.WxAppId);
        wxApi = WXAPIFactory.createWXAPI(requireContext(), wxAppId, true);
        wxApi.registerApp(wxAppId);
        // Both the fragment and its dialog are made non-cancelable, so back presses and outside
        // taps cannot close it.
        setCancelable(false);
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);
    }
}
