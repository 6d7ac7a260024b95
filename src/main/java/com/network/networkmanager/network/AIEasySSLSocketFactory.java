package com.network.networkmanager.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
* @ClassName: AIEasySSLSocketFactory 
* @Description: SSL管理类
*/
public class AIEasySSLSocketFactory implements SocketFactory, LayeredSocketFactory {

	/**
	 * 创建SSL socket
	 * @return
	 * @throws IOException
	 * @throws UnknownHostException
	 */
	public Socket createSocket() throws IOException {
		// The unconnected socket comes from the lazily built SSL context; connectSocket later
		// casts it to SSLSocket.
		return getSSLContext().getSocketFactory().createSocket();
	}

	/**
	 * 创建SSL socket
	 * @param socket
	 * @param host
	 * @param port
	 * @param autoClose
	 * @return
	 * @throws IOException
	 * @throws UnknownHostException
	 */
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over an already connected socket. autoClose decides whether closing the SSL
		// socket also closes the underlying one. The peer certificate must match the host name.
		SSLSocket sslSocket = (SSLSocket) getSSLContext().getSocketFactory().createSocket(socket, host,
				port, autoClose);
		verifyHostName(host, sslSocket);
		return sslSocket;
	}

	/**
	 * Closes the socket and throws when the peer certificate does not match the host name.
	 */
	private static void verifyHostName(String host, SSLSocket socket) throws IOException {
		try {
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, socket);
		} catch (IOException e) {
			socket.close();
			throw e;
		}
	}

	/**
	 * 获取SSL context
	 * @return
	 * @throws IOException
	 */
	public static SSLContext createEasySSLContext() throws IOException {
		// Any failure while building the context surfaces as an IOException carrying only the
		// original message.
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null,
					new TrustManager[] { new AIEasyX509TrustManager(null) },
					null);
			return context;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext mSslcontext = null;

	/**
	 * 获取ssl context
	 * @return
	 * @throws IOException
	 */
	private SSLContext getSSLContext() throws IOException {
		// The context is built on first use and reused for every later socket from this instance.
		if (this.mSslcontext == null) {
			this.mSslcontext = createEasySSLContext();
		}
		return this.mSslcontext;
	}

	/**
	 * 链接socket
	 */
	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException, UnknownHostException, ConnectTimeoutException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in must already be an SSLSocket, or this cast throws ClassCastException.
		SSLSocket sslsock = (SSLSocket) (socket != null ? socket
				: createSocket());

		// Binds locally only when an address or a positive port is given. A negative port becomes
		// 0, which lets the system pick any free port.
		if ((localAddress != null) || (localPort > 0)) {
			if (localPort < 0) {
				localPort = 0;
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}

		// A connect timeout of 0 waits without limit. The read timeout is applied only after
		// connecting, so it governs reads, not the connect. The peer certificate must match the
		// host name.
		sslsock.connect(remoteAddress, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		verifyHostName(host, sslsock);
		return sslsock;

	}

	/**
	 * Every instance compares equal and hashCode agrees, because instances hold no settings of
	 * their own.
	 */
	public boolean equals(Object obj) {
		return (obj != null) && obj.getClass().equals(AIEasySSLSocketFactory.class);
	}

	public int hashCode( )
	{
		return AIEasySSLSocketFactory.class.hashCode( );
	}

	public boolean isSecure( Socket sock )
	throws IllegalArgumentException
	{
		return true;
	}

}
