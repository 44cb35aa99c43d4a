/*
 * Runs a blocking receive loop on a UDP socket bound to the coordination protocol port and turns
 * each datagram into a state machine message. The first two bytes of each datagram are the request
 * type and a sequence number. The rest is decoded into an AspSession according to the type, and
 * session, port and version requests are answered with an ACK that echoes the sequence number.
 * Incoming ACKs are matched to the request with the same sequence number through
 * AspSessionProtoOpcode. stopReceiver, called from another thread, clears the volatile flag and
 * then closes the shared socket, which unblocks the pending receive.
 */
package com.lge.wfds.session;

import android.os.Message;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wfds.SessionController;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class UdpDataReceiver implements Runnable {

	private static final boolean DBG = false;
	private static final String TAG = "WfdsSession:RECEIVE";

	/**
	 * Written by the receiving thread and cleared by stopReceiver from another thread, so it is
	 * volatile and only closed through closeSocket.
	 */
	private volatile DatagramSocket mSocket; 
	/**
	 * Cleared before the socket is closed, so the resulting SocketException can be told apart from
	 * a real failure.
	 */
	private volatile boolean bThreadRunning;
	private StateMachine mWfdsStateMachine = null;
	private AspSessionList mSessionList = null;
	private AspSessionProtoOpcode mSessionProtoOpcode = null;

	public UdpDataReceiver(StateMachine sm, AspSessionList sessionList, AspSessionProtoOpcode sessionOp) {
		Log.d(TAG, "UdpDataReceiver Created");

		mWfdsStateMachine = sm;
		mSessionList = sessionList;
		mSessionProtoOpcode = sessionOp;
		bThreadRunning = true;
		mSocket = null;
	}

	@Override
	public void run() {
		receiveUdpDatatPacket();
	}

	/**
	 * The order matters: the flag must be false before the close, otherwise the SocketException
	 * thrown by the unblocked receive is printed as an error.
	 */
	public void stopReceiver() {
		bThreadRunning = false;

		closeSocket();
		Log.d(TAG, "Stop Receiver : Socket Closed");
	}

	/**
	 * Formats each byte as two lowercase hex digits joined by colons, e.g. {0x0A, 0x1B} gives
	 * "0a:1b"; an empty array gives "".
	 */
	private String byteArrayToAddress(byte[] bytes)
	{    	
		String mac = "";
		for (int i=0; i<bytes.length; i++) {
			mac += String.format("%02x", bytes[i]);
			if ( i < (bytes.length-1) ) {
				mac += ":";
			}
		}
		return mac;
	}

	/**
	 * Synchronized so that stopReceiver and the receiving thread's finally block cannot both close
	 * the socket; whichever call comes second sees null and does nothing.
	 */
	private synchronized void closeSocket() {
		if(mSocket != null) {
			mSocket.close();
			mSocket = null;
		}
	}

	private void receiveUdpDatatPacket() {
		Log.d(TAG, "Wfds UdpDatatPacket Receiver Start");
		// If stopReceiver already ran before this thread started, no socket is ever bound.
		if(!bThreadRunning) return;

		try {

			// Created unbound so that address reuse can be enabled before bind, which lets
			// UdpDataSender bind the same port for its own sends.
			mSocket = new DatagramSocket(null);
			mSocket.setReuseAddress(true);
			mSocket.setTrafficClass(16);
			InetSocketAddress addr = new InetSocketAddress(AspSessionProtoPort.COORDINATION_PROTOCOL_PORT);
			mSocket.bind(addr);

			// receive request
			byte[] msg = new byte[UdpDataSender.REQ_BUFF_MAX_SIZE];
			int req_type = 0;
			int seq = 0;

			// Reused for every datagram; the clear, put and flip steps below reset it each time.
			ByteBuffer buff = ByteBuffer.allocate(UdpDataSender.REQ_BUFF_MAX_SIZE);
			DatagramPacket pack = new DatagramPacket(msg,msg.length);

			while(bThreadRunning) {
				// A local copy is taken because stopReceiver may set mSocket to null at any
				// moment.
				DatagramSocket socket = mSocket;
				if(socket == null) break;
				socket.receive(pack);

				AspSession session = null;

				// Only the received length is copied, and flip sets the limit to that length, so a
				// read past the end of a short datagram throws instead of returning stale bytes.
				buff.clear();
				buff.put(pack.getData(), 0, pack.getLength());
				buff.flip();

				try {
					// Both header bytes are masked to the range 0..255.
					req_type = buff.get() & 0xFF;	// enum REQ_TYPE
					seq = buff.get() & 0xFF;

					Log.d(TAG, "Received :" + AspSessionProtoOpcode.getReqTypeString(req_type));

					switch(req_type) {
					case AspSessionProtoOpcode.ADDED_SESSION :
					case AspSessionProtoOpcode.REJECTED_SESSION :
						// The ACK goes to the sender's address on the coordination port, even when
						// the packet could not be turned into a session.
						session = processAddedRejectedSession(pack, buff);
						sendAckPacket(req_type, pack, seq);
						break;
					case AspSessionProtoOpcode.DEFERRED_SESSION :
						session = processDeferredSession(pack, buff);
						sendAckPacket(req_type, pack, seq);
						break;
					case AspSessionProtoOpcode.REQUEST_SESSION :
						session = processRequestSession(pack, buff);
						sendAckPacket(req_type, pack, seq);
						break;
					case AspSessionProtoOpcode.REMOVE_SESSION :
						session = processRemoveSession(pack, buff);
						sendAckPacket(req_type, pack, seq);
						break;
					case AspSessionProtoOpcode.ALLOWED_PORT :
						session = processAllowedPort(pack, buff);
						sendAckPacket(req_type, pack, seq);
						break;
					case AspSessionProtoOpcode.VERSION :
						processVersion(buff);
						sendAckPacket(req_type, pack, seq);
						break;
					case AspSessionProtoOpcode.ACK :
						break;		// nothing to do
					case AspSessionProtoOpcode.NACK :
						processNack(buff);
						break;
					default :
						Log.d(TAG, "Unknown Request Type [" + req_type + "]");
						break;
					}
				} catch(BufferUnderflowException e) {
					Log.d(TAG, "Truncated packet ignored, length " + pack.getLength());
					continue;
				} catch(IOException e) {
					// Only the ACK is lost: the packet is still reported and receiving goes on.
					Log.d(TAG, "Sending ACK failed : " + e);
				}

				// notify the state machine
				if(pack.getAddress() != null)
					notifyReceivedData(req_type, seq, session, pack.getAddress().getHostAddress());
			}

			Log.d(TAG, "Close Socket");
			closeSocket();
		} catch(SocketException se) {
			if(!bThreadRunning) {
				Log.d(TAG, "SocketException : Socket is Closed");
			} else {
				se.printStackTrace();
			}
		} catch(IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			Log.d(TAG, "Close Socket - stopReceiver called");
			closeSocket();
		}
	}

	/**
	 * Payload layout: a 6-byte MAC, a big-endian session id, an advertisement id, and then
	 * optionally a length byte followed by info. The info is every byte after the length byte. A
	 * datagram of exactly 16 bytes (2 + 6 + 4 + 4) yields a session with null info.
	 */
	private AspSession processRequestSession(DatagramPacket pack, ByteBuffer buff) {

		AspSession session = null;
		byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
		int session_id = 0;
		int adv_id = 0;
		int info_len = 0;
		byte[] info = null;

		if(pack == null || pack.getAddress() == null) {
			Log.d(TAG, "REQUEST_SESSION failed because DatagramPacket is null");
			return null;
		}

		buff.get(mac);
		session_id = buff.getInt();
		adv_id = buff.getInt();

		if(buff.remaining() > 0) {
			info_len = buff.get() & 0xFF;
			info = new byte[buff.remaining()];
			buff.get(info);

			// new String decodes the info with the platform default charset.
			session = new AspSession(
					pack.getAddress().getHostAddress(), 
					byteArrayToAddress(mac),
					session_id, adv_id, new String(info));					

		} else {
			session = new AspSession(
					pack.getAddress().getHostAddress(), 
					byteArrayToAddress(mac),
					session_id, adv_id, null);			
		}
		session.setIpAddress(pack.getAddress().getHostAddress());

		return session;
	}

	/**
	 * Payload is a 6-byte MAC and a 4-byte session id, so a valid datagram is at least 12 bytes
	 * long.
	 */
	private AspSession processAddedRejectedSession(DatagramPacket pack, ByteBuffer buff) {
		AspSession session = null;
		byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
		int session_id = 0;

		buff.get(mac);
		session_id = buff.getInt();

		if(pack == null || pack.getAddress() == null) {
			Log.d(TAG, "ADDED/REJECTED_SESSION failed because DatagramPacket is null");
			return null;
		}

		session = new AspSession(byteArrayToAddress(mac),
				session_id, 
				pack.getAddress().getHostAddress());

		return session;		
	}

	/**
	 * Payload is the MAC, the session id and one reason byte, at least 13 bytes in total.
	 */
	private AspSession processRemoveSession(DatagramPacket pack, ByteBuffer buff) {
		AspSession session = null;
		byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
		int session_id = 0;
		byte reason = 0;

		buff.get(mac);
		session_id = buff.getInt();
		reason = buff.get();

		if(pack == null || pack.getAddress() == null) {
			Log.d(TAG, "REMOVE_SESSION failed because DatagramPacket is null");
			return null;
		}

		session = new AspSession(byteArrayToAddress(mac),
				session_id, 
				pack.getAddress().getHostAddress());

		return session;		
	}

	/**
	 * Payload is the MAC, the session id, a 2-byte unsigned port and a protocol byte. For example,
	 * the bytes 0x1F 0x90 give port 8080. The session carries exactly that one port.
	 */
	private AspSession processAllowedPort(DatagramPacket pack, ByteBuffer buff) {
		AspSession session = null;
		byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
		int session_id = 0;
		int port = 0;
		int proto = 0;

		buff.get(mac);
		session_id = buff.getInt();

		port = buff.getChar() & 0xffff;
		proto = buff.get() & 0xFF;

		if(pack == null || pack.getAddress() == null) {
			Log.d(TAG, "ALLOWED_SESSION failed because DatagramPacket is null");
			return null;
		}

		session = new AspSession( 
				byteArrayToAddress(mac),
				session_id, 
				pack.getAddress().getHostAddress());

		session.addPort(port, proto);
		return session;		
	}

	/**
	 * Payload is the MAC, the session id, a length byte and then info. No advertisement id is
	 * carried in this payload, so the session is built with 0.
	 */
	private AspSession processDeferredSession(DatagramPacket pack, ByteBuffer buff) {
		AspSession session = null;
		byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
		int session_id = 0;
		int info_len = 0;
		byte[] info = null;
		int adv_id = 0;

		if(pack == null || pack.getAddress() == null) {
			Log.d(TAG, "DEFERRED_SESSION fail because DatagramPacket is null");
			return null;
		}
		buff.get(mac);
		session_id = buff.getInt();
		info_len = buff.get() & 0xFF;
		info = new byte[buff.remaining()];
		buff.get(info);

		session = new AspSession(
				pack.getAddress().getHostAddress(), 
				byteArrayToAddress(mac),
				session_id, 
				adv_id,	
				new String(info));					

		return session;
	}

	/**
	 * Reads the version byte, the length byte and the remaining vendor bytes; a VERSION datagram
	 * with fewer than four bytes underflows and is dropped.
	 */
	private void processVersion(ByteBuffer buff) {
		int ver = buff.get() & 0xFF;
		int info_len = buff.get() & 0xFF;
		byte[] vendor_info = new byte[buff.remaining()];
		buff.get(vendor_info);
	}

	/**
	 * Consumes the reason byte, so a NACK without one underflows and is dropped.
	 */
	private void processNack(ByteBuffer buff) {
		buff.get();		// reason code
	}

	/**
	 * The ACK is two bytes: the ACK type and the echoed sequence number. The reason argument is
	 * only written for NACK. It is sent from mSocket, so its source port is the coordination port,
	 * and a send failure propagates to the receive loop.
	 */
	private void sendAckPacket(int req_type, DatagramPacket pack, int seq) throws IOException {
		byte[] ack = UdpDataSender.requestBuilderAck(AspSessionProtoOpcode.ACK, seq, 0);
		DatagramPacket p = new DatagramPacket(ack, ack.length, pack.getAddress(), AspSessionProtoPort.COORDINATION_PROTOCOL_PORT);
		mSocket.send(p);
		Log.d(TAG, "Send ACK of " + AspSessionProtoOpcode.getReqTypeString(req_type) 
				+ " to " + pack.getAddress().getHostAddress());
	}	

	
	private void notifyReceivedData(int type, int seq, AspSession session, String hostIpAddress) {

		Log.d(TAG, "notifyReceivedData : " + AspSessionProtoOpcode.getReqTypeString(type) 
				+ ", Seq:" + seq
				+ ", From:" + hostIpAddress);

		// A VERSION message always carries a null session.
		if(AspSessionProtoOpcode.VERSION == type) {
			sendMessageToStateMachine(SessionController.ASP_VERSION_RECEIVED, 0, 0, session);
		} else if(AspSessionProtoOpcode.ACK == type) {
			Log.d(TAG, "Received :ACK (" + AspSessionProtoOpcode
					.getReqTypeString(mSessionProtoOpcode.getRequestedType(seq)) + ")");
			notifyReceivedAck(seq);
		} else {
			// A null session means the packet had no usable source address, so nothing is
			// reported.
			if(session == null) return;

			switch(type) {
			case AspSessionProtoOpcode.ADDED_SESSION :
			case AspSessionProtoOpcode.REJECTED_SESSION :
				notifyReceivedDataTo(type, session);
				break;
			case AspSessionProtoOpcode.DEFERRED_SESSION :
				sendMessageToStateMachine(SessionController.ASP_DEFERRED_SESSION_RECEIVED, 0, 0, session);
				break;
			case AspSessionProtoOpcode.REQUEST_SESSION :
				notifyReceivedDataTo(type, session);
				break;
			case AspSessionProtoOpcode.REMOVE_SESSION :
				sendMessageToStateMachine(SessionController.ASP_REMOVE_SESSION_RECEIVED, 0, 0, session);
				break;
			case AspSessionProtoOpcode.ALLOWED_PORT :
				sendMessageToStateMachine(SessionController.ASP_ALLOWED_PORT_RECEIVED, 0, 0, session);
				break;
			}
		}
	}

	/**
	 * getRequestedType(seq) gives the type of the local request that used this sequence number,
	 * and that type selects which ACK message is sent.
	 */
	private void notifyReceivedAck(int seq) {
		if(mSessionProtoOpcode.getRequestedType(seq) == AspSessionProtoOpcode.ADDED_SESSION) {
			sendMessageToStateMachine(SessionController.ASP_ACK_ADDED_SESSION_RECEIVED, 0, 0, null);				
		} else if(mSessionProtoOpcode.getRequestedType(seq) == AspSessionProtoOpcode.VERSION) {
			sendMessageToStateMachine(SessionController.ASP_ACK_VERSION_RECEIVED, 0, 0, null);				
		} else {
			sendMessageToStateMachine(SessionController.ASP_ACK_UNKNOWN_RECEIVED, 0, 0, null);							
		}
	}
	
	/**
	 * Decides the local role from the stored session with the same MAC and id. It is a Seeker when
	 * the session_mac differs from the service_mac, and an Advertiser otherwise, including when no
	 * such session exists. ADDED and REJECTED are forwarded only to a Seeker, and REQUEST only to
	 * an Advertiser.
	 */
	private void notifyReceivedDataTo(int type, AspSession session) {
		boolean bSeeker = false;
		AspSession s = null;

		s = mSessionList.getSession(session.session_mac, session.session_id);
		if(s != null && s.session_mac != null && !s.session_mac.equalsIgnoreCase(s.service_mac)) {
			Log.d(TAG, "notifyReceivedDataTo : I'm a Seeker");
			bSeeker = true;
		} else {
			Log.d(TAG, "notifyReceivedDataTo : I'm an Advertiser");
			bSeeker = false;
		}
		
		switch(type) {
		case AspSessionProtoOpcode.ADDED_SESSION :
			if(!bSeeker) {
				break;
			}
			// I'm a Seeker
			sendMessageToStateMachine(SessionController.ASP_ADDED_SESSION_RECEIVED, 0, 0, session);
			break;
		case AspSessionProtoOpcode.REJECTED_SESSION :
			if(!bSeeker) {
				break;
			}
			// I'm a Seeker
			sendMessageToStateMachine(SessionController.ASP_REJECTED_SESSION_RECEIVED, 0, 0, session);
			break;
		case AspSessionProtoOpcode.REQUEST_SESSION :
			if(!bSeeker) {
				sendMessageToStateMachine(SessionController.ASP_REQUEST_SESSION_RECEIVED, 0, 0, session);				
				break;
			}
			
			// I'm a Seeker
			break;
		}
	}

	/**
	 * The message comes from the Message pool, and a non-null session travels as a Parcelable in
	 * the message's data bundle.
	 */
	private void sendMessageToStateMachine(int type, int arg1, int arg2, AspSession session) {
		Message msg = Message.obtain();
		msg.what = type;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if(session != null)
			msg.getData().putParcelable(null, session);

		mWfdsStateMachine.sendMessage(msg);
	}
}
