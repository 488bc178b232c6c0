/*
 * Validates a TLS server's certificate chain in two stages: the platform's default trust managers
 * check it first, and then, when a certificate stream was supplied, the server's first certificate
 * must match that certificate's public key, subject and issuer. The stream is parsed once, lazily,
 * by getCaCertificate and cached in caCertificate, and later checks reuse it.
 */
package cn.com.broadlink.unify.libs.notification.http;

import android.util.Log;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager implements X509TrustManager {
    // ca证书
    public InputStream ca_inputstream = null;
    // 是否信任所有证书，默认否
    public boolean     trustAll       = false;
    // 已解析的ca证书
    private X509Certificate caCertificate = null;

    public MyX509TrustManager(InputStream inputstream) {
        this.ca_inputstream = inputstream;
    }

    public MyX509TrustManager(InputStream inputstream, boolean trustAll) {
        this.ca_inputstream = inputstream;
        this.trustAll = trustAll;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // 判断证书是否合法
        if (chain == null) {
            throw new CertificateException("checkServerTrusted: X509Certificate array is null");
        }
        if (chain.length < 1) {
            throw new CertificateException("checkServerTrusted: X509Certificate is empty");
        }
        // A null or empty auth type throws before any certificate is examined; any other (TLS 1.3's
        // GENERIC, ECDHE_ECDSA, ...) goes on to the platform's check.
        if (null == authType || authType.isEmpty()) {
            throw new CertificateException("checkServerTrusted: AuthType is null or empty");
        }
        // 使用系统中内置的证书管理器验证网络中的证书信息
        Log.d("HttpBase", "checkServerTrusted 网络中的证书信息");
        try {
            TrustManagerFactory tm = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory use the platform's default trust store. A
            // CertificateException from any of its managers propagates out of this method and
            // rejects the chain, since only the two setup exceptions are caught below.
            tm.init((KeyStore) null);
            TrustManager[] tms = tm.getTrustManagers();
            // 检查证书是否有效
            for (TrustManager trustManager : tms) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // 不使用预置的证书验证
        if (this.ca_inputstream == null) {
            // With no certificate stream, passing the platform check is enough.
            return;
        }

        // 验证本地证书信息
        Log.d("HttpBase", "checkServerTrusted 检查本地证书和网络中的证书信息");
        X509Certificate ca = getCaCertificate();

        // Keys are compared as hex strings of their encoded bytes, read as a non-negative
        // BigInteger. Leading zero bytes vanish, so bytes 00 0A give "a", but both sides use the
        // same conversion, so equal key bytes always yield equal strings.
        String localPublicKeyStr = new BigInteger(1, ca.getPublicKey().getEncoded()).toString(16);
        String localSubjectName = ca.getSubjectDN().getName();
        String localIssuerName = ca.getIssuerDN().getName();
        // 取出服务器发来的第一个证书，与本地证书的 PublicKey\subjectDN\issuerDN 比较
        X509Certificate sc = chain[0];
        // Only the first certificate of the chain is compared, so the stored certificate has to
        // carry the server certificate's own key, not just the key of an issuer higher up the
        // chain.
        PublicKey publicKey = sc.getPublicKey();
        String bigInteger = new BigInteger(1, publicKey.getEncoded()).toString(16);
        if (!localPublicKeyStr.equals(bigInteger)) {
            throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
        }
        if (!localSubjectName.equals(sc.getSubjectDN().getName())) {
            throw new CertificateException("server's subject is not equals to client's subject");
        }
        if (!localIssuerName.equals(sc.getIssuerDN().getName())) {
            throw new CertificateException("server's issuser is not equals to client's issuser");
        }

    }

    /**
     * Synchronized so that concurrent handshakes parse the stream only once; after caCertificate
     * is set, the stream is not read again. A parse failure throws CertificateException and leaves
     * nothing cached.
     */
    private synchronized X509Certificate getCaCertificate() throws CertificateException {
        if (caCertificate == null) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            caCertificate = (X509Certificate) cf.generateCertificate(ca_inputstream);
        }
        return caCertificate;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
