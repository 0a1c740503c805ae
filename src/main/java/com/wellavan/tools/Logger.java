package com.wellavan.tools;

import android.util.Log;

import java.lang.reflect.Field;

public class Logger {
    private static final String TAG = "wellavan";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs the title, then each public field of obj as "name = value", one a line.
     */
    public static void Print(Object obj, String title) {
        StringBuilder text = new StringBuilder(title);
        for (Field field : obj.getClass().getFields()) {
            try {
                text.append('\n').append(field.getName()).append(" = ").append(field.get(obj));
            } catch (IllegalAccessException e) {
                text.append('\n').append(field.getName()).append(" = ?");
            }
        }
        Log.i(TAG, text.toString());
    }
}
