/*
 * Saves one string under a single key in the private "homepage" preferences file and reads it
 * back; loadHomeList returns null until saveHomeList has stored something.
 */
package com.welratec.paiwoya.util;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeListStore{
    public static void saveHomeList(Context context, String data){
        SharedPreferences sp;
        sp = context.getSharedPreferences("homepage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("homeList", data);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
    public static String loadHomeList(Context context){
        SharedPreferences sp;
        sp = context.getSharedPreferences("homepage", Context.MODE_PRIVATE);
        return sp.getString("homeList", null);
    }
}
