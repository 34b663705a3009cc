/*
 * Orders entries by their sort letter, placing "#" before every other letter and "@" after all of
 * them, with the rest in string order.
 */
package com.fenrarex.user.widget.azlist;

import java.util.Comparator;

/**
 * @Desc sidebar排序器
 */

public class LettersComparator implements Comparator<AZItemEntity<String>> {
    public int compare(AZItemEntity<String> o1, AZItemEntity<String> o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return 1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
