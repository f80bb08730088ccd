/*
 * Keeps one shared TCP connection for feedback. The first getSocketAdapterInstance call with an
 * address connects, waiting up to 10 seconds, and sets a 10-second read timeout. Later calls
 * return that instance and ignore their arguments, and the no-argument form returns it or null.
 */
package com.yx.corelib.log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketFeedbackAdapter {

	private static SocketFeedbackAdapter socketAdapter;

	private Socket socket;

	private boolean sendSwitch = true;

	private SocketFeedbackAdapter(String address, int port) throws IOException {
		socket = new Socket();
		socket.setSoTimeout(10 * 1000);
		InetSocketAddress remoteAddress = new InetSocketAddress(address, port);
		socket.connect(remoteAddress, 10 * 1000);
	}

	public static synchronized SocketFeedbackAdapter getSocketAdapterInstance() {
		return socketAdapter;
	}

	public static synchronized SocketFeedbackAdapter getSocketAdapterInstance(
			String address, int port) throws IOException {
		if (socketAdapter == null) {
			socketAdapter = new SocketFeedbackAdapter(address, port);
		}
		return socketAdapter;
	}

	/**
	 * Clears the shared instance first so later callers build a new connection, waits 100 ms, then
	 * closes the socket; afterwards openInputStream and openOutputStream throw
	 * NullPointerException.
	 */
	public void close() {
		synchronized (SocketFeedbackAdapter.class) {
			socketAdapter = null;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		socket = null;
	}

	public Socket getSocket() {
		return socket;
	}

	public boolean isSendSwitch() {
		return sendSwitch;
	}

	public void setSendSwitch(boolean sendSwitch) {
		this.sendSwitch = sendSwitch;
	}

	/**
	 * 打开输入流
	 */
	public InputStream openInputStream() throws IOException {
		return this.socket.getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return this.socket.getOutputStream();
	}

}
