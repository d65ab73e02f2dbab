package interceptor;

import com.minotia.client.peldatro.bean.response.PeldaTroUserInfo;
import com.minotia.client.peldatro.bean.user.PeldaTroUserInfoManagerHelper;

import app.config.AppConfig;
import app.crypto.CipherKeyProvider;
import net.selvarel.ApiInterceptor;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The name server's request interceptor: the APIDATA scheme of net.selvarel.ApiInterceptor with
 * the name server's user. Encrypted when AppConfig.logEnabled, except requests marked
 * "ENCRYPTION: NO".
 */
public class RequestInterceptor {

    public static final String TAG = "周易起名";

    public static Interceptor create() {
        return chain -> {
            PeldaTroUserInfo userInfo = PeldaTroUserInfoManagerHelper.getInstance().getUserInfo();
            String userId = String.valueOf(userInfo.getId());
            Request request = chain.request();
            if (AppConfig.logEnabled && !"NO".equalsIgnoreCase(request.header("ENCRYPTION"))) {
                request = ApiInterceptor.encryptRequest(CipherKeyProvider.getKey(), userId, userInfo.getToken(), request);
            } else {
                request = ApiInterceptor.addPlainParams(userId, userInfo.getToken(), request);
            }
            return chain.proceed(request);
        };
    }
}
