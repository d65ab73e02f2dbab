/*
 * Holds app-wide cache tasks behind one shared instance: it deletes the cache folders and stores
 * the chosen skin image name in shared preferences. clearCacheAsync wraps the blocking deletion in
 * an RxJava Observable that emits true once and then completes, so the caller picks the threads
 * and gets any thrown exception through onError.
 */
package app.common;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CacheManager {

    /**
     * Holder class whose static field creates the shared instance when the class is first used.
     */
    public static class InstanceHolder {
        public static CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Deletes the internal cache folder, the external cache folder and the picture selector's
     * cache, in that order, before signalling success; any exception stops the sequence and
     * reaches the subscriber as an error.
     */
    public static void clearCache(Context context, ObservableEmitter<Boolean> emitter) throws Exception {
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
        PictureFileUtils.deleteAllCacheDirFile(context);
        emitter.onNext(true);
        emitter.onComplete();
    }

    public Observable<Boolean> clearCacheAsync(Context context) {
        return Observable.create(emitter -> clearCache(context, emitter));
    }

    public String getSkinImageName() {
        // Returns the stored skin image name, or img_pfd0.png when nothing has been saved under
        // the key skin.
        return SPStaticUtils.getString("skin", "img_pfd0.png");
    }

    public void setSkinImageName(String imgName) {
        // The third argument true writes the preference synchronously.
        SPStaticUtils.put("skin", imgName, true);
    }

    public CacheManager() {
    }
}
