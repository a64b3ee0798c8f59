/*
 * Supplies two constant character sets: the 52 English letters, lowercase then uppercase, and the
 * ten decimal digits.
 */
package app.text3;

public class CharSets {
    public static String getLetters() {
        return ALPHABET_EN;
    }

    public static String getDigits() {
        return DIGITS_EN;
    }

    private static final String ALPHABET_EN = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS_EN = "0123456789";
}
