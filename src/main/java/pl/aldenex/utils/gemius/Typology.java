/*
 * Maps a video category name to a numeric code string: the name is lower-cased and compared
 * against eight known names that yield "1" to "8", and any other name yields "9".
 */
package pl.aldenex.utils.gemius;

public class Typology {

    static String getTypologyValue(String typologyName) {
        // Lower-casing makes the match case-insensitive; a null name throws NullPointerException
        // here.
        String userTypology = typologyName.toLowerCase();

        if (userTypology.equals("biznes i ekonomia")) {
            return "1";
        } else if (userTypology.equals("informacje i publicystyka")) {
            return "2";
        } else if (userTypology.equals("kultura i rozrywka")) {
            return "3";
        } else if (userTypology.equals("muzyka")) {
            return "4";
        } else if (userTypology.equals("motoryzacja")) {
            return "5";
        } else if (userTypology.equals("nauka i technika")) {
            return "6";
        } else if (userTypology.equals("sport")) {
            return "7";
        } else if (userTypology.equals("styl życia")) {
            return "8";
        } else {
            return "9";
        }
    }
}
