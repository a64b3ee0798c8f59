/*
 * Encrypts strings to hex and decrypts them back with a symmetric cipher, and computes a hex
 * message digest. Both cipher paths derive the real key and IV by passing the stored keyBytes and
 * ivBytes through xorWithKey, and both take their cipher and key algorithm names from
 * StringArmor.decrypt. encryptToHex and decryptHex therefore round-trip only when both use the
 * same stored arrays and matching decrypted names. Failures are logged and come back as null from
 * the cipher methods and as an empty string from digestHex.
 */
package app.net4;

import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;
import com.ixlefen.knobs.StringArmor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.common.DebugLog;

public abstract class CryptoUtil {

    /** --- 成员变量 --- **/

    // Placeholder key material
    public static final byte[] keyBytes = new byte[32];

    // Placeholder IV material
    public static final byte[] ivBytes = new byte[16];

    // Placeholder XOR mask
    public static final byte[] xorKey = new byte[8];

    /** --- 公共方法 --- **/

    public static String decryptHex(String rawValue) {
        try {
            // The IV and key arrays are rebuilt on every call, so the stored arrays themselves are
            // never changed.
            IvParameterSpec ivSpec = new IvParameterSpec(xorWithKey(ivBytes));
            SecretKeySpec keySpec = new SecretKeySpec(xorWithKey(keyBytes), StringArmor.decrypt("`gFM,)9Hrv$]o9a<gcbeWzr(BMc8g:g(SdB,`mEC"));
            Cipher cipher = Cipher.getInstance(StringArmor.decrypt("[+P0M(M(bpc]ivs^R`#In%p=P(evl6axy3QcL4#&k]%x2JV,22lz,A@w+Ia"));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Each pair of hex digits becomes one byte; for example, "0aff" gives length 2 and the
            // bytes 0x0A and 0xFF. Integer division means an odd trailing digit is ignored.
            byte[] data = new byte[rawValue.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(rawValue.substring(i * 2, i * 2 + 2), 16);
            }
            byte[] binaries = DataTraceMonitor.cipherDoFinal(cipher, data);
            // The plaintext bytes are decoded with the platform default charset, matching the
            // value.getBytes() call in encryptToHex.
            return new String(binaries);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return null;
    }

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();

        for(byte b : data) {
            // b & 255 stops negative bytes from sign-extending. For example, byte 10 gives "a",
            // which is one character long and so gets the decrypted prefix.
            String s = Integer.toHexString(b & 255);
            if (s.length() < 2) {
                s = StringArmor.decrypt("%0h@yetkwJCCe#FQ?x5tcx7:6SK{cJBm)t{{,%UE")+s;
            }

            sb.append(s);
        }

        return sb.toString();
    }

    public static String encryptToHex(String value) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(xorWithKey(ivBytes));
            SecretKeySpec keySpec = new SecretKeySpec(xorWithKey(keyBytes), StringArmor.decrypt("vh,%Y.t{?FgL{L~H#:i~RoR~]uZf&?1@fPgPg=cC"));
            Cipher cipher = Cipher.getInstance(StringArmor.decrypt("P},*z)j{g@TRz+jX{+0:WC%=k3eu:s,5zt|$Gy(uu8`%x4v{{fV?eg&%(=$"));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // The input is encoded with the platform default charset before encryption, and the
            // ciphertext is returned through this class's toHexString.
            byte[] byteValue = DataTraceMonitor.cipherDoFinal(cipher, value.getBytes());
            return toHexString(byteValue);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return null;
    }

    public static String digestHex(byte[] data) {
        // A null input returns "" without hashing, the same result as a missing digest algorithm.
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(StringArmor.decrypt("b[Gm5$<e@gDoGz\"u!jYX:y;;^L4+RCHU(4M{.M;B")).digest(data);
            String hexChars = StringArmor.decrypt("SvlW]H,0eU%6h6(sp@BmFy(+BW(Wm2l<|g[yqoEIIIk3o%wbPc]*f~j<)`dB");
            // The output has two characters per digest byte, since digest.length << 1 doubles the
            // length.
            char[] chars = new char[(digest.length << 1)];
            int charIndex = 0;

            for(int i = 0; i < digest.length; ++i) {
                byte element = digest[i];
                // element >>> 4 on a negative byte sign-extends first, so the & 0x0F mask is what
                // keeps the index in 0..15. For example, byte -16 gives high index 15 and low
                // index 0.
                chars[charIndex++] = hexChars.charAt((element >>> 4) & 0x0F);
                chars[charIndex++] = hexChars.charAt(element & 0x0F);
            }

            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            DebugLog.logException(e);
        }

        return "";
    }

    public static byte[] xorWithKey(byte[] bytes) {
        int length = bytes.length;
        byte[] resultBytes = new byte[length];
        for (int i = 0; i < length; ++i) {
            // The mask repeats every 8 bytes because index i uses xorKey[i % 8]; for example, byte
            // 9 uses xorKey[1]. The input array is left untouched and a new array is returned.
            resultBytes[i] = (byte) (bytes[i] ^ CryptoUtil.xorKey[i % 8]);
        }
        return resultBytes;
    }
}
