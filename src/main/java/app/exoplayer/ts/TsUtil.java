package app.exoplayer.ts;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * PCR 获取
 */
public final class TsUtil {

  /**
   * 在指定的范围内查找同步字节的位置。
   *
   * @param data     要搜索的数据。
   * @param startPos 搜索的起始位置。
   * @param limit    搜索的结束位置。
   * @return 第一个同步字节的位置，找不到则为搜索范围的结束位置。
   */
  public static int findSyncByte(byte[] data, int startPos, int limit) {
    int syncPos = startPos;
    // 0x47 is the TS sync byte
    while (syncPos < limit && data[syncPos] != 0x47) {
      syncPos++;
    }
    return syncPos;
  }


  /**
   * 尝试读取 PCR 值。会修改 byteData 的读取位置。
   *
   * @param byteData 数据集合
   * @param startPos 起始位置
   * @param pid      数据的 pid
   * @return -9223372036854775807L if a PCR value cannot be read, or the PCR value otherwise.
   */
  public static long readPcr(ParsableByteArray byteData, int startPos, int pid) {
    // set the read position to the start of the packet
    byteData.setPosition(startPos);
    // bytes left
    if (byteData.bytesLeft() < 5) {
      // Each rejection returns this sentinel; the read position stays where reading stopped.
      return -9223372036854775807L;
    }
    // 4-byte packet header
    int tsPacketHeader = byteData.readInt();
    if ((tsPacketHeader & 0x800000) != 0) {
      // transport error indicator
      return -9223372036854775807L;
    }
    // The PID is the 13 bits under mask 0x1FFF00; header 0x47010030 gives PID 256.
    int pcrPid = (tsPacketHeader & 0x001FFF00) >> 8;
    if (pcrPid != pid) {
      return -9223372036854775807L;
    }
    boolean adaptationFieldExists = (tsPacketHeader & 0x00000020) != 0;
    // 检查自适应字段的长度及其标志中是否存在 PCR 字段
    if (!adaptationFieldExists) {
      return -9223372036854775807L;
    }
    int adaptationFieldLength = byteData.readUnsignedByte();
    // The flags byte plus 6 PCR bytes must fit both in the adaptation field and in the remaining
    // data.
    if (adaptationFieldLength >= 7 && byteData.bytesLeft() >= 7) {
      int flags = byteData.readUnsignedByte();
      boolean containsPcr = (flags & 0x10) == 0x10;
      if (containsPcr) {
        byte[] pcrBytes = new byte[6];
        byteData.readBytes(pcrBytes, 0, pcrBytes.length);
        return parsePcr(pcrBytes);
      }
    }
    return -9223372036854775807L;
  }

  private static long parsePcr(byte[] pcrBytes) {
    // Builds only the 33-bit base; extension bits are dropped. Bytes 00 00 00 01 80 give 3.
    return (((long) (pcrBytes[0] & 0xFF)) << 25)
        | (((long) (pcrBytes[1] & 0xFF)) << 17)
        | (((long) (pcrBytes[2] & 0xFF)) << 9)
        | (((long) (pcrBytes[3] & 0xFF)) << 1)
        | ((pcrBytes[4] & 0xFF) >> 7);
  }
}
