package callback;

/**
 * Progress of an APK download (FileDownloader.download); called on the download thread.
 */
public interface DownloadListener2 {

    void onProgress(int progress);

    void onError(String message);

    void onSuccess(String filePath);
}
