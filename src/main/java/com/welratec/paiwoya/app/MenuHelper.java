/*
 * Builds popup menu entries from resource ids. buildMenuItems maps each recognized id to a
 * MenuItem carrying that id, a drawable and a title string, and createMenuPopup hands the
 * resulting list to a new MenuPopUpWindow.
 */
package com.welratec.paiwoya.app;

import android.content.Context;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.MenuItem;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.widget.MenuPopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class MenuHelper {

    private static final String menuTag = "MenuHelper";

    /**
     * Items keep the order of the ids passed. An id given twice yields two items, and no ids yield
     * an empty list.
     */
    public static List<MenuItem> buildMenuItems(Context context, int... menuIds) {
        List<MenuItem> itemList = new ArrayList<MenuItem>();
        for (int i = 0; i < menuIds.length; i++) {
            MenuItem item = null;
            switch (menuIds[i]) {
                case R.id.mk:
                    // Titles are resolved through the context on each call, so they follow the
                    // current configuration.
                    String indexTitle = context.getString(R.string.hR);
                    item = new MenuItem(R.id.mk, R.drawable.jU, indexTitle);
                    break;
                case R.id.ml:
                    String groupbyTitle = context.getString(R.string.hS);
                    item = new MenuItem(R.id.ml, R.drawable.jX, groupbyTitle);
                    break;
                case R.id.mm:
                    String seriesTitle = context.getString(R.string.hT);
                    item = new MenuItem(R.id.mm, R.drawable.jS, seriesTitle);
                    break;
                case R.id.mp:
                    String shoppingTitle = context.getString(R.string.hU);
                    item = new MenuItem(R.id.mp, R.drawable.jT, shoppingTitle);
                    break;
                case R.id.mr:
                    String couponTitle = context.getString(R.string.hV);
                    item = new MenuItem(R.id.mr, R.drawable.jV, couponTitle);
                    break;
                case R.id.ms:
                    String accountTitle = context.getString(R.string.hW);
                    item = new MenuItem(R.id.ms, R.drawable.jW, accountTitle);
                    break;
                // Unrecognized ids are logged and skipped: item stays null, nothing is added, and
                // the loop moves to the next id.
                default:
                    Logger.getInstance().debug(menuTag, "invalid menuId");
                    break;
            }
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    public static MenuPopUpWindow createMenuPopup(Context context, int... menuIds) {
        MenuPopUpWindow popupWindow = new MenuPopUpWindow(context);
        // Items are built once, at creation; changing the menu later means building a new popup or
        // setting new items.
        popupWindow.setItems(buildMenuItems(context, menuIds));
        return popupWindow;
    }
}
