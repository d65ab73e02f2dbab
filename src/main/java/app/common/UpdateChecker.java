/*
 * Checks for a newer app version and acts on the answer: opens an in-app update dialog, starts the
 * download screen straight away, or offers a store update. checkUpdate sends the package name and
 * channel to the update service and turns the reply into an AppUpdateInfo via BeanConverter. The
 * shared checking flag drops repeat calls until the current request answers. showUpdateDialog's
 * confirm action and startDownload meet in the same Bundle-based launch of DownloadActivity.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import apache.rio.kluas_update.bean.DataModel;
import apache.rio.kluas_update.ui.DownloadActivity;

import app.config.AppConfig;

import com.blankj.utilcode.util.ToastUtils;
import com.minotia.client.sqm.bean.response.AppUpdateInfo;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

import network.FileDownloader;

import callback.HttpCallback;

import util.ApkUtils;
import app.util.Logger;

import java.util.HashMap;

public class UpdateChecker {
    /**
     * True while a request is in flight; it is cleared on success, on a failed reply and on error,
     * so a later call can check again.
     */
    public boolean checking;

    public UpdateChecker() {

    }

    public static UpdateChecker instance = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return instance;
    }

    /**
     * showToast chooses how outcomes are reported: toasts for an explicit user check, or log
     * output only for failures during a silent check.
     */
    public void checkUpdate(FragmentActivity activity, boolean showToast) {
        if (checking) return;
        checking = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("appname", AppBuildConfig.getInstance().getPackageName());
        params.put("channel", AppBuildConfig.getInstance().getChannel());
        FileDownloader.requestAppUpdate(params, new HttpCallback<DataModel<apache.rio.kluas_update.bean.AppBean>>() {
            @Override
            public void onNext(DataModel<apache.rio.kluas_update.bean.AppBean> model) {
                // A failed reply model is reported through its info text in the else branch, not
                // treated as an exception.
                if (model.isSuccess()) {
                    AppUpdateInfo updateInfo = AppUpdateInfo.convertFrom(BeanConverter.toAppBean(model.getData()));
                    checking = false;
                    Logger.debug("verisonCode :" + updateInfo.getVersionSn() + ",curVersion : " + AppConfig.getInstance().getVersionCode());
                    // The first matching mode wins: inner update before force update before market
                    // update. An update that is needed but matches none of the three is reported
                    // like no update when showToast is set.
                    if (updateInfo.isNeedUpdate()) {
                        if (updateInfo.isInnerUpdate()) {
                            showUpdateDialog(activity, updateInfo, false);
                        } else if (updateInfo.isForceUpdate()) {
                            startDownload(activity, updateInfo);
                        } else if (updateInfo.isMarketUpdate()) {
                            showUpdateDialog(activity, updateInfo, true);
                        } else if (showToast) {
                            ToastUtils.showShort("已经是最新版本");
                        }
                    } else if (showToast) {
                        ToastUtils.showShort("已经是最新版本");
                    }

                } else {
                    checking = false;
                    if (showToast) {
                        ToastUtils.showShort(model.getInfo());
                    } else {
                        Logger.error("UpdateChecker", "获取APP更新信息失败：" + model.getInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                checking = false;
                if (showToast) {
                    ToastUtils.showShort(throwable.getMessage());
                } else {
                    Logger.error("UpdateChecker", "获取APP更新信息失败：" + throwable.getMessage());
                }
            }
        });
    }

    /**
     * Passes the update details to DownloadActivity as Bundle extras under fixed keys such as
     * VersionCode, AppUrl and md5; does nothing when the download URL is empty.
     */
    public final void startDownload(Activity activity, AppUpdateInfo updateInfo) {
        if (TextUtils.isEmpty(updateInfo.getAppUrl())) return;
        Bundle data = new Bundle();
        data.putInt("VersionCode", updateInfo.getVersionSn());
        data.putString("Version", updateInfo.getVersionName());
        data.putString("Description", updateInfo.getDescription());
        data.putString("AppUrl", updateInfo.getAppUrl());
        data.putString("VersionTime", updateInfo.getUpdateTime());
        data.putString("md5", updateInfo.getMd5());
        data.putString("markets", updateInfo.getMarketNames());
        Logger.debug("go download");
        launchActivity(activity, DownloadActivity.class, data);
    }

    /**
     * Adds the extras only when a Bundle is given, then starts the target activity from the given
     * activity.
     */
    public final void launchActivity(Activity activity, Class<?> activityClass, Bundle data) {
        Intent intent = new Intent(activity, activityClass);
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }

    /**
     * The dialog's confirm button arrives as onRightClick. It opens the store listing for market
     * updates and otherwise starts the download. The other three overrides only hand off to
     * DialogCallbackDispatcher methods.
     */
    public final void showUpdateDialog(Activity activity, AppUpdateInfo updateInfo, boolean isMarketUpdate) {
        DialogHelper.showUpdateVersionDialog(activity, updateInfo, new DialogHelper.DialogCallback<Void>() {
            @Override
            public void onLeftClick(Void aVoid, per.goweii.anylayer.Layer layer) {
                DialogCallbackDispatcher.dispatchOkClick(this, aVoid, layer);
            }

            @Override
            public void onRightClick(Void aVoid, per.goweii.anylayer.Layer layer) {
                if (isMarketUpdate) {
                    ApkUtils.installFromMarket(activity, updateInfo.getMarketNames());
                } else {
                    startDownload(activity, updateInfo);
                }
            }

            @Override
            public void onOkClick(Void aVoid, per.goweii.anylayer.Layer layer) {
                DialogCallbackDispatcher.dispatchLeftClick(this, aVoid, layer);
            }

            @Override
            public void onItemClick(Void aVoid, per.goweii.anylayer.Layer layer) {
                DialogCallbackDispatcher.dispatchRightClick(this, aVoid, layer);
            }
        });
    }
}
