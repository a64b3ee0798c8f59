/*
 * Groups SMapsNode entries under a name and orders groups by their summed size, largest first.
 */
package com.qq.ac.monitor.data;

import java.util.List;

public final class SMapsNodeGroup implements Comparable<SMapsNodeGroup> {
  public List<SMapsNode> nodes;
  public String name;

  @Override
  public int compareTo(SMapsNodeGroup other) {
    // The operands are reversed to give descending order, so a group of 300 sorts before one of
    // 120.
    return other.totalSize() - totalSize();
  }

  public final int totalSize() {
    int total = 0;

    for (SMapsNode node : nodes) {
      total += node.getSizeKb();
    }

    return total;
  }

  @Override
  public String toString() {
    return name + " size=" + totalSize() + " kB";
  }
}
