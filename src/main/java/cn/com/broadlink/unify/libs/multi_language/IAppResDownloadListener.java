package cn.com.broadlink.unify.libs.multi_language;

/** Follows the download of a language's texts: progress in percent, then the result. */
public interface IAppResDownloadListener {

    void onProgress(int progress);

    void onDownloadResult(Boolean isSuccess);
}
