/*
 * Decides whether a server's TLS certificate chain is accepted during the handshake. It first
 * passes the chain to every trust manager from the platform's default factory, then, when a
 * certificate stream was supplied, compares the chain's first certificate with a local one. That
 * local certificate is parsed from the stream on the first check that needs it and cached under a
 * lock, so the stream is read at most once. The comparison requires the public key, the subject
 * name and the issuer name to match exactly.
 */
package com.norvidor.lite.magichome.http;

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

/**
 * Checks the server in three stages. First it rejects null or empty input. Then it
 * runs the platform's default trust managers. Last, if a local certificate stream was given, it
 * compares that certificate with the server's leaf certificate.
 */
public class MyX509TrustManager implements X509TrustManager {
    /**
     * May be null, in which case only the platform check applies; it is read only when local_ca is
     * still null.
     */
    private InputStream ca_inputstream = null;
    private boolean trustAll = false;
    /**
     * Holds the certificate parsed from ca_inputstream, so later handshakes skip parsing the
     * stream again.
     */
    private X509Certificate local_ca = null;

    public MyX509TrustManager(InputStream ins) {
        this.ca_inputstream = ins;
    }

    public MyX509TrustManager(InputStream ins, boolean paramAll) {
        this.ca_inputstream = ins;
        this.trustAll = paramAll;
    }

    /**
     * Client certificates are not examined; this method accepts any chain.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

    }

    /**
     * 先用系统默认方式校验，再与本地证书比对公钥、主题和颁发者
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Checking chain before authType means a null chain is reported even when authType is also
        // invalid.
        if (chain == null) {
            throw new CertificateException(
                    "checkServerTrusted: X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new CertificateException(
                    "checkServerTrusted: X509Certificate is empty");
        }

        // A null or empty auth type fails before a certificate is examined; any other (TLS 1.3's
        // GENERIC, ECDHE_ECDSA, ...) goes on to the platform's check.
        if (null == authType || authType.isEmpty()) {
            throw new CertificateException(
                    "checkServerTrusted: AuthType is null or empty");
        }

        Log.d("HttpBase", "checkServerTrusted 网络中的证书信息");
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Each manager throws CertificateException when it rejects the chain; that exception
            // is not caught here and ends the check.
            for (TrustManager trustManager : trustManagers) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Without a local certificate the platform check alone decides, so a chain that passed it
        // is accepted.
        if (ca_inputstream == null) {
            return;
        }

        Log.d("HttpBase", "checkServerTrusted 检查本地证书和网络中的证书信息");

        X509Certificate ca_passport;
        // The lock makes concurrent handshakes parse the stream only once, since a stream cannot
        // be read a second time.
        synchronized (this) {
            if (local_ca == null) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                local_ca = (X509Certificate) cf.generateCertificate(ca_inputstream);
            }
            ca_passport = local_ca;
        }

        // Turns the encoded key into a hex string through a positive BigInteger; for example,
        // bytes 0x00 0x0A give "a", because leading zero bytes are dropped, and the server key
        // goes through the same conversion, so equal keys give equal strings.
        String ca_passport_public_key = new BigInteger(1, ca_passport.getPublicKey().getEncoded()).toString(16);

        String ca_passport_subjectdn = ca_passport.getSubjectDN().getName();
        String ca_passport_issuerdn = ca_passport.getIssuerDN().getName();

        // Only the leaf certificate is compared; any intermediate certificates in the chain are
        // checked only by the platform step.
        X509Certificate ca_from_server = chain[0];
        PublicKey server_publickey = ca_from_server.getPublicKey();
        if (!ca_passport_public_key.equals(new BigInteger(1, server_publickey.getEncoded()).toString(16))) {
            throw new CertificateException(
                    "server's PublicKey is not equals to client's PublicKey");
        }

        // The names are compared as exact strings from getName, so names that differ only in
        // spacing or in the order of their parts do not match.
        if (!ca_passport_subjectdn.equals(ca_from_server.getSubjectDN().getName())) {
            throw new CertificateException(
                    "server's subject is not equals to client's subject");
        }

        if (!ca_passport_issuerdn.equals(ca_from_server.getIssuerDN().getName())) {
            throw new CertificateException(
                    "server's issuser is not equals to client's issuser");
        }

    }

    /**
     * 返回受信任的X509证书数组
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, so this manager offers no issuer list to the peer.
        return new X509Certificate[0];
    }
}
