/*
 * Gives subclass activities a fixed start-up sequence: onCreate sets the layout from getLayoutId,
 * styles the status bar, calls initView, then asks for any runtime permissions that are still
 * missing. initData and initListener are reached only through onPermissionsGranted. That happens
 * at once when nothing is required or everything is already held, or later when the system result
 * reports every requested permission granted. The system callback is forwarded to
 * handlePermissionResult, which reacts only to this class's request code.
 */
package apache.rio.kluas_update.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.zackratos.ultimatebar.UltimateBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {



    /**
     * Set to this in onCreate, so it is null before super.onCreate runs in a subclass.
     */
    public BaseActivity activity;

    /**
     * Tags the request made in requestRequiredPermissions; handlePermissionResult ignores results
     * carrying any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    public long lastTime = 0L;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    /**
     * The default empty array means no runtime permission is needed, so onPermissionsGranted runs
     * directly from onCreate.
     */
    public String[] getRequiredPermissions() {
        return new String[]{};
    }

    /**
     * 权限授予成功的回调
     * 子类可以重写此方法以执行特定操作
     */
    public void onPermissionsGranted() {

        // An override that does not call super also skips initData and initListener, because this
        // is their only caller.
        initData();
        initListener();

        // 权限都已授予，执行具体操作
    }

    /**
     * 权限被拒绝时的回调
     * 子类可以重写此方法以处理权限被拒绝的情况
     *
     * @param deniedPermissions 被拒绝的权限列表
     */
    public void onPermissionsDenied(List<String> deniedPermissions) {
        // 默认处理：可以在子类中重写此方法以提供更友好的提示
    }

    /**
     * 处理权限申请结果的核心方法
     * 将系统回调转接到我们提供的的回调方法中
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
        // An empty grantResults array, which the system sends when the request is interrupted,
        // triggers neither callback.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();

            // Index i pairs each result with its permission name. For example, if [CAMERA,
            // STORAGE] returns [granted, denied], the list becomes [STORAGE] and
            // onPermissionsDenied is called instead of the granted path.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }

            if (deniedPermissions.isEmpty()) {
                // 所有权限都被授予了
                onPermissionsGranted();
            } else {
                // 有部分或全部权限被拒绝
                onPermissionsDenied(deniedPermissions);
            }
        }
    }

    public void requestRequiredPermissions() {
        String[] permissions = getRequiredPermissions();
        // A null array is treated the same as an empty one.
        if (permissions == null || permissions.length == 0) {
            // 无特殊权限要求，直接执行成功回调
            onPermissionsGranted();
            return;
        }

        // 检查并收集所有未授予的权限
        List<String> permissionsToRequest = new ArrayList<>();
        // Only permissions not yet held are requested, so the result arrays cover just this
        // subset.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // 发起权限申请或调用成功回调
        if (!permissionsToRequest.isEmpty()) {
            // 有权限需要申请
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[0]),
                    PERMISSION_REQUEST_CODE);
        } else {
            // 所有权限都已授予
            onPermissionsGranted();
        }
    }

    /**
     * Uses dark status bar icons and no background drawable, and leaves the navigation bar
     * unstyled.
     */
    public void setupStatusBar() {
        UltimateBar.Companion.with(this)
                .statusDark(true)  // 设置状态栏图标颜色，true 为深色（适用于浅色背景），false 为浅色（适用于深色背景）
                .statusDrawable2(null)  // 设置状态栏颜色，可以设置为 Drawable 对象
                .applyNavigation(false)  // 应用导航栏设置（应用导航栏以改变其颜色或样式）
                .navigationDark(false)
                .navigationDrawable2(null)
                .create()
                .immersionBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // The layout must be set before initView so that findViewById can resolve views there.
        setContentView(getLayoutId());

        setupStatusBar();
        initView(savedInstanceState);

        getRequiredPermissions();
        // Runs last so views from initView exist by the time initData is reached through the
        // granted path.
        requestRequiredPermissions();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 权限结果回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 调用统一的权限结果处理方法
        handlePermissionResult(requestCode, permissions, grantResults);
    }

}
