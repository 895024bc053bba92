/*
 * Implements X509TrustManager so that the server check defers to the platform's default trust
 * manager. That manager is fetched fresh from a TrustManagerFactory on each checkServerTrusted
 * call. A failure to set up the factory, or finding no X509 manager, is reported as a
 * CertificateException, so callers see the same exception type as for a rejected chain.
 */
package com.brarofen.mariosdk.plugin.api.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {
  final HttpsHelper.TrustDelegate delegate;

  PlatformTrustManager(HttpsHelper.TrustDelegate delegate) {
    this.delegate = delegate;
  }

  // Looks up the platform's default X509 trust manager.
  private static X509TrustManager defaultTrustManager() throws CertificateException {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory use the platform's default trust store.
      factory.init((KeyStore) null);
      // The first X509TrustManager among the factory's managers is the one returned.
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager available");
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    defaultTrustManager().checkServerTrusted(chain, authType);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return null;
  }
}
