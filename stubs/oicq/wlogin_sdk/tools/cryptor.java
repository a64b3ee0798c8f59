// Stand-in for the login SDK's block cipher (outside code, not served), which the long-connection
// cryptors (com.tencent.wns.util.crypt) call: the TEA block cipher (64-bit blocks, 128-bit key,
// 32 cycles) in CBC mode from a zero vector, the input padded to whole blocks PKCS#5 style.
// Written here from the callers; its output is its own and only this class decrypts it.
package oicq.wlogin_sdk.tools;

import java.util.Arrays;

public class cryptor {
    private static final int DELTA = 0x9E3779B9;
    private static final int BLOCK = 8;

    /** Encrypts len bytes of in from offset with key (padded with zeros, or cut, to 16 bytes); null without a key. */
    public static byte[] encrypt(byte[] in, int offset, int len, byte[] key) {
        if (in == null || key == null || offset < 0 || len < 0 || offset + len > in.length) {
            return null;
        }
        int[] k = keyWords(key);
        int pad = BLOCK - len % BLOCK;
        byte[] out = Arrays.copyOf(Arrays.copyOfRange(in, offset, offset + len), len + pad);
        Arrays.fill(out, len, out.length, (byte) pad);
        int prev0 = 0, prev1 = 0;
        for (int i = 0; i < out.length; i += BLOCK) {
            int v0 = readInt(out, i) ^ prev0;
            int v1 = readInt(out, i + 4) ^ prev1;
            int sum = 0;
            for (int n = 0; n < 32; n++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            writeInt(out, i, v0);
            writeInt(out, i + 4, v1);
            prev0 = v0;
            prev1 = v1;
        }
        return out;
    }

    /** Decrypts what encrypt gave; null without a key, or when the length or the padding is wrong. */
    public static byte[] decrypt(byte[] in, int offset, int len, byte[] key) {
        if (in == null || key == null || offset < 0 || len <= 0 || len % BLOCK != 0 || offset + len > in.length) {
            return null;
        }
        int[] k = keyWords(key);
        byte[] out = new byte[len];
        int prev0 = 0, prev1 = 0;
        for (int i = 0; i < len; i += BLOCK) {
            int c0 = readInt(in, offset + i);
            int c1 = readInt(in, offset + i + 4);
            int v0 = c0, v1 = c1;
            int sum = DELTA * 32;
            for (int n = 0; n < 32; n++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            writeInt(out, i, v0 ^ prev0);
            writeInt(out, i + 4, v1 ^ prev1);
            prev0 = c0;
            prev1 = c1;
        }
        int pad = out[len - 1] & 0xFF;
        if (pad < 1 || pad > BLOCK) {
            return null;
        }
        for (int i = len - pad; i < len; i++) {
            if ((out[i] & 0xFF) != pad) {
                return null;
            }
        }
        return Arrays.copyOf(out, len - pad);
    }

    private static int[] keyWords(byte[] key) {
        byte[] k = Arrays.copyOf(key, 16);
        return new int[] { readInt(k, 0), readInt(k, 4), readInt(k, 8), readInt(k, 12) };
    }

    private static int readInt(byte[] b, int i) {
        return ((b[i] & 0xFF) << 24) | ((b[i + 1] & 0xFF) << 16) | ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
    }

    private static void writeInt(byte[] b, int i, int v) {
        b[i] = (byte) (v >>> 24);
        b[i + 1] = (byte) (v >>> 16);
        b[i + 2] = (byte) (v >>> 8);
        b[i + 3] = (byte) v;
    }
}
