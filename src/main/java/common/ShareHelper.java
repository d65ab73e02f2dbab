package common;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.minotia.client.sqm.bean.response.ShareInfo;
import com.minotia.model.third.ClientTye;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.thl.tencentutils.QQUserInfo;
import com.thl.tencentutils.TencentShareActivity;
import com.thl.wechatutils.WechatShareFragment;

import qqauth.QQAuthListener;
import qqauth.QQAuthManager;
import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

/**
 * Shares the server's share info (ShareInfo) to WeChat, Moments, QQ or Qzone. The given text is
 * the description used when the share info has none.
 */
public class ShareHelper {

    public static void share(FragmentActivity activity, ClientTye type, String text) {
        ShareInfo info = ShareInfo.getInstance();
        String title = info.getTitle();
        String desc = info.getDescription() != null ? info.getDescription() : text;
        String url = info.getUrl();
        switch (type) {
            case WeChat:
            case PYQ:
                WechatLauncher.callback = new WechatCallback() {
                    @Override
                    public void onApiReady(IWXAPI api) {
                        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
                        message.title = title;
                        message.description = desc;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "share" + System.currentTimeMillis();
                        req.message = message;
                        req.scene = type == ClientTye.PYQ ? SendMessageToWX.Req.WXSceneTimeline
                                : SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(e.getLocalizedMessage());
                    }
                };
                new WechatShareFragment().show(activity.getSupportFragmentManager(), "WechatShareFragment");
                break;
            case QQ:
            case Qzone:
                QQAuthManager.listener = new QQAuthListener() {
                    @Override
                    public void onLoginSuccess(QQUserInfo qqUserInfo, String openid) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtils.showShort(e.getLocalizedMessage());
                    }

                    @Override
                    public void onShareSuccess(String msg) {
                        ToastUtils.showShort(msg);
                    }
                };
                Bundle params = new Bundle();
                // QQ share keys: req_type 1 = image-and-text, cflag 1 = open the Qzone dialog.
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", desc);
                params.putString("targetUrl", url);
                params.putString("imageUrl", info.getIcon());
                if (type == ClientTye.Qzone) {
                    params.putInt("cflag", 1);
                }
                Intent intent = new Intent(activity, TencentShareActivity.class);
                intent.putExtra("key_share_params", params);
                activity.startActivity(intent);
                break;
            default:
                ToastUtils.showShort("暂不支持该分享方式");
                break;
        }
    }
}
