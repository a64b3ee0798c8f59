/*
 * Implements an X509TrustManager that delegates to the platform trust manager built from a
 * supplied KeyStore and adds its own checks on server chains. The constructor picks the delegate.
 * checkServerTrusted first runs the delegate, then requires a non-empty chain and auth type, and
 * checks each certificate's validity dates. For a certificate whose signature algorithm and
 * subject match fixed values, it also verifies the signature with the public key of the
 * certificate passed to the constructor.
 */
package com.tencent.FlowPackage.net;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager implements X509TrustManager {

    private Context context;
    private X509TrustManager systemTrustManager;
    private Certificate certificate;
    private static final String TAG = "MyX509TrustManager";

    /**
     * Takes the first X509TrustManager produced by a TrustManagerFactory initialised with
     * trustStore. If creation fails or none is found, systemTrustManager stays null and every
     * method here skips the delegate step.
     */
    public MyX509TrustManager(Context context, KeyStore trustStore, Certificate certificate) {
        this.certificate = certificate;
        this.context = context;
        // 初始化X509TrustManager
        try {
            // 通过名称获得一个TrustManagerFactory 的对象。
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);// 使用我们指定的的keyStore来初始化trustManager
            TrustManager[] tms = tmf.getTrustManagers();// 该方法返回一个TrustManager列表，列表中的每一个TrustManager都是用我们提供的密钥库初始化的。

            if (tms != null) {
                for (int i = 0; i < tms.length; i++) {
                    if (tms[i] instanceof X509TrustManager) {
                        systemTrustManager = (X509TrustManager) tms[i];
                        break;
                    }
                }
            }
        } catch (Exception e) {
            systemTrustManager = null;
            Log.d(TAG, "", e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[],
     * java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            if (null != systemTrustManager) {
                systemTrustManager.checkClientTrusted(chain, authType);
            }
        } catch (CertificateException ce) {
            doNothing();
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[],
     * java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            if (null != systemTrustManager) {
                systemTrustManager.checkServerTrusted(chain, authType);// 检查证书是否被系统信任了
            }
        } catch (CertificateException ce) {
            throw ce;
        }

        // These checks run only after the delegate has accepted the chain, or when there is no
        // delegate.
        if (null == chain || chain.length == 0) {
            throw new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            throw new CertificateException("Authentication type is invalid.");
        } else {
            try {
                for (X509Certificate cert : chain) {
                    // Past notAfter, checkValidity throws CertificateExpiredException, which is
                    // rethrown unchanged below. Before notBefore it throws
                    // CertificateNotYetValidException, which falls to the generic catch and is
                    // wrapped.
                    cert.checkValidity();
                    // 判断服务器证书的签名算法和主题
                    if ("SHA256WithRSA".equalsIgnoreCase(cert.getSigAlgName())
                            && "CN=GeoTrust SSL CA - G3,O=GeoTrust Inc.,C=US".equalsIgnoreCase(cert
                                    .getSubjectDN().getName())) {
                        try {
                            // 使用本地证书的公钥验证服务器证书
                            cert.verify(certificate.getPublicKey());
                        } catch (Exception e) { // 如果公钥验证失败，则证书被伪造
                            Log.d(TAG, "HTTPS: public key verify failed!!!");
                            // This CertificateException is itself caught by the outer catch of
                            // Exception and wrapped again in a new CertificateException.
                            throw new CertificateException("HTTPS: public key verify failed", e);
                        }
                    }
                }
            } catch (CertificateExpiredException e) {
                Log.d(TAG, "HTTPS: certificate expired!!!");
                throw e;
            } catch (Exception e) { // 其他异常
                Log.d(TAG, "HTTPS: other exception!!!");
                throw new CertificateException(e);
            }
        }
    }

    private static void doNothing() {
        return;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (null != systemTrustManager) {
            return systemTrustManager.getAcceptedIssuers();
        }
        // With no delegate, callers receive null instead of an array of issuers.
        return null;
    }
}
