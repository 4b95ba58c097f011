/*
 * Android helpers for choosing the game's locale. loadLanguage returns a two-element array of
 * language and country. It reads a saved language choice from the app's private file, or uses the
 * device's system locale by default. isEuCountry reports whether the system locale's country is in
 * a fixed list of codes. Both read the locale through getLocales on API 24 and later and through
 * the older locale field below that.
 */
package com.zenvarix.antwars;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Locale;

public class LocaleUtils {
    static String[] loadLanguage(Context context) {
        // Both entries start empty, so a saved index outside 0 to 16 yields an empty language and
        // country rather than null.
        String[] result = new String[2];
        result[0] = "";
        result[1] = "";
        int lan = 0;
        // The saved choice is a single int read from the private file named lan; any IOException,
        // including a missing file, leaves lan at 0.
        try (FileInputStream fis = context.openFileInput("lan");
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            lan = ois.readInt();
        } catch (IOException e) {
            e.getMessage();
        }
        switch (lan) {
            // 0 means follow the device: the first system locale's language and country are
            // returned as they are.
            case 0: {
                Locale locale;
                Configuration config = Resources.getSystem().getConfiguration();
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = config.getLocales().get(0);
                } else {
                    locale = config.locale;
                }
                result[0] = locale.getLanguage();
                result[1] = locale.getCountry();
                break;
            }
            // Choices 1 to 15 set only a language code and leave the country empty; 16 is the only
            // choice that also sets a country.
            case 1:
                result[0] = "de";
                break;
            case 2:
                result[0] = "en";
                break;
            case 3:
                result[0] = "es";
                break;
            case 4:
                result[0] = "fr";
                break;
            case 5:
                result[0] = "hi";
                break;
            case 6:
                result[0] = "in";
                break;
            case 7:
                result[0] = "it";
                break;
            case 8:
                result[0] = "ja";
                break;
            case 9:
                result[0] = "ko";
                break;
            case 10:
                result[0] = "pt";
                break;
            case 11:
                result[0] = "ru";
                break;
            case 12:
                result[0] = "th";
                break;
            case 13:
                result[0] = "tr";
                break;
            case 14:
                result[0] = "vi";
                break;
            case 15:
                result[0] = "zh";
                break;
            case 16:
                result[0] = "zh";
                result[1] = "TW";
                break;
        }
        return result;
    }

    public static boolean isEuCountry(Context context) {
        ArrayList list;
        boolean result;

        // 30 uppercase two-letter codes: the 27 numbered entries plus GB, NO and LI.
        list = new ArrayList();
        list.add("AT");// 1
        list.add("BE");// 2
        list.add("BG");// 3
        list.add("HR");// 4
        list.add("CY");// 5
        list.add("CZ");// 6
        list.add("DK");// 7
        list.add("EE");// 8
        list.add("FI");// 9
        list.add("FR");// 10
        list.add("DE");// 11
        list.add("GR");// 12
        list.add("HU");// 13
        list.add("IE");// 14
        list.add("IT");// 15
        list.add("LV");// 16
        list.add("LT");// 17
        list.add("LU");// 18
        list.add("MT");// 19
        list.add("NL");// 20
        list.add("PL");// 21
        list.add("PT");// 22
        list.add("RO");// 23
        list.add("SK");// 24
        list.add("SI");// 25
        list.add("ES");// 26
        list.add("SE");// 27
        list.add("GB");// UK
        list.add("NO");// Norway
        list.add("LI");// Liechtenstein

        context.getResources();
        // The country comes from the system configuration rather than the context, so a language
        // choice read by loadLanguage does not change the answer.
        Configuration config = Resources.getSystem().getConfiguration();
        String country;
        if (Build.VERSION.SDK_INT >= 24) {
            country = config.getLocales().get(0).getCountry();
        } else {
            country = config.locale.getCountry();
        }
        result = false;
        // An exact, case-sensitive match; an empty country, as when the locale has none, never
        // matches.
        for (int i = 0, size = list.size(); i < size; i++) {
            if (country.equals(list.get(i))) {
                result = true;
                break;
            }
        }
        return result;
    }
}
