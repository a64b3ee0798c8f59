package com.qq.ac.android.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks text against a fixed set of 16-bit char values. Supplementary characters are matched by
 * their low 16 bits only.
 */
public class EmojiDetector {

    /**
     * Filled only by the static initializer below and only read afterwards. Entries are char
     * values, not full code points.
     */
    private static Set<Character> specialCharSet = new HashSet<Character>(1801);

    static {
        //                          unicode:{ChracterName} | [Header]


        //                          unicode：{007F}            | delete
        addCodePoint(specialCharSet, 0x007F);

        //                       unicode：{ 00A9}             | [FE0F] copyright sign
        addCodePoint(specialCharSet, 0x00A9);

        //                          unicode：{00AE}             |[FE0F]  registered sign
        addCodePoint(specialCharSet, 0x00AE);

        //                          unicode：{200D}            | [FE0F] zero width joiner
        addCodePoint(specialCharSet, 0x200D);

        //                          unicode：{203C}             |[FE0F]  double exclamation mark
        addCodePoint(specialCharSet, 0x203C);

        //                          unicode：{2049}             |[FE0F]  exclamation question mark
        addCodePoint(specialCharSet, 0x2049);

        //                          unicode：{20E3}             | combining enclosing keycap
        addCodePoint(specialCharSet, 0x20E3);

        //                          unicode：{2122}              |[FE0F]  trade mark sign
        addCodePoint(specialCharSet, 0x2122);

        //                          unicode：{2139}             |[FE0F]  information source
        addCodePoint(specialCharSet, 0x2139);


        //                           unicode：{2194...2199}
        //                                        {2194} LEFT RIGHT ARROW |[FE0F]  left right arrow
        //                                        {2195} UP DOWN ARROW       |[FE0F]   up down arrow
        //                                        {2196} NORTH WEST ARROW   |[FE0F]   north west arrow
        //                                        {2197} NORTH EAST ARROW    |[FE0F]   north east arrow
        //                                        {2198} SOUTH EAST ARROW    |[FE0F]   south east arrow
        //                                        {2199} SOUTH WEST ARROW    |[FE0F]   south west arrow

        addCodePointRange(specialCharSet, 0x2194, 0x2199);

        //                           unicode：{21A9...21AA}
        //                                        {21A9} LEFTWARDS ARROW WITH HOOK         |[FE0F]   leftwards arrow iith hook
        //                                        {21AA} RIGHTWARDS ARROW WITH HOOK        |[FE0F]    rightwards arrow with hook

        addCodePointRange(specialCharSet, 0x21A9, 0x21AA);

        //                           unicode：{231A...231B}
        //                                        {231A} WATCH                              |[FE0F]   watch
        //                                        {231B} HOURGLASS                          |[FE0F]   hourglass

        addCodePointRange(specialCharSet, 0x231A, 0x231B);

        //                          unicode：{2328}          |[FE0F]                   keyboard
        addCodePoint(specialCharSet, 0x2328);

        //                          unicode：{2388}
        addCodePoint(specialCharSet, 0x2388);

        //                          unicode：{23CF}                      |[FE0F]   eject symbol
        addCodePoint(specialCharSet, 0x23CF);

        //                           unicode：{23E9...23F3}
        //                                        {23E9} BLACK RIGHTWARDS DOUBLE TRIANGLE                 | [FE0F]  black right pointing double triangle
        //                                        {23EA} BLACK LEFTWARDS DOUBLE TRIANGLE                 | [FE0F]  black left pointing double triangle
        //                                        {23EB} BLACK UPWARDS DOUBLE TRIANGLE                    | [FE0F]  black up point double triangle
        //                                        {23EC} BLACK DOWNWARDS DOUBLE TRIANGLE                 | [FE0F]  black down pointing double tirangle
        //                                        {23ED} BLACK RIGHT-POINTING DOUBLE TRIANGLE WITH VERTICAL BAR   | [FE0F]  black right pointing double triangle with vertical bar
        //                                        {23EE} BLACK LEFT-POINTING DOUBLE TRIANGLE WITH VERTICAL BAR    | [FE0F]  black left pointing double triangle with vertical bar
        //                                        {23EF} BLACK RIGHT-POINTING TRIANGLE WITH DOUBLE VERTICAL BAR   | [FE0F]  black right pointing triangle with double vertical bar
        //                                        {23F0} ALARM CLOCK                                              | [FE0F]  alarm clock
        //                                        {23F1} STOPWATCH                                                | [FE0F]  stopwatch
        //                                        {23F2} TIMER CLOCK                                              | [FE0F]  timer clock
        //                                        {23F3} HOURGLASS WITH FLOWING SAND                              | [FE0F]  hourglass with flowing sand

        addCodePointRange(specialCharSet, 0x23E9, 0x23F3);

        //                          unicode：{23F8...23FA}
        //                                        {23F8} DOUBLE VERTICAL BAR                               | [FE0F]             double vertical bar
        //                                        {23F9} BLACK SQUARE FOR STOP                             | [FE0F]             black square for stop
        //                                        {23FA} BLACK CIRCLE FOR RECORD                           | [FE0F]             black circle for record

        addCodePointRange(specialCharSet, 0x23F8, 0x23FA);

        //                          unicode：{24C2}                                                 |[FE0F] circled latin capital letter m
        addCodePoint(specialCharSet, 0x24C2);

        //                          unicode：{25AA...25AB}
        //                                {25AA} BLACK SMALL SQUARE                          |[FE0F]BLACK SAMLL SQUARE"
        //                                {25AB} WHITE SMALL SQUARE                         |[FE0F]  "WHITE SMALL SQUARE"
        addCodePointRange(specialCharSet, 0X25AA, 0X25AB);

        //                          unicode：{25B6}                                |[FE0F]  BLACK RIGHT-POINTING TRIANGLE
        addCodePoint(specialCharSet, 0x25b6);

        //                          unicode：{25C0}                                |[FE0F]  BLACK LEFT-POINTING TRIANGLE
        addCodePoint(specialCharSet, 0x25C0);

        //                          unicode：{25FB...25FE}
        //                                {25FB} WHITE MEDIUM SQUARE                  |[FE0F]  white medium square
        //                                {25FC} BALCK MEDIUM SQUARE                  |[FE0F]  black medium square
        //                                {25FD} WHITE MEDIUM SMALL SQUARE             |[FE0F] white meidum small square
        //                                {25FE} BLCAK MEDIUM SMALL SQUARE             |[FE0F] black meidum small square
        addCodePointRange(specialCharSet, 0x25FB, 0x25FE);

        //                          unicode：{2600...2605}
        addCodePointRange(specialCharSet, 0x2600, 0x2605);

        //                          unicode：{2607...2612}
        addCodePointRange(specialCharSet, 0x2607, 0x2612);

        //                          unicode：{2614...2685}
        addCodePointRange(specialCharSet, 0x2614, 0x2685);

        //                          unicode：{2690...2705}
        addCodePointRange(specialCharSet, 0x2690, 0x2705);

        //                          unicode：{2708...2712}
        addCodePointRange(specialCharSet, 0x2708, 0x2712);

        //                          unicode：{2714}             |[FE0F]   heavy check marek
        addCodePoint(specialCharSet, 0x2714);

        //                          unicode：{2716}             |[FE0F]  HEAVY MULTIPLICATION X
        addCodePoint(specialCharSet, 0x2716);

        //                          unicode：{271D}
        addCodePoint(specialCharSet, 0x271D);

        //                          unicode：{2721}             |[FE0F]  STAR OF DAVID
        addCodePoint(specialCharSet, 0x2721);

        //                          unicode：{2728}                                  |[] sparkles
        addCodePoint(specialCharSet, 0x2728);

        //                          unicode：{2733...2734}
        //                                    {2733}                         |[FE0F] eight spoked asterisk
        //                                    {2734}                     |[FE0F] eight pointed black star
        addCodePointRange(specialCharSet, 0x2733, 0x2734);

        //                          unicode：{2744}                         |[FE0F] Snowflake
        addCodePoint(specialCharSet, 0x2744);

        //                          unicode：{2747}                    |[FE0F] sparkle
        addCodePoint(specialCharSet, 0x2747);

        //                          unicode：{274C}                                 |[] Cross mark
        addCodePoint(specialCharSet, 0x274C);

        //                          unicode：{274E}                            |[] negative squared cross mark
        addCodePoint(specialCharSet, 0x274E);

        //                          unicode：{2753...2755}
        //                                    {2753}              |[FE0F] question mark
        //                                    {2755}             |[FE0F] white exclamation mark
        addCodePointRange(specialCharSet, 0x2753, 0x2755);

        //                          unicode：{2757}
        addCodePoint(specialCharSet, 0x2757);

        //                          unicode：{2763...2767}
        //                                    {2764}             |[FE0F] heavy black heart
        addCodePointRange(specialCharSet, 0x2763, 0x2767);

        //                          unicode：{2795...2797}
        //                                            {2795} Heavy plus sign     |[FE0F]
        //                                            {2796} Heavy minus sign    |[FE0F]
        //                                            {2797} Heavy division sign    |[FE0F]
        addCodePointRange(specialCharSet, 0x2795, 0x2797);

        //                          unicode：{27A1}             |[FE0F] black right arrow
        addCodePoint(specialCharSet, 0x27A1);

        //                          unicode：{27B0}             |[FE0F] curly loop
        addCodePoint(specialCharSet, 0x27B0);

        //                          unicode：{27BF}             |[FE0F] double curly loop
        addCodePoint(specialCharSet, 0x27BF);


        //                           unicode：{2934...2935}
        //                                             {2934}             |[FE0F] arrow right and point upwards
        //                                             {2935}             |[FE0F] arrow right and point downwards
        addCodePointRange(specialCharSet, 0x2934, 0x2935);


        //                           unicode：{2B05...2B07}
        //                                             {2B05} Leftwards black arrow          |[FE0F]Leftwards black arrow
        //                                             {2B06} Upwards black arrow            |[FE0F]Upwards black arrow
        //                                             {2B07} Downwards black arrow          |[FE0F]Downwards black arrow
        addCodePointRange(specialCharSet, 0x2B05, 0x2B07);


        //                           unicode：{2B1B...2B1C}
        //                                             {2B1B} Black large square          |[N/A]Black large square
        //                                             {2B1C} White large square          |[N/A]White large square
        addCodePointRange(specialCharSet, 0x2B1B, 0x2B1C);


        //                           unicode：{2B50}                              |[N/A] white medium star
        addCodePoint(specialCharSet, 0x2B50);


        //                           unicode：{2B55}                              |[N/A] heavy larger Circle
        addCodePoint(specialCharSet, 0x2B55);


        //                           unicode：{3030}                              |[FE0F] Wavy dash
        addCodePoint(specialCharSet, 0x3030);


        //                           unicode：{303D}                            |[FE0F] part alternation mark
        addCodePoint(specialCharSet, 0x303D);


        //                           unicode：{3297}                  |[FE0F] circled ideograph congratulation
        addCodePoint(specialCharSet, 0x3297);



        //                           unicode：{3299}                    |[FE0F] circled ideograph secret
        addCodePoint(specialCharSet, 0x3299);


        // Private Use Area
        addCodePointRange(specialCharSet, 0xF000, 0xF02B);
        // These entries match characters above U+FFFF after containsEmoji drops their high bits.
        // For example, U+1F600 becomes 0xF600, which falls in the 0xF546–0xF64F range below.
        addCodePointRange(specialCharSet, 0xF030, 0xF093);
        addCodePointRange(specialCharSet, 0xF0A0, 0xF0AE);
        addCodePointRange(specialCharSet, 0xF0B1, 0xF0BF);
        addCodePointRange(specialCharSet, 0xF0C1, 0xF0CF);
        addCodePointRange(specialCharSet, 0xF0D1, 0xF0F5);
        addCodePoint(specialCharSet, 0xF12F);
        addCodePointRange(specialCharSet, 0xF170, 0xF171);
        addCodePointRange(specialCharSet, 0xF17E, 0xF17F);
        addCodePoint(specialCharSet, 0xF18E);
        addCodePointRange(specialCharSet, 0xF191, 0xF19A);
        addCodePointRange(specialCharSet, 0xF1E6, 0xF1FF);
        addCodePointRange(specialCharSet, 0xF201, 0xF202);
        addCodePoint(specialCharSet, 0xF21A);
        addCodePoint(specialCharSet, 0xF22F);
        addCodePointRange(specialCharSet, 0xF232, 0xF23A);
        addCodePointRange(specialCharSet, 0xF250, 0xF251);
        addCodePointRange(specialCharSet, 0xF260, 0xF265);
        // The widest single range: it covers U+1F300 to U+1F53D after truncation.
        addCodePointRange(specialCharSet, 0xF300, 0xF53D);
        addCodePointRange(specialCharSet, 0xF546, 0xF64F);
        addCodePointRange(specialCharSet, 0xF680, 0xF6D4);
        addCodePointRange(specialCharSet, 0xF6E0, 0xF6EC);
        addCodePointRange(specialCharSet, 0xF6F0, 0xF6F9);
        addCodePointRange(specialCharSet, 0xF7D5, 0xF7D8);
        addCodePointRange(specialCharSet, 0xF910, 0xF93A);
        addCodePointRange(specialCharSet, 0xF93C, 0xF93E);
        addCodePointRange(specialCharSet, 0xF940, 0xF945);
        addCodePointRange(specialCharSet, 0xF947, 0xF970);
        addCodePointRange(specialCharSet, 0xF973, 0xF976);
        addCodePoint(specialCharSet, 0xF97A);
        addCodePointRange(specialCharSet, 0xF97C, 0xF9A2);
        addCodePointRange(specialCharSet, 0xF9B0, 0xF9B9);
        addCodePointRange(specialCharSet, 0xF9C0, 0xF9C2);
        addCodePointRange(specialCharSet, 0xF9D0, 0xF9FF);
        addCodePointRange(specialCharSet, 0xFA60, 0xFA6D);

        // Variation Selectors
        addCodePointRange(specialCharSet, 0xFE0E, 0xFE0F);
    }


