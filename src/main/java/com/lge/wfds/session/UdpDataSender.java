/*
 * Encodes coordination protocol requests into byte arrays and sends each one as a UDP datagram
 * from an AsyncTask on the shared thread pool. sendRequest chooses a builder by request type, may
 * retarget mServerIpAddress, and then hands the bytes to send. Each datagram uses a short-lived
 * socket bound to the coordination port, and errors are printed and dropped. The static builders
 * are also used by UdpDataReceiver to build its ACKs.
 */
package com.lge.wfds.session;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UdpDataSender {

	private static final String TAG = "WfdsSession:SEND";

	/**
	 * Stays null until a lookup succeeds, and a failed lookup leaves the previous value in place.
	 */
	InetAddress mServerIpAddress = null;

	public void setTargetIpAddress(String ipAddr) {
		try {
			mServerIpAddress = InetAddress.getByName(ipAddr);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	private static final int COORDINATION_VERSION = 0;		// current version

	private static final String VENDOR_INFORMATION = "LG Electronics Inc.";

	/**
	 * Static, so it is shared by every instance and replaced by each sendRequest.
	 */
	static byte[] mRequestByteArray = null;

	static final int SESSION_MAC_SIZE = 6;
	/**
	 * Capacity of every builder buffer, 512 bytes; a payload that does not fit makes the put throw
	 * BufferOverflowException.
	 */
	static final int REQ_BUFF_MAX_SIZE = 512;

	// AsyncTask
	private class UdpClient extends AsyncTask<byte[], Void, Void> {		
		@Override
		protected Void doInBackground(byte[] ... msg) {
			for(int i=0; i<msg.length; i++){
				sendDataPacket(msg[i]);
			}
			return null;
		}
	}	

	/**
	 * mServerIpAddress must already be set, because the log line and the address comparison
	 * dereference it. The bytes are built before any retargeting, so only the destination changes.
	 */
	public void sendRequest(int req_type, int seq, AspSession session, String ip_address) {
		Log.d(TAG, "SendRequest :" + AspSessionProtoOpcode.getReqTypeString(req_type)
				+ ", Seq:" + seq
				+ ", To:" + mServerIpAddress.getHostAddress() + " (" + ip_address + ")");

		if(req_type != AspSessionProtoOpcode.VERSION) {
			mRequestByteArray = requestBuilder(req_type, seq, session);
		} else {
			mRequestByteArray = requestBuilderVersion(req_type, seq, COORDINATION_VERSION, VENDOR_INFORMATION);
		}

		if(ip_address != null && !ip_address.equalsIgnoreCase(mServerIpAddress.getHostAddress())) {
			setTargetIpAddress(ip_address);
			Log.d(TAG, "Target ip address is changed to " + ip_address);
		}

		send(mRequestByteArray);
	}

	/**
	 * Binds with address reuse to the coordination port, the port the receiver also uses, so the
	 * peer sees that port as the source. The socket is closed in finally whatever happens.
	 */
	private void sendDataPacket(byte[] msg) {
		DatagramSocket socket = null;

		if(mServerIpAddress == null) {
			return;
		}

		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setTrafficClass(16);
			InetSocketAddress addr = new InetSocketAddress(AspSessionProtoPort.COORDINATION_PROTOCOL_PORT);
			socket.bind(addr);

			DatagramPacket data = new DatagramPacket(msg, msg.length, mServerIpAddress, AspSessionProtoPort.COORDINATION_PROTOCOL_PORT);
			socket.send(data);

			Log.d(TAG, "SEND: "
					+ "Dst IP(" + data.getAddress().getHostAddress() + ")"
					+ ", Dst Port(" + data.getPort() + ")");
		} 
		catch (SocketException e) { e.printStackTrace(); } 
		catch (IOException e) 	  { e.printStackTrace(); } 
		catch (Exception e) 	  { e.printStackTrace(); }
		finally {
			if(socket != null) socket.close();
		}
	}

	/**
	 * Parses the six colon-separated hex parts, e.g. "0a:1b:2c:3d:4e:ff" ends with the byte 0xFF.
	 * A part that is not hex returns null.
	 */
	public static byte[] macToByteArray(String macAddress) {
		String[] macAddressParts = macAddress.split(":");

		// convert hex string to byte values
		byte[] macAddressBytes = new byte[6];
		for(int i=0; i<6; i++){
			Integer hex;
			try {
				hex = Integer.parseInt(macAddressParts[i], 16);
				macAddressBytes[i] = hex.byteValue();
			} catch(NumberFormatException e) {
				Log.e(TAG, "Cannot convert: " + e);
				return null;
			}

		}

		return macAddressBytes;
	}	

	/**
	 * Layout: type, sequence number, version, length byte, and then the vendor string bytes. The
	 * length is the string's character count, cast to a byte.
	 */
	public static byte[] requestBuilderVersion(int type, int seq, int version, String vendor_information) {
		ByteBuffer buff = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
		buff.order(ByteOrder.BIG_ENDIAN);

		buff.put((byte)type);		// enum REQ_TYPE
		buff.put((byte)seq);
		buff.put((byte)version);
		buff.put((byte)vendor_information.length());
		buff.put(vendor_information.getBytes());

		buff.flip();

		byte[] t = new byte[buff.limit()];
		buff.get(t);

		return t; 
	}

	/**
	 * Produces 2 bytes for ACK and 3 bytes for NACK, which adds the reason byte.
	 */
	public static byte[] requestBuilderAck(int type, int seq, int reason) {
		ByteBuffer buff = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
		buff.order(ByteOrder.BIG_ENDIAN);

		buff.put((byte)type);		// enum REQ_TYPE
		buff.put((byte)seq);
		if(type == AspSessionProtoOpcode.NACK)
			buff.put((byte)reason);

		buff.flip();

		byte[] t = new byte[buff.limit()];
		buff.get(t);

		return t; 
	}

	/**
	 * Every request starts with 12 bytes: type, sequence number, a 6-byte MAC and a 4-byte session
	 * id. For example, REQUEST_SESSION with the info "ab" adds 4 + 1 + 2 bytes, giving 19. Returns
	 * null for a null session or a MAC that cannot be parsed.
	 */
	public static byte[]requestBuilder(int type, int seq, AspSession session) {
		if(session == null) return null;

		ByteBuffer buff = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
		buff.order(ByteOrder.BIG_ENDIAN);

		buff.put((byte)type);		// enum REQ_TYPE
		buff.put((byte)seq);

		byte[] session_mac_byte_array = macToByteArray(session.session_mac);
		if(session_mac_byte_array == null) return null;

		buff.put(session_mac_byte_array);
		buff.putInt(session.session_id);

		switch(type) {
		case AspSessionProtoOpcode.REJECTED_SESSION :
		case AspSessionProtoOpcode.ADDED_SESSION :
			break;

		case AspSessionProtoOpcode.REQUEST_SESSION :
			buff.putInt(session.advertise_id);

			if(session.session_information != null) {
				byte[] info = session.session_information.getBytes();
				buff.put((byte)info.length);
				buff.put(info);
			}

			break;

		case AspSessionProtoOpcode.ALLOWED_PORT :

			if(session.ports != null) {
				if(session.ports.size() > 0) {
					// Only the first port of the list is encoded.
					AspServicePort port_ = session.ports.get(0);		// add one port
					buff.putChar((char)port_.port);
					buff.put((byte)port_.proto);
				} else {
					Log.e(TAG, "ALLOWED_PORT : ports.size() is 0 !!!");
				}
			}
			break;

		case AspSessionProtoOpcode.REMOVE_SESSION :
			buff.put((byte)session.reason);
			break;

		case AspSessionProtoOpcode.DEFERRED_SESSION :

			if(session.session_information != null) {
				byte[] info = session.session_information.getBytes();
				buff.put((byte)info.length);
				buff.put(info);
			}

			break;
		}

		// flip sets the limit to the bytes written, so the returned array has exactly the encoded
		// length.
		buff.flip();

		byte[] t = new byte[buff.limit()];
		buff.get(t);

		return t; 
	}

	private void send(byte[] msg){
		UdpClient udpClient = new UdpClient();
		// On the thread pool executor, separate sends can run concurrently, so datagrams from
		// different calls may go out in any order.
		udpClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msg);
	}  
}
