package com.qq.ac.android.utils;

import java.util.Arrays;

/**
 * Base64 codec over the standard alphabet. Encoding can insert CRLF every 76 characters, and
 * decoding skips any character outside the alphabet.
 */
public class Base642 {
    private static final int BASELENGTH = 256;
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Characters outside the alphabet map to -1, and '=' maps to 0 so padding adds zero bits.
     */
    private static final int[] DECODE_TABLE = new int[BASELENGTH];
    static {
        // Fill the decode table with -1
        Arrays.fill(DECODE_TABLE, -1);
        // Map each alphabet character to its index
        int length = ALPHABET.length;

        for (int i = 0; i < length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        // Character '=' has a zero value
        DECODE_TABLE['='] = 0;
    }

    private static int decodeValue(char c) {
        return c < BASELENGTH ? DECODE_TABLE[c] : -1;
    }

    /**
     * decode
     * @param encoded String
     * @return byte[]
     */
    public static final byte[] decode(String encoded) {
        int m;
        int n;
        // Null or empty input decodes to an empty array.
        int i = encoded != null ? encoded.length() : 0;
        if (i == 0)
            return new byte[0];

        int startPointer = 0;
        int nonDataPartSize = 0;
        // The first pass counts characters outside the alphabet, such as line breaks; they are
        // left out of the length check and skipped while decoding.
        while (startPointer < i) {
            m = decodeValue(encoded.charAt(startPointer));

            if (m < 0)
                nonDataPartSize++;
            ++startPointer;
        }

        // Adjust length for non significant symbols length
        i -= nonDataPartSize;
        // If length is not a multiple of 4 then decoding is not possible ...
        if (i % 4 != 0) {
            // After skipping non-data characters, a length that is not a multiple of 4 yields
            // null.
            return null;
        } else {
            // if length is zero then output array is empty too ...
            if (i == 0) {
                return new byte[0];
            }
        }


        // Counts trailing '=' from the end, passing over other non-data characters. For example,
        // "TWE=" gives 4 symbols → 4·6/8 = 3 bytes, minus 1 pad = 2 bytes.
        nonDataPartSize = 0;
        // Count the trailing '=' padding characters
        startPointer = encoded.length() - 1;
        while ((startPointer > 0) && (decodeValue(encoded.charAt(startPointer)) <= 0)) {
            // if found, then it may be an '='
            // increment nonDataSize value
            if (encoded.charAt(startPointer) == '=')
                ++nonDataPartSize;
            // and check for '=' in the previous character
            --startPointer;
        }

        // Adjust length for non significant '='
        int retLength = ((i * 6) >> 3) - nonDataPartSize;

        // Allocate the array for the result
        byte[] retval = new byte[retLength];

        /* ------------------------------------------
         * Core decoder section...
         */

        // Pointer for wrote bytes
        n = 0;


        // Process the BLOCK, (4) triples from the text string
        startPointer = 0;
        while (n < retLength) {
            int c, d = 0;
            // retrieve 4 characters
            for (int j = 0; j < 4; ++j) {
                // Non-data characters step j back, so each group still collects four symbols.
                c = decodeValue(encoded.charAt(startPointer++));
                if (c >= 0) {
                    // Packs four 6-bit values into 24 bits, with the first symbol in bits 18–23.
                    d |= c << (18 - j * 6);

                } else {
                    --j;

                }
            }

            // store first byte (valid in all cases)
            retval[n++] = (byte) (d >> 16);

            // store next byte, if required
            if (n < retLength) {
                retval[n++] = (byte) (d >> 8);

                // store next byte, if required
                if (n < retLength) {
                    retval[n++] = (byte) d;
                }
            }
        }
        return retval;
    }


    /**
     * encode byte[] as char[]
     * @param bytes byte[]
     * @param lines if true insert new line
     * @return char[] bytes encoded as char[]
     */
    public static final char[] encode( byte[] bytes, boolean lines) {
        int totalLen = bytes != null ? bytes.length : 0;
        if (totalLen == 0)
            return new char[0];

        // j is the number of bytes in full triples. encodedLen is the padded output length, 4·ceil(len/3);
        // for example, len 5 gives j=3 and encodedLen=8.
        int j = totalLen / 3 * 3;
        int encodedLen = (totalLen - 1) / 3 + 1 << 2;
        // Adds 2 characters for each CRLF between 76-character lines; for example, encodedLen=152 adds one
        // break.
        int outLen = encodedLen + (lines ? (encodedLen - 1) / 76 << 1 : 0);
        char[] arrayOfChar = new char[outLen];
        int m = 0;
        int n = 0;
        int pos = 0;
        // Encode triples
        while (pos < j) {
            int k = (bytes[pos++] & 0xFF) << 16 | (bytes[pos++] & 0xFF) << 8
                    | bytes[pos++] & 0xFF;
            arrayOfChar[m++] = ALPHABET[k >>> 18 & 0x3F];
            arrayOfChar[m++] = ALPHABET[k >>> 12 & 0x3F];
            arrayOfChar[m++] = ALPHABET[k >>> 6 & 0x3F];
            arrayOfChar[m++] = ALPHABET[k & 0x3F];

            // 19 groups of 4 make 76 characters per line. No break is written after the last
            // group.
            if ((lines) && (++n == 19) && (m < outLen - 2)) {
                arrayOfChar[m++] = '\r';
                arrayOfChar[m++] = '\n';
                n = 0;
            }
        }
        // Encode the remaining bytes with '=' padding
        int k = totalLen - j;
        if (k > 0) {
            // The first remaining byte goes to bits 10–17 and the optional second byte to bits
            // 2–9. For example, the single byte 0x4D gives "TQ==".
            int bits = (bytes[j] & 0xFF) << 10 | (k == 2 ? (bytes[(totalLen - 1)] & 0xFF) << 2
                    : 0);
            arrayOfChar[(outLen - 4)] = ALPHABET[(bits >> 12)];
            arrayOfChar[(outLen - 3)] = ALPHABET[(bits >>> 6 & 0x3F)];
            arrayOfChar[(outLen - 2)] = (k == 2 ? ALPHABET[(bits & 0x3F)] : '=');
            arrayOfChar[(outLen - 1)] = '=';
        }
        return arrayOfChar;
    }

    /**
     * Encodes byte array by Base64 algorithm
     * @param bytes byte[]
     * @param lines if true new line characters are inserted
     * @return String
     */
    public static final String encodeToString(byte[] bytes, boolean lines) {
        return new String(encode(bytes, lines));
    }

    /**
     * Replaces '+' with '.' and '/' with '-' and keeps '=' padding. Null input throws.
     */
    public static final String toUrlSafe(String data){
        String result = data ;
        if(result.indexOf('+')>=0){
            result = result.replace('+','.');
        }
        if(result.indexOf('/')>=0){
            result = result.replace('/','-');
        }
        return result;
    }
}
