package cn.com.broadlink.unify.libs.multi_language;

/** Told whether the cloud has texts for a language: true, false, or null when it could not be asked. */
public interface IAppResCheckExistedListener {
    void onCompleted(Boolean isExists);
}
