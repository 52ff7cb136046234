/*
 * Creates TLS client sockets for Apache HttpClient, with server certificates checked by the
 * platform's default trust manager. The constructor builds one SSLContext and keeps its socket
 * factory. Both createSocket methods pass each new socket through enableTlsProtocols, which limits
 * it to TLSv1, TLSv1.1 and TLSv1.2. connectSocket uses the caller's socket or creates one, binds
 * it locally if asked, then connects with timeouts read from HttpParams. All instances compare
 * equal and share one hash code.
 */
package com.syterel.exchange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class TlsSocketFactory implements LayeredSocketFactory, SocketFactory
{

	private SSLSocketFactory sslSocketFactory;

	TlsSocketFactory() throws IOException
	{
		try
		{
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory load the JVM's default trust store.
			tmf.init((KeyStore) null);
			// Takes the first trust manager and casts it; a ClassCastException here is caught
			// below like any other setup failure.
			final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

			// Checks server certificates against the platform's default trust store.
			sslcontext.init(null, new X509TrustManager[] { new X509TrustManager() {
					    public final void checkClientTrusted(final X509Certificate[] chain,
					                                         final String authType) throws CertificateException {
					    }

					    public final void checkServerTrusted(final X509Certificate[] chain,
					                                         final String authType) throws CertificateException {
					        defaultTrustManager.checkServerTrusted(chain, authType);
					    }

					    public final X509Certificate[] getAcceptedIssuers() {
					        X509Certificate[] x509Certificates = new X509Certificate[0];
					        return x509Certificates;
					    }
					} },
			    new SecureRandom());
			sslSocketFactory = sslcontext.getSocketFactory();
		}
		catch (Exception e)
		{
			// Any setup failure, such as a missing TLS algorithm, becomes an IOException that
			// carries only the original message.
			throw new IOException(e.getMessage());
		}
	}
	
	public Socket connectSocket(Socket socket, String remoteAddress, int remotePort, InetAddress localAddress, int localPort, HttpParams httpParams) throws IOException, ConnectTimeoutException
	{
		int connTimeout = HttpConnectionParams.getConnectionTimeout(httpParams);
		int soTimeout = HttpConnectionParams.getSoTimeout(httpParams);

		InetSocketAddress remoteSocketAddress = new InetSocketAddress(remoteAddress, remotePort);

		// A socket passed in must already be an SSLSocket, or this cast throws ClassCastException.
		SSLSocket sslsock = (SSLSocket)((socket != null) ? socket : createSocket());

		// Binding happens only with a local address or a positive port. For example, a null
		// address and port 8080 binds the wildcard address on port 8080, and a negative port
		// becomes 0, meaning any free port.
		if ((localAddress != null) || (localPort > 0))
		{
			int finalLocalPort = localPort;

			if (localPort < 0)
			{
				finalLocalPort = 0;
			}

			InetSocketAddress isa = new InetSocketAddress(localAddress, finalLocalPort);
			sslsock.bind(isa);
		}

		// A connect timeout of 0 waits without limit.
		sslsock.connect(remoteSocketAddress, connTimeout);
		// Set after connecting, so it applies to later reads rather than to the connect itself.
		sslsock.setSoTimeout(soTimeout);

		return sslsock;
	}

	public Socket createSocket() throws IOException
	{
		Socket socket = sslSocketFactory.createSocket();	
		return enableTlsProtocols(socket);
	}

	/**
	 * Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
	 * also closes the underlying one.
	 */
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		Socket createdSocket = sslSocketFactory.createSocket(socket, host, port, autoClose);
		return enableTlsProtocols(createdSocket);
	}

	@Override
	public boolean equals(Object obj)
	{
		if ((obj != null) && obj.getClass().equals(TlsSocketFactory.class))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		return TlsSocketFactory.class.hashCode();
	}

	private static Socket enableTlsProtocols(Socket socket)
	{
		// Sockets that are not SSLSocket are returned unchanged.
		if (socket != null && socket instanceof SSLSocket)
		{
			((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"});
		}

		return socket;
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException
	{
		// Reports every socket as secure without inspecting it.
		return true;
	}
}