    /**
     * A null set is ignored without error. The cast keeps only the low 16 bits, so 0x1F600 is
     * stored as 0xF600. Adding a value twice has no effect because this is a Set.
     */
    public static void addCodePoint(Set<Character> charSet, int codePoint) {
        if (charSet == null)
            return;
        // The truncation here must stay the same as the cast in containsEmoji, or stored keys and
        // looked-up keys stop matching.
        charSet.add((char) codePoint);
    }

    /**
     * Both bounds are inclusive, so 0x2194..0x2199 adds six chars. If start is greater than end,
     * nothing is added.
     */
    public static void addCodePointRange(Set<Character> charSet, int startCodePoint, int endCodePoint) {
        // Checked here as well, so a null set never enters the loop.
        if (charSet == null)
            return;
        for (int i = startCodePoint; i <= endCodePoint; i++)
            addCodePoint(charSet, i);
    }


    /**
     * Returns true at the first char, or combined surrogate pair, whose low 16 bits, in the
     * matching plane, are in the set. An empty string gives false. Calling toCharArray on null throws NullPointerException.
     */
    public static boolean containsEmoji(String content) {
        char[] array = content.toCharArray();
        int arrayLen = array.length;
        for (int index = 0; index < arrayLen; index++) {
            char ch = array[index];
            int codePoint = ch;
            // A high surrogate is combined only when another char follows it. A trailing high
            // surrogate is tested on its own, and no value in 0xD800–0xDBFF is in the set.
            if (ch >= 0xD800 && ch <= 0xDBFF && index + 1 < arrayLen) {
                // For the pair D83D DE00: (0x3D * 1024) + 0x10000 + 0x200 = 0x1F600.
                codePoint = (ch - 0xD800) * 1024 + 0x10000 + (array[index + 1] - 0xDC00);
                // Skips the second half of the pair so it is not tested again on its own.
                index++;
            }

            // The cast drops the bits above 16, so 0x1F600 is looked up as 0xF600. This is the
            // same key addCodePoint stored. Keys 0xF000 to 0xFA6D stand for code points 0x1F000 to
            // 0x1FA6D; every other key is a BMP code point.
            char key = (char) codePoint;
            boolean planeOneKey = key >= 0xF000 && key <= 0xFA6D;
            if ((planeOneKey ? (codePoint >> 12) == 0x1F : codePoint <= 0xFFFF) && specialCharSet.contains(key))
                return true;
        }
        return false;
    }


}
