/* Stand-in for the vendor account SDK's request-signing keys (cn.com.broadlink.account.BLAccountEncryptAPI); the keys are the ones the local cloud (standin.store.CloudStore) issued. */
package cn.com.broadlink.account;

import standin.store.CloudStore;

public class BLAccountEncryptAPI {
    private static final BLAccountEncryptAPI INSTANCE = new BLAccountEncryptAPI();

    public static BLAccountEncryptAPI getInstance() {
        return INSTANCE;
    }

    public String blAccountBodyEncrypt() {
        return CloudStore.get().accountBodyKey;
    }

    public String blAccountTokenEncrypt() {
        return CloudStore.get().accountTokenKey;
    }
}
