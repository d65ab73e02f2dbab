/*
 * Builds the app's dialogs and pickers on top of AnyLayer and the picker library, and reports user
 * choices through the generic DialogCallback interface. Each show method sets the layout, gravity
 * and dim, binds text and visibility in a bindData step, and sends clicks to a static handler that
 * translates view ids into callback calls. The payload type depends on the dialog: a button label
 * string, a ClientTye, a map layer number from 1 to 4, or a time in milliseconds. The share dialog
 * opens only after its info request succeeds, and the birthday picker finds itself again through a
 * view tag set right after show.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lalawangluo.typhoon.R;

import app.api.SqmCommonApiService;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.minotia.client.sqm.bean.response.AppUpdateInfo;
import com.minotia.client.sqm.bean.response.ShareInfo;
import com.minotia.model.third.ClientTye;
import com.minotia.utils.RxObserver;

import java.util.Calendar;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class DialogHelper {

    /**
     * Every method has a default that hands off to DialogCallbackDispatcher, so implementers
     * override only the events they need; the layer argument lets the handler dismiss the dialog
     * itself.
     */
    public interface DialogCallback<T> {
        default void onLeftClick(T t, Layer layer) { DialogCallbackDispatcher.dispatchLeftClick(this, t, layer); }

        default void onRightClick(T t, Layer layer) { DialogCallbackDispatcher.dispatchRightClick(this, t, layer); }

        default void onOkClick(T t, Layer layer) { DialogCallbackDispatcher.dispatchOkClick(this, t, layer); }

        default void onItemClick(T t, Layer layer) { DialogCallbackDispatcher.dispatchItemClick(this, t, layer); }
    }


    /**
     * Empty bind step used where a dialog's layout needs no data.
     */
    public static void bindEmptyLayout(Layer layer) { }

    /**
     * Shorthand for showOkCancelDialog that always uses the centered layout (isBottom false).
     */
    public static void showOkCancel(Activity context, @DrawableRes @Nullable int iconResId,
                                    @Nullable String title, String msg, @Nullable String label1, String label2, boolean showCloseBtn,
                                    @Nullable DialogCallback<String> callback) {
        showOkCancelDialog(context, iconResId, title, msg, label1, label2, showCloseBtn, false, callback);
    }

    /**
     * Only btn_cancel dismisses the dialog on its own; the confirm button is routed to
     * onUpdateConfirm, and the dialog stays open unless the callback closes it.
     */
    public static void showUpdateVersionDialog(Activity context, AppUpdateInfo updateInfo,
                                               DialogCallback<Void> callback) {
        AnyLayer.dialog(context)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER)
                .contentView(R.layout.dialog_update_version)
                .bindData(layer -> bindUpdateInfo(updateInfo, layer))
                .onClickToDismiss(R.id.btn_cancel)
                .onClick((layer, v) -> onUpdateConfirm(callback, layer, v), com.syberel.advert_helper.R.id.bt_confirm)
                .show();
    }

    /**
     * Builds the title from a fixed prefix plus the version name, and turns every | in the
     * description into a line break, so a|b shows as two lines; a null description would throw
     * here.
     */
    public static void bindUpdateInfo(AppUpdateInfo updateInfo, Layer layer) {
        TextView tvTitle = layer.getView(R.id.tv_title);
        tvTitle.setText("发现新版本\n版本号: " + updateInfo.getVersionName());

        TextView tvMsg = layer.getView(R.id.tv_msg);
        tvMsg.setText(updateInfo.getDescription().replace("|", "\n"));
    }

    /**
     * For left and right buttons the callback gets onItemClick first and then the matching side
     * method, with the label left or right as payload. onOkClick with payload ok follows whenever
     * the two buttons are not both visible. Example: with an empty label1 the left button is GONE,
     * so tapping right fires onItemClick, onRightClick and then onOkClick. A null callback ignores
     * the click.
     */
    public static void onButtonClick(DialogCallback callback, Layer layer, View v) {
        if (callback != null) {
            switch (v.getId()) {
                case R.id.btn_left:
                    callback.onItemClick("left", layer);
                    callback.onLeftClick("left", layer);
                    break;
                case R.id.btn_right:
                    callback.onItemClick("right", layer);
                    callback.onRightClick("right", layer);
                    break;
            }

            View leftBtn = layer.getView(R.id.btn_left);
            View rightBtn = layer.getView(R.id.btn_right);
            // Treats a dialog with only one visible button as a single-choice dialog, so that
            // button also counts as OK.
            if (!(leftBtn.getVisibility() == View.VISIBLE && rightBtn.getVisibility() == View.VISIBLE)) {
                callback.onOkClick("ok", layer);
            }
        }
    }

    /**
     * The only click registered here is the confirm button; it calls onRightClick with a null
     * payload.
     */
    public static void onUpdateConfirm(DialogCallback callback, Layer layer, View v) {
        if (v.getId() == com.syberel.advert_helper.R.id.bt_confirm && callback != null) {
            callback.onRightClick(null, layer);
        }
    }

    /**
     * Converts the chosen date to epoch milliseconds and reports it twice, through onRightClick
     * and then onOkClick; the layer is null because the picker is not an AnyLayer dialog.
     */
    public static void onTimeSelected(DialogCallback callback, Date date, View v) {
        if (callback != null) {
            callback.onRightClick(date.getTime(), null);
            callback.onOkClick(date.getTime(), null);
        }
    }

    /**
     * Configures the ok/cancel layout when the dialog is bound. The bottom style uses the
     * top-rounded background and zero side margins, while the centered style uses fully rounded
     * corners and dp_015_0 margins. An iconResId of 0 means no icon: the mask image is hidden and
     * the smaller top padding dp_025_0 is used instead of dp_049_0.
     */
    public static void bindDialogView(boolean isBottom, Activity context, int iconResId, String label1,
                                      String label2, String title, String msg, boolean showCloseBtn,
                                      Layer layer) {
        View llRoot = layer.getView(R.id.root);
        llRoot.setBackgroundResource(isBottom ? com.syberel.advert_helper.R.drawable.common_res_radius_shape_white_top_dp_25 : com.syberel.advert_helper.R.drawable.common_res_radius_shape_white_dp_25);
        // The cast assumes the root's parent gives it margin-capable layout params; the modified
        // params are set back so the new margins take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llRoot.getLayoutParams();
        params.leftMargin = isBottom ? 0 : context.getResources().getDimensionPixelOffset(R.dimen.dp_015_0);
        params.rightMargin = isBottom ? 0 : context.getResources().getDimensionPixelOffset(R.dimen.dp_015_0);
        llRoot.setLayoutParams(params);

        View llContainer = layer.getView(R.id.ll_container);
        int topPadding = iconResId == 0 ? R.dimen.dp_025_0 : R.dimen.dp_049_0;
        llContainer.setPadding(0, context.getResources().getDimensionPixelOffset(topPadding), 0, 0);

        ImageView ivMask = layer.getView(R.id.iv_mask);
        if (iconResId != 0) {
            ivMask.setVisibility(View.VISIBLE);
            ivMask.setImageResource(iconResId);
        } else {
            ivMask.setVisibility(View.GONE);
        }
        TextView tvLeft = layer.getView(R.id.btn_left);
        TextView tvRight = layer.getView(R.id.btn_right);
        // An empty or null label hides its button; onButtonClick later relies on this visibility
        // to decide whether to send onOkClick.
        if (TextUtils.isEmpty(label1)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(label1);
        }
        if (TextUtils.isEmpty(label2)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(label2);
        }
        TextView tvTitle = layer.getView(R.id.tv_title);
        TextView tvMsg = layer.getView(R.id.tv_msg);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);

        ImageView ivClose = layer.getView(R.id.iv_close);
        // INVISIBLE rather than GONE keeps the close icon's space, so the layout does not shift
        // when it is hidden.
        ivClose.setVisibility(showCloseBtn ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the ok/cancel layout either as a bottom sheet or centered, depending on isBottom. Only
     * iv_close dismisses automatically; the two buttons go to onButtonClick.
     */
    public static void showOkCancelDialog(Activity context, @DrawableRes @Nullable int iconResId, @Nullable String title, String msg,
                                          @Nullable String label1, String label2, boolean showCloseIcon, boolean isBottom, @Nullable DialogCallback<String> dialogCallback) {
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_ok_cancel)
                .backgroundDimDefault()
                .gravity(isBottom ? Gravity.BOTTOM : Gravity.CENTER)
                .bindData(layer -> bindDialogView(isBottom, context, iconResId, label1, label2, title, msg, showCloseIcon, layer))
                .onClickToDismiss(R.id.iv_close)
                .onClick((layer, view) -> onButtonClick(dialogCallback, layer, view), R.id.btn_left, R.id.btn_right)
                .show();
    }


    /**
     * Requests share info first and builds the dialog only inside handleData, so nothing is shown
     * when the request fails. Picking one of the five targets reports a ClientTye through
     * onItemClick.
     */
    public static void showShareDialog(FragmentActivity context, DialogCallback<ClientTye> callback) {
        SqmCommonApiService.getInstance()
                .getShareInfo()
                .subscribe(new RxObserver<ShareInfo>(context, false) {
                    @Override
                    public void showError(int code, String error) {
                        // Error code 40024 shows a fixed toast instead of the observer's default
                        // error handling; every other code falls through to super.
                        if (code == 40024) {
                            ToastUtils.showShort("暂没有配置分享信息！");
                        } else {
                            super.showError(code, error);
                        }
                    }

                    @Override
                    public void handleData(ShareInfo data) {
                        AnyLayer.dialog(context)
                                .contentView(R.layout.dialog_share)
                                .backgroundDimDefault()
                                .gravity(Gravity.CENTER)
                                .onClickToDismiss(R.id.tv_share_cancel)
                                .onClick((layer, v) -> onShareItemClick(callback, layer, v),
                                        R.id.ll_wechat, R.id.ll_pyq, R.id.ll_qq, R.id.ll_qZone, R.id.ll_webo)
                                .show();
                    }

                    // Maps the tapped row id to a ClientTye, starting from UNKNOWN for ids not
                    // listed, and passes it with the layer to onItemClick.
                    public void onShareItemClick(DialogCallback callback, Layer layer, View v) {
                        ClientTye type = ClientTye.UNKNOWN;
                        switch (v.getId()) {
                            case R.id.ll_wechat:
                                type = ClientTye.WeChat;
                                break;
                            case R.id.ll_pyq:
                                type = ClientTye.PYQ;
                                break;
                            case R.id.ll_qq:
                                type = ClientTye.QQ;
                                break;
                            case R.id.ll_qZone:
                                type = ClientTye.Qzone;
                                break;
                            case R.id.ll_webo:
                                type = ClientTye.WEIBO;
                                break;
                        }

                        if (callback != null) {
                            callback.onItemClick(type, layer);
                        }
                    }
                });
    }

    /**
     * Reports the tapped row as a number, item_1 to item_4 mapping to 1 to 4, through onItemClick;
     * the dialog is left open for the callback to dismiss.
     */
    public static void showMapLayerDialog(Activity context, DialogCallback<Integer> callback) {
        AnyLayer.dialog(context)
                .backgroundDimDefault()
                .contentView(R.layout.dialog_select_map_layer)
                .bindData(layer -> bindEmptyLayout(layer))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (callback != null) {
                            // Starts at 1, so an id outside the switch would also report layer 1.
                            int mapLayer = 1;
                            switch (v.getId()) {
                                case R.id.item_1:
                                    mapLayer = 1;
                                    break;
                                case R.id.item_2:
                                    mapLayer = 2;
                                    break;
                                case R.id.item_3:
                                    mapLayer = 3;
                                    break;
                                case R.id.item_4:
                                    mapLayer = 4;
                                    break;
                            }
                            callback.onItemClick(mapLayer, layer);
                        }
                    }
                }, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4)
                .show();
    }

    /**
     * Shows a year-month-day picker inside the activity's content view, limited to 1901-01-01 to
     * 2100-12-31 and starting at the current date. Confirming runs onTimeSelected, which reports
     * milliseconds through both onRightClick and onOkClick. isShowLunarToggle controls whether the
     * lunar calendar checkbox is visible.
     */
    public static void showBirthdayPicker(Activity context, boolean isShowLunarToggle, DialogCallback<Long> callback) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, (date, v) -> onTimeSelected(callback, date, v));
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);
        BasePickerView pickerView = timePickerBuilder.isDialog(false)
                .setDecorView((ViewGroup) context.findViewById(android.R.id.content))
                .setGravity(Gravity.CENTER)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消").setSubmitText("确认").setTitleSize(20).setCancelColor(ColorUtils.getColor(com.syberel.advert_helper.R.color.black))
                .setSubmitColor(ColorUtils.getColor(R.color.colorAccent)).isCyclic(true)
                .setTitleText("选择出生年月")
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setOutSideCancelable(false)
                .isCenterLabel(false)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView iv_cancel_icon = (ImageView) v.findViewById(R.id.iv_cancel);
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        finish.setOnClickListener(vv -> {
                            TimePickerView timePickerView = (TimePickerView) v.getTag();
                            // returnData fires the time-select listener given to the builder,
                            // which is how the finish button reaches the callback.
                            timePickerView.returnData();
                            timePickerView.dismiss();
                        });
                        iv_cancel_icon.setOnClickListener(vv -> {
                            TimePickerView timePickerView = (TimePickerView) v.getTag();
                            timePickerView.dismiss();
                        });
                        cancel.setOnClickListener(vv -> {
                            TimePickerView timePickerView = (TimePickerView) v.getTag();
                            timePickerView.dismiss();
                        });
                        CheckBox cb_lunar = v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            TimePickerView timePickerView = (TimePickerView) v.getTag();
                            // Flips the picker's own lunar flag instead of using isChecked, then
                            // widens the year column to weight 2.2 in lunar mode or 1.2 otherwise,
                            // with the other columns at 1.0.
                            timePickerView.setLunarCalendar(!timePickerView.isLunarCalendar());
                            setWeights(v, isChecked ? 2.2f : 1.2f, 1.0f);
                        });
                        cb_lunar.setVisibility(isShowLunarToggle ? View.VISIBLE : View.INVISIBLE);
                    }

                    // The first child of the timepicker group is the year column and gets weightY;
                    // every later child gets weightMd. The casts assume each column sits in a
                    // LinearLayout.
                    public final void setWeights(View v, float weightY, float weightMd) {
                        ViewGroup group = (ViewGroup) v.findViewById(R.id.timepicker);
                        View y = group.getChildAt(0);
                        LinearLayout.LayoutParams lp_y = (LinearLayout.LayoutParams) y.getLayoutParams();
                        lp_y.weight = weightY;
                        y.setLayoutParams(lp_y);
                        for (int i = 1; i < group.getChildCount(); i++) {
                            View child = group.getChildAt(i);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                            lp.weight = weightMd;
                            child.setLayoutParams(lp);
                        }
                    }
                })
                .build();
        pickerView.show();
        // Must run after build and show, so the picker is stored as a tag before any of the custom
        // buttons can be tapped.
        pickerView.getDialogContainerLayout().setTag(pickerView);
    }

    /**
     * Shows any layout with the dim background; iv_cancel closes it. Because the hook is on
     * dismissal, onLeftClick with a null payload fires once the dialog is gone, whatever closed
     * it.
     */
    public static void showSimpleDialog(Context context, int layoutId, DialogCallback callback) {
        AnyLayer.dialog(context)
                .contentView(layoutId)
                .backgroundDimDefault()
                .onClickToDismiss(R.id.iv_cancel)
                .onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer layer) {

                    }

                    @Override
                    public void onDismissed(Layer layer) {
                        if (callback != null) {
                            callback.onLeftClick(null, layer);
                        }
                    }
                })
                .show();
    }

}
