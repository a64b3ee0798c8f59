/*
 * The outer class keeps no fields of its own and only scopes SeatInfo, which in turn scopes the
 * badge type LordeRioInfo. Every field is private and has a getter but no setter, so the code here
 * only passes values on and never changes them.
 */
package com.qq.ac.android.live.request.bean;

/**
 * The fan-club seats from getFansClubSeatInfo. A seat's member: ids, head and its frame, nick
 * name, and the member's club badge (name, colour, grade, level) and closeness.
 */
public final class GetLordeRioSeatResponse {
    public static final class SeatInfo {
        private String uin;
        private String qqHead;
        private String avatarBox;
        private String nickName;
        private LordeRioInfo lordeRioInfo;

        public final String getUin() {
            return uin;
        }

        public final String getQqHead() {
            return qqHead;
        }

        public final String getAvatarBox() {
            return avatarBox;
        }

        public final String getNickName() {
            return nickName;
        }

        public final LordeRioInfo getLordeRioInfo() {
            return lordeRioInfo;
        }

        /**
         * This nested LordeRioInfo shadows the package's own LordeRioInfo (the one the mini card
         * models import) inside SeatInfo, so the two are separate types that cannot be swapped for
         * each other.
         */
        public static final class LordeRioInfo {
            private String name;
            /**
             * Kept as text, not as a parsed colour; LordeRioIcon.setData parses such a string and
             * shows white when it cannot be read.
             */
            private String color;
            private int fansGrade;
            private int fansLevel;
            /**
             * Kept as a long, unlike grade and level, which are ints.
             */
            private long userExp;

            public final String getName() {
                return name;
            }

            public final String getColor() {
                return color;
            }

            public final int getFansGrade() {
                return fansGrade;
            }

            public final int getFansLevel() {
                return fansLevel;
            }

            public final long getUserExp() {
                return userExp;
            }
        }
    }
}
