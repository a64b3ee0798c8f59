/*
 * Finds this machine's IPv4 addresses by walking the network interfaces returned through
 * NetworkMonitor. It keeps only interfaces that are up and are not loopback, point-to-point or
 * virtual, and from those only site-local IPv4 addresses. getFirstLocalIp4Address takes the first
 * such address and otherwise falls back to the local host lookup.
 */
package com.tencent.galileo.sdk.util;

import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class NetworkUtils {

  private NetworkUtils() {
  }

  public static List<Inet4Address> getAllLocalIp4Addresses() throws SocketException {
    List<Inet4Address> ips = new ArrayList<>();
    // Results follow the enumeration order of interfaces and then of their addresses, so that
    // order also decides which address counts as first.
    for (Enumeration<NetworkInterface> nis =
        NetworkMonitor.getNetworkInterfaces(); nis.hasMoreElements(); ) {
      NetworkInterface ni = nis.nextElement();
      if (!isValidInterface(ni)) {
        continue;
      }
      for (Enumeration<InetAddress> addresses =
          NetworkMonitor.getInetAddresses(ni); addresses.hasMoreElements(); ) {
        InetAddress address = addresses.nextElement();
        if (isValidAddress(address)) {
          // The cast holds because isValidAddress accepts only Inet4Address instances.
          ips.add((Inet4Address) address);
        }
      }
    }
    return ips;
  }

  public static Inet4Address getFirstLocalIp4Address()
      throws SocketException, UnknownHostException {
    List<Inet4Address> ip4Addresses = getAllLocalIp4Addresses();
    if (!ip4Addresses.isEmpty()) {
      return ip4Addresses.get(0);
    }
    // Unlike the list above, this fallback skips the interface and address filters, so it can
    // return a loopback or non-site-local IPv4 address.
    InetAddress localHost = InetAddress.getLocalHost();
    if (localHost instanceof Inet4Address) {
      return (Inet4Address) localHost;
    }
    throw new UnknownHostException("Local host has no IPv4 address: " + localHost);
  }

  private static boolean isValidAddress(InetAddress address) {
    return address instanceof Inet4Address && address.isSiteLocalAddress() &&
        !address.isLoopbackAddress();
  }

  private static boolean isValidInterface(NetworkInterface ni) throws SocketException {
    return !ni.isLoopback() && !ni.isPointToPoint() && ni.isUp() && !ni.isVirtual();
  }
}
