/*
 * Pairs any value with the letter string used to group and sort it in an A-Z list; both are set
 * once in the constructor.
 */
package com.fenrarex.user.widget.azlist;

/**
 * A-Z 列表 的 一项: 数据 + 排序 首字母
 */
public class AZItemEntity<T> {

    private T value;
    private String sortLetters;

    public AZItemEntity(T value, String sortLetters) {
        this.value = value;
        this.sortLetters = sortLetters;
    }

    public T getValue() {
        return value;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
