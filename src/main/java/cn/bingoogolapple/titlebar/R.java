package cn.bingoogolapple.titlebar;

public final class R {
    public static final class styleable {
        public static final int[] BGATitleBar = { 0x7F0100FB, 0x7F0100FC,
                0x7F0100FD, 0x7F0100FE, 0x7F0100FF, 0x7F010100, 0x7F010101,
                0x7F010102, 0x7F010103, 0x7F010104, 0x7F010105, 0x7F010106,
                0x7F010107, 0x7F010108, 0x7F010109, 0x7F01010A, 0x7F01010B,
                0x7F01010C, 0x7F01010D, 0x7F01010E };
        public static final int BGATitleBar_bgatitlebar_isLeftTextBold = 18;
        public static final int BGATitleBar_bgatitlebar_isRightTextBold = 19;
        public static final int BGATitleBar_bgatitlebar_isTitleTextBold = 17;
        public static final int BGATitleBar_bgatitlebar_leftAndRightPadding = 4;
        public static final int BGATitleBar_bgatitlebar_leftAndRightTextColor = 0;
        public static final int BGATitleBar_bgatitlebar_leftAndRightTextSize = 2;
        public static final int BGATitleBar_bgatitlebar_leftDrawable = 8;
        public static final int BGATitleBar_bgatitlebar_leftDrawablePadding = 12;
        public static final int BGATitleBar_bgatitlebar_leftMaxWidth = 14;
        public static final int BGATitleBar_bgatitlebar_leftText = 5;
        public static final int BGATitleBar_bgatitlebar_rightDrawable = 10;
        public static final int BGATitleBar_bgatitlebar_rightDrawablePadding = 13;
        public static final int BGATitleBar_bgatitlebar_rightMaxWidth = 15;
        public static final int BGATitleBar_bgatitlebar_rightText = 6;
        public static final int BGATitleBar_bgatitlebar_titleDrawable = 9;
        public static final int BGATitleBar_bgatitlebar_titleDrawablePadding = 11;
        public static final int BGATitleBar_bgatitlebar_titleMaxWidth = 16;
        public static final int BGATitleBar_bgatitlebar_titleText = 7;
        public static final int BGATitleBar_bgatitlebar_titleTextColor = 1;
        public static final int BGATitleBar_bgatitlebar_titleTextSize = 3;
    }
    public static final class layout {
        public static final int view_bgatitlebar = 0x7F04015B;
    }
    public static final class id {
        public static final int ctv_bgatitlebar_left = 0x7F0F0492;
        public static final int ctv_bgatitlebar_right = 0x7F0F0494;
        public static final int ctv_bgatitlebar_title = 0x7F0F0493;
    }
    public static final class attr {
        public static final int bgatitlebar_isLeftTextBold = 0x7F01010D;
        public static final int bgatitlebar_isRightTextBold = 0x7F01010E;
        public static final int bgatitlebar_isTitleTextBold = 0x7F01010C;
        public static final int bgatitlebar_leftAndRightPadding = 0x7F0100FF;
        public static final int bgatitlebar_leftAndRightTextColor = 0x7F0100FB;
        public static final int bgatitlebar_leftAndRightTextSize = 0x7F0100FD;
        public static final int bgatitlebar_leftDrawable = 0x7F010103;
        public static final int bgatitlebar_leftDrawablePadding = 0x7F010107;
        public static final int bgatitlebar_leftMaxWidth = 0x7F010109;
        public static final int bgatitlebar_leftText = 0x7F010100;
        public static final int bgatitlebar_rightDrawable = 0x7F010105;
        public static final int bgatitlebar_rightDrawablePadding = 0x7F010108;
        public static final int bgatitlebar_rightMaxWidth = 0x7F01010A;
        public static final int bgatitlebar_rightText = 0x7F010101;
        public static final int bgatitlebar_titleDrawable = 0x7F010104;
        public static final int bgatitlebar_titleDrawablePadding = 0x7F010106;
        public static final int bgatitlebar_titleMaxWidth = 0x7F01010B;
        public static final int bgatitlebar_titleText = 0x7F010102;
        public static final int bgatitlebar_titleTextColor = 0x7F0100FC;
        public static final int bgatitlebar_titleTextSize = 0x7F0100FE;
    }
}
