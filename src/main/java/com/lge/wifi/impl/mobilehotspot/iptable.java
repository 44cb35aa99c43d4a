package com.lge.wifi.impl.mobilehotspot;

/**
 * @brief Iptables class
 */
public class iptable {
	/**
	 * @brief Enumerations of IP packet type
	 */
	enum PType { TCP, UDP };

	/**
	 * iptables.CnvItem fills these. For forwarding entries, port_start equals port_end and ip
	 * holds the target address.
	 */
	public PType protocol;
	public int port_start = 0;
	public int port_end = 0;
	public DType itype;
	/* enumerations of iptable entry type */
	enum DType {FILTERING, FORWARDING};
	/* used for forwarding */
	public String ip;
}
