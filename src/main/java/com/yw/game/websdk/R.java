package com.yw.game.websdk;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static final int ywgame_bind_close = 0x7f080d98;
        public static final int ywgame_bind_close_normal = 0x7f080d99;
        public static final int ywgame_bind_close_selector = 0x7f080d9a;

        private drawable() {
        }
    }
}
