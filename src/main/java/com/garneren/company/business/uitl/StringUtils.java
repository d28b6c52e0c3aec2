/*
 * Masks a string for display, keeping a few characters at each end and replacing the rest with
 * asterisks.
 */
package com.garneren.company.business.uitl;

public class StringUtils {
    public static String getName(String code){
        // Strings shorter than 3, including the empty string, come back unchanged; a null code
        // throws NullPointerException.
        if (code.length()<3){
            return code;
        }else if(code.length()<=10){
            // The first and last characters stay and each one between becomes "*": "ABC" gives
            // "A*C".
            StringBuffer tag=new StringBuffer();
            for (int i = 0; i < code.length()-2; i++) {
                    tag.append("*");
            }
            return code.charAt(0)+tag.toString()+code.charAt(code.length() - 1);
        }else {
            // Over 10 characters, five stay at each end: "ABCDEFGHIJKL" (12) gives "ABCDE**HIJKL".
            StringBuffer tag=new StringBuffer();
            for (int i = 0; i < code.length()-10; i++) {
                    tag.append("*");
            }
            return code.substring(0,5)+tag.toString()+code.substring(code.length()-5,code.length());
        }
    }
}
