/*
 * Turns server response objects into flat, ordered row lists for list screens. flattenCartItems
 * lays out each cart group as a header row, then its ordinary items, then at most one exchange row
 * at the group's end, and sets group selection from its items. buildExchangeList turns an
 * ActivityBatchnoInfo into typed ExItem rows: an optional shortfall row, a group row, an optional
 * exchange header, then the detail items. Both methods are static, keep no state between calls,
 * and return a new list that is empty on null input; the row objects are the input objects
 * themselves, changed in place.
 */
package com.welratec.paiwoya.api;

import com.welratec.paiwoya.entity.ActivityBatchnoInfo;
import com.welratec.paiwoya.entity.CartItem;
import com.welratec.paiwoya.entity.ExItem;
import com.welratec.paiwoya.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ApiParser {
    private static final String TAG = "ApiParser";

    /**
     * Makes one pass over the groups and writes rows straight into newList. Each group and its
     * child rows share sectionIndex i, so a row can be traced back to its group. For example,
     * group 0 with children A (selected), B (isactivity "y") and C (not selected) yields [group0,
     * A, C, B], and group0's ispitchon becomes "" because C is not "y".
     */
    public static List<CartItem> flattenCartItems(List<CartItem> list) {
        List<CartItem> newList = new ArrayList<CartItem>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CartItem item = list.get(i);
                // The group object becomes the section header row; its children get
                // setSection(false) below.
                item.setSection(true);
                item.setSectionIndex(i);
                newList.add(item);
                List<CartItem> ocList = item.getOcList();
                if (ocList != null) {
                    // Holds the exchange child, if any. If several children have isactivity "y",
                    // each one overwrites this, so only the last is appended and the earlier ones
                    // get no row at all.
                    CartItem exItem = null;
                    //组内普通商品全部选中时, 组才标记为选中
                    boolean isPitchOnAll = true;
                    for(CartItem listItem : ocList){
                        listItem.setSection(false);
                        listItem.setSectionIndex(i);
                        // Every child inherits the group's deliveryid, whether or not it is an
                        // activity row.
                        listItem.deliveryid = item.deliveryid;
                        //BEGIN 传值
                        if("y".equals(listItem.isactivity)){
                            listItem.isqualification = item.isqualification;
                            listItem.fullamount = item.fullamount;
                            listItem.isprice = item.isprice;
                            listItem.deliveryid = item.deliveryid;
                            listItem.deliveryname = item.deliveryname;
                            listItem.description = item.description;
                            listItem.setExchange(true);
                            exItem = listItem;
                        }else {
                            // Any ordinary child whose ispitchon is not exactly "y" (including
                            // null) clears the group's selection.
                            if(!"y".equals(listItem.getIspitchon())){
                                isPitchOnAll = false;
                            }
                            newList.add(listItem);
                        }
                        //END 传值
                    }

                    //换购项放在组末尾
                    if(exItem != null){
                        // Appended after the loop, so the exchange row always follows the group's
                        // ordinary items.
                        newList.add(exItem);
                    }else if(item.hasExchange()){
                        // When no child carries the exchange but the group reports hasExchange(),
                        // a blank exchange row is built from the group's fields. This only happens
                        // if the group has at least one child.
                        if(ocList.size() > 0){
                            exItem = new CartItem();
                            exItem.isqualification = item.isqualification;
                            exItem.fullamount = item.fullamount;
                            exItem.isprice = item.isprice;
                            exItem.deliveryid = item.deliveryid;
                            exItem.deliveryname = item.deliveryname;
                            exItem.description = item.description;
                            exItem.setExchange(true);
                            exItem.setSection(false);
                            exItem.setSectionIndex(i);

                            newList.add(exItem);
                        }
                    }

                    // Runs only when ocList is non-null, so a group without a child list keeps its
                    // own ispitchon unchanged.
                    item.setIspitchon(isPitchOnAll ? "y" : "");
                }
            }
        }
        return newList;
    }

    /**
     * 组装换购列表数据
     */
    public static List<ExItem> buildExchangeList(ActivityBatchnoInfo apiBatchNo, String deliveryName) {
        // Rows come out per activity in this order: NOTMEET (optional), GROUP, EX (optional,
        // inserted later), then every detail item as TYPE_ITEM. Activities with a null or empty
        // detail list add nothing.
        List<ExItem> exList = new ArrayList<ExItem>();
        if(apiBatchNo != null){
            // The batch's resultObject is read as a float and compared with each activity's
            // fullamount; the same value is shown as the delivery price.
            float freight = StringUtils.parseFloat(apiBatchNo.getResultObject());
            List<ExItem> exItems = apiBatchNo.getResultInfo();
            if(exItems != null){
                List<ExItem> activitydetailList;
                ExItem gridItem;
                float fullAmount;

                //遍历
                for (ExItem exItem : exItems) {
                    activitydetailList = exItem.getActivitydetailList();
                    if(activitydetailList!=null && activitydetailList.size()>0){
                        fullAmount = StringUtils.parseFloat(exItem.getFullamount());
                        // A shortfall row is added only when fullamount is above freight. For
                        // example, fullamount "100" with resultObject "80" gives a need price of
                        // formatPrice(20); at 80 or below no shortfall row is added.
                        if(fullAmount - freight > 0.0f){
                            gridItem = new ExItem();
                            gridItem.type = ExItem.TYPE_NOTMEET;
                            gridItem.setPrice(exItem.getPrice());
                            gridItem.setDeliveryName(deliveryName);
                            gridItem.setNeedPrice(StringUtils.formatPrice(fullAmount - freight));
                            gridItem.setDeliveryPrice(StringUtils.formatPrice(freight) + "");
                            exList.add(gridItem);
                        }
                        gridItem = new ExItem();
                        gridItem.type = ExItem.TYPE_GROUP;
                        gridItem.isGroup = true;
                        gridItem.setTitle(exItem.getTitle());
                        gridItem.setDescription(exItem.getDescription());
                        gridItem.setIsqualification(exItem.getIsqualification());
                        gridItem.setFullamount(exItem.getFullamount());
                        gridItem.setPrice(exItem.getPrice());
                        exList.add(gridItem);
                        ExItem exchangeItem = null;
                        // Records the index just after the GROUP row, before any detail items are
                        // added. This is where the EX header is inserted later.
                        int posFlag = exList.size();
                        for (ExItem item:activitydetailList) {
                            // Each detail item takes the group row's price, overwriting its own.
                            item.setPrice(gridItem.getPrice());
                            item.type = ExItem.TYPE_ITEM;
                            // If several items have HAS_EX status, the last one wins and names the
                            // header.
                            if(ExItem.HAS_EX.equals(item.getExchangeStatus())){
                                exchangeItem = item;
                            }
                            exList.add(item);
                        }
                        if(exchangeItem!=null){
                            ExItem exHeader = new ExItem();
                            exHeader.type = ExItem.TYPE_EX;
                            exHeader.setPrice(gridItem.getPrice());
                            exHeader.setName(exchangeItem.getName());
                            exHeader.setDescription(gridItem.getDescription());
                            // Inserting at posFlag puts the exchange header between the group row
                            // and its first detail item, not after the items.
                            exList.add(posFlag, exHeader);
                        }
                    }
                }
            }
        }
        return exList;
    }

}
