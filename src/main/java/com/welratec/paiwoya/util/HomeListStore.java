package com.welratec.paiwoya.util;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeListStore{
    public static void saveHomeList(Context context, String data){
        SharedPreferences sp;
        sp = context.getSharedPreferences("homepage", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("homeList", data);
        editor.commit();
    }
    public static String loadHomeList(Context context){
        SharedPreferences sp;
        sp = context.getSharedPreferences("homepage", 0);
        String data = sp.getString("homeList", null);
        return data;
    }
}
