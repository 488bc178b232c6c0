package cn.com.broadlink.tool.libs.common.rxjava;

/** Told how far a download has come, in percent (0-100). */
public interface IDownloadProgressListener {
    void onProgress(int progress);
}
