package com.lanvatra.windowstheme.win10pro.helpers;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

public class Transliterator {
    /**
     * Accented character table: split into 7 chunks
     */
    private static char[] accentChunk0 = {'à', 'á', 'ả', 'ã', 'ạ', 'ă', 'ằ', 'ắ', 'ẳ', 'ẵ', 'ặ', 'â', 'ầ', 'ấ', 'ẩ', 'ẫ', 'ậ'};

    private static char[] accentChunk1 = {'è', 'é', 'ẻ', 'ẽ', 'ẹ', 'ê', 'ề', 'ế', 'ể', 'ễ', 'ệ'};

    private static char[] accentChunk2 = {'ì', 'í', 'ỉ', 'ĩ', 'ị'};

    private static char[] accentChunk3 = {'ò', 'ó', 'ỏ', 'õ', 'ọ', 'ô', 'ồ', 'ố', 'ổ', 'ỗ', 'ộ', 'ơ', 'ờ', 'ớ', 'ở', 'ỡ', 'ợ'};

    private static char[] accentChunk4 = {'ù', 'ú', 'ủ', 'ũ', 'ụ', 'ư', 'ừ', 'ứ', 'ử', 'ữ', 'ự'};

    private static char[] accentChunk5 = {'ỳ', 'ý', 'ỷ', 'ỹ', 'ỵ'};

    private static char[] accentChunk6 = {
            'đ', ' '
    };

    public static String accentedChars = String.valueOf(accentChunk0, 0, accentChunk0.length)// + Chunks
            + String.valueOf(accentChunk1, 0, accentChunk1.length)
            + String.valueOf(accentChunk2, 0, accentChunk2.length)
            + String.valueOf(accentChunk3, 0, accentChunk3.length)
            + String.valueOf(accentChunk4, 0, accentChunk4.length)
            + String.valueOf(accentChunk5, 0, accentChunk5.length)
            + String.valueOf(accentChunk6, 0, accentChunk6.length);// + Chunks

    /**
     * @param chr (character) - The accented character to convert
     * @return the base (unaccented) character
     */
    public static char toBaseLetter(char chr) {
        char result = chr;

        // check if character is a blank                                
        if (chr == ' ') {
            return chr;
        } else {
            // get appropriate index; an unmatched character ends at the table's length
            int i = 0;
            while ((i < Transliterator.accentedChars.length()) && (Transliterator.accentedChars.charAt(i) != chr)) {
                i++;
            }
            int ret = i;

            // determine the base Latin character                   
            if ((ret >= 0) && (ret <= 67)) {
                // D / d                       
                if (ret == 66) {
                    result = 'd';

                    // A, a                     
                } else if ((ret >= 0) && (ret <= 16)) {
                    result = 'a';

                    // E, e                     
                } else if ((ret >= 17) && (ret <= 27)) {
                    result = 'e';

                    // I, i                     
                } else if ((ret >= 28) && (ret <= 32)) {
                    result = 'i';

                    // O, o                     
                } else if ((ret >= 33) && (ret <= 49)) {
                    result = 'o';

                    // U, u                     
                } else if ((ret >= 50) && (ret <= 60)) {
                    result = 'u';

                    // Y, y                     
                } else if ((ret >= 61) && (ret <= 65)) {
                    result = 'y';

                }
            }
        }

        return result;
    }

    /**
     * @param _str (String) - The string for which accents are to be removed
     * @return String result
     */
    public static String stripAccents(String _str) {
        String result = _str;
        result = java.text.Normalizer.normalize(result, Normalizer.Form.NFD);
        // Strip Combining Diacritical marks (U+0300 - U+036F)
        result = result.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return result;
    }



    /**
     * @param items (ArrayList) - The ArrayList of contacts to be sorted
     */
    public static void sortContacts(ArrayList<ContactsEntities> items) {
        Collections.sort(items, new ContactNameComparator());
    }

    public static String toInitialLetter(char _c) {
        char c = _c;
        boolean upperCase = Character.isUpperCase(c);

        if (upperCase) {
            c = Character.toLowerCase(c);
        }

        c = toBaseLetter(c);

        if (upperCase) {
            c = Character.toUpperCase(c);
        }

        return String.valueOf(c);
    }
}
