/*
 * Routes a banner tap to a shopping list by inspecting the banner's link path. openBannerLink
 * tests the link for brandid, deliveryid, salestop and weekproducts, and then for an id parameter,
 * stopping at the first match. It passes the extracted value, or a "y" flag, to
 * ActivityNavigator.startShoppingList in a fixed argument slot. A null or empty link, or one
 * matching none of the keys, opens nothing.
 */
package com.welratec.paiwoya.util2;

import android.content.Context;
import android.text.TextUtils;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.BannerInfo;

/**
 * 点击Banner打开链接的控制类
 *
 */
public class BannerNavigator {
    public static void openBannerLink(Context context, BannerInfo bannerinfo){
        String linkUrl = bannerinfo.getAdvlinkpath();

        if (!TextUtils.isEmpty(linkUrl)){
             // Keys are tested in order, so a link with both "brandid=" and "id=" takes the brand.
             if (linkUrl.contains("brandid")){
                // Takes the text after the first "brandid=" up to the next "&", so
                // "list?brandid=7&p=1" gives "7".
                String brandid = linkUrl.split("brandid=")[1].split("&")[0];
                 ActivityNavigator.startShoppingList(context,"",brandid,"","","","","");
            }else if (linkUrl.contains("deliveryid")){
                 String deliveryid = linkUrl.split("deliveryid=")[1].split("&")[0];
                 ActivityNavigator.startShoppingList(context,"","",""
                         ,"","",deliveryid,"");
            }else if (linkUrl.contains("salestop")){
                 // salestop passes "y" in the fifth slot after context and "hsales" in the
                 // seventh, with no id.
                 ActivityNavigator.startShoppingList(context,"","",""
                         ,"","y","","hsales");
            }else if (linkUrl.contains("weekproducts")) {
                 ActivityNavigator.startShoppingList(context, "", "", ""
                         , "y", "", "", "");
            }
            else if (linkUrl.matches("(?s)(.*[?&])?id=.*")){
                 // Splits at the first "id=" parameter. For example, "p?id=5&k=2" gives "5".
                 String catalogId=linkUrl.split("(^|[?&])id=", 2)[1].split("&")[0];
                 ActivityNavigator.startShoppingList(context,catalogId,"",""
                         ,"","","","");
            }
        }
    }
}
