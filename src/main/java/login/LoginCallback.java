/*
 * Receives a login helper's result: user info, or an error code (-1 for authorization failures)
 * and message.
 */
package login;

import com.minotia.model.IUserInfo;

public interface LoginCallback {
    void onSuccess(IUserInfo userInfo);

    void onError(int errCode, String msg);
}
