// Stand-in for the Umeng share SDK's com.umeng.socialize.shareboard.ShareBoardConfig; the SDK is
// not served. It keeps the settings; the stand-in share board (ShareAction.open) reads the cancel
// button setting.
package com.umeng.socialize.shareboard;

/**
 * Position and item shape are only stored and handed back by the getters here, whereas the Umeng
 * share board applies them to its layout.
 */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_TOP = 1;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    private int shareboardPosition = SHAREBOARD_POSITION_BOTTOM;
    private int menuItemBackgroundShape = BG_SHAPE_NONE;
    private boolean cancelButtonVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.shareboardPosition = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public int getShareboardPosition() {
        return shareboardPosition;
    }

    public int getMenuItemBackgroundShape() {
        return menuItemBackgroundShape;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
