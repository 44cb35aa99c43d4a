package com.lge.wifi.impl.mobilehotspot;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * @brief Reads and writes the iptables config file
 */
public class iptables {
	static final String IPTABLES_FILENAME = "/data/misc/wifi/iptables.conf";
	private static final String TAG = "iptables";

	/**
	 * @brief init the iptable config file
	 */
	public static void initIptables() {
		Log.v(TAG, "initIptables() START");
		RandomAccessFile ra = null;
		try {
			// "rws" creates the file if it is absent and writes content and metadata
			// synchronously. Writing starts at offset 0.
			ra = new RandomAccessFile(IPTABLES_FILENAME,"rws");
			if (ra != null) {
				ra.write("iptables -F\n".getBytes());
				ra.write("iptables -t nat -A POSTROUTING -o rmnet0 -j MASQUERADE\n".getBytes());
				// Truncating drops leftover bytes from a longer earlier file. Afterwards the file
				// holds only the flush line and the masquerade line.
				ra.setLength(ra.getFilePointer());
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.v(TAG, "initIptables() get exception.");
		} finally {
			try {
				if (ra!=null) ra.close();
			} catch (Exception e) {
				/* ignore */
			}
		}
		Log.v(TAG, "initIptables() END");
	}

	/**
	 * @brief append one iptable to the config file
	 * @param line
	 */
	private static void appendIptable(String line) {
		Log.v(TAG, "appendIptable(line="+line+") START");
		RandomAccessFile ra = null;
		try {
			ra = new RandomAccessFile(IPTABLES_FILENAME,"rws");
			if (ra != null) {
				// Seeks to the end so each line is appended. If initIptables never ran, "rws"
				// creates the file.
				ra.seek(ra.length());
				ra.write(line.getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.v(TAG, "appendIptable() get exception.");
		} finally {
			try {
				if (ra!=null) ra.close();
			} catch (Exception e) {
				/* ignore */
			}
		}
		Log.v(TAG, "appendIptable() END");
	}

	/**
	 * @brief Set ports for port filtering
	 * @param start
	 * @param end
	 * @param portType
	 * @return
	 */
	public static boolean setPortFiltering(int start, int end, int portType) {
		Log.v(TAG, "setPortFiltering(start="+start+",end="+end+",portType="+portType+") START");
		String protocol;

		// portType 1 selects UDP, anything else TCP
		if (1 == portType) protocol="udp";
		else protocol="tcp";
		// For example, 10, 20, 1 gives "iptables -A INPUT -p udp -m udp --dport 10:20 -j DROP".
		// The bounds are not checked, and this always returns true.
		appendIptable("iptables -A INPUT -p "+protocol+" -m "+protocol+" --dport "+start+":"+end+" -j DROP\n");
		Log.v(TAG, "setPortFiltering() END");
		return true;
	}

	/**
	 * @brief Add TCP and UDP forwarding rules for a port
	 * @param port
	 * @param addr
	 * @return
	 */
	public static boolean setPortforwarding(int port, String addr) {
		Log.v(TAG, "setPortforwarding(port="+port+",addr="+addr+") START");
		// Checks the address before anything is written, so an invalid address appends nothing.
		if (!isIPv4Address(addr)) {
			Log.v(TAG, "setPortforwarding() invalid address");
			return false;
		}
		// Adds one rule for TCP and one for UDP, both mapping to the same port on the target.
		appendIptable("iptables -A PREROUTING -t nat -i rmnet0 -p tcp --dport "+port+" -j DNAT --to "+addr+":"+port+"\n");
		appendIptable("iptables -A PREROUTING -t nat -i rmnet0 -p udp --dport "+port+" -j DNAT --to "+addr+":"+port+"\n");
		Log.v(TAG, "setPortforwarding() END");
		return true;
	}

	/**
	 * @brief Check that the string is a dotted IPv4 address
	 * @param addr
	 * @return
	 */
	private static boolean isIPv4Address(String addr) {
		if (addr == null) return false;
		// A limit of -1 keeps trailing empty strings. "1.2.3." therefore splits into four parts
		// with an empty last part, which fails the length check.
		String []parts = addr.split("\\.", -1);
		if (parts.length != 4) return false;
		for (String part : parts) {
			if (part.length() < 1 || part.length() > 3) return false;
			for (int i = 0; i < part.length(); i++) {
				char c = part.charAt(i);
				if (c < '0' || c > '9') return false;
			}
			// Parts are one to three digits, so parseInt cannot throw here. Leading zeros such as
			// "010" are accepted.
			if (Integer.parseInt(part) > 255) return false;
		}
		return true;
	}

	/**
	 * @brief Parse one config file line into an iptable entry
	 * @param line
	 * @return
	 */
	private static iptable CnvItem(String line) {
		if (line==null || line.length()<1) {
			Log.v(TAG, "CnvItem() line is not ok");
			return null;
		}

		// Token indices assume the single-space layout written above. For filtering lines, token 4
		// is the protocol and token 8 is "start:end". For forwarding lines, token 8 is the
		// protocol, token 10 is the port and token 14 is "addr:port".
		String []ArrS = line.split(" ");
		if (ArrS.length<2) {
			Log.v(TAG, "CnvItem() line token is not ok");
			return null;
		}
		// "iptables -F" is rejected here. The MASQUERADE line gets past this check but matches
		// neither branch, so it also yields null.
		if (ArrS[1].startsWith("-A") == false) {
			Log.v(TAG, "CnvItem() is not item");
			return null;
		}
		if (ArrS[2].startsWith("INPUT") == true) {
			iptable ret = new iptable();
			ret.itype=iptable.DType.FILTERING;
			if (ArrS[4].startsWith("tcp")) ret.protocol=iptable.PType.TCP;
			else ret.protocol=iptable.PType.UDP;
			//iptables -A INPUT -p tcp -m tcp --dport 7000:8000 -j DROP
			String []ArrPort = ArrS[8].split(":");
			ret.port_start = Integer.parseInt(ArrPort[0]);
			ret.port_end = Integer.parseInt(ArrPort[1]);
			return ret;
		} else if (ArrS[2].startsWith("PREROUTING") == true) {
			iptable ret = new iptable();
			ret.itype=iptable.DType.FORWARDING;
			if (ArrS[8].startsWith("tcp")) ret.protocol=iptable.PType.TCP;
			else ret.protocol=iptable.PType.UDP;
			// PREROUTING -t nat -i rmnet0 -p udp --dport 65000 -j DNAT --to 192.168.0.100:65000
			ret.port_start = Integer.parseInt(ArrS[10]);
			ret.port_end = Integer.parseInt(ArrS[10]);
			String []Addrs = ArrS[14].split(":");
			ret.ip = Addrs[0];
			return ret;
		}
		return null;
	}

	/**
	 * @brief Get the entries of the given type from the config file
	 * @param type
	 * @return
	 */
	public static ArrayList<iptable> getTypeList(iptable.DType type) {
		ArrayList<iptable> arrRet = new ArrayList<iptable>();
		try {
			// If the file is missing, the exception is caught and an empty list is returned.
			RandomAccessFile ra = new RandomAccessFile(IPTABLES_FILENAME,"r");
			String line;
			try {
				while ((line = ra.readLine()) != null) {
					if (line.length()>0) {
						iptable node = CnvItem(line);
						if (node!=null) {
							// Entries of the other type are skipped.
							if (type!=node.itype) continue;
							arrRet.add(node);
						}

					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			ra.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.v(TAG, "getTypeList() error");
		}
		return arrRet;
	}

	/**
	 * @brief Get the list of port filtering from the config file
	 * @return
	 */
	public static ArrayList<iptable> getPortFilteringList() {
		return getTypeList(iptable.DType.FILTERING);
	}

	/**
	 * @brief Get the list of port forwarding from the config file
	 * @return
	 */
	public static ArrayList<iptable> getPortforwardingList() {
		return getTypeList(iptable.DType.FORWARDING);
	}
	
	public static boolean flag = false; 
	public static void iptableTest() {
		initIptables();
		// The flag alternates, so every other call writes the sample rules. With the samples, the
		// lists hold 4 forwarding and 2 filtering entries. Without them, both lists are empty.
		flag = !flag;
		if (flag) {
			setPortFiltering(10,20,1);
			setPortFiltering(30,40,2);
			setPortforwarding(50, "192.168.0.100");
			setPortforwarding(60, "192.168.0.100");
		}

		ArrayList<iptable> arr = getPortforwardingList();
		Log.v("SAM", "Test getPortforwardingList() num="+arr.size());
		arr = getPortFilteringList();
		Log.v("SAM", "Test getPortFilteringList() num="+arr.size());
	}

}
