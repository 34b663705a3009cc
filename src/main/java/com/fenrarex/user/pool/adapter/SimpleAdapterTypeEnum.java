/*
 * Two int style codes chosen when a SimpleNameIdAdapter is built, plus an IntDef annotation that
 * limits style parameters to those two values.
 */
package com.fenrarex.user.pool.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 适配器样式（带背景色WITH_BACKGROUND vs 没背景色WITHOUT_BACKGROUND）
 */
public class SimpleAdapterTypeEnum {

    /**
     * 带背景色
     */
    public static final int WITH_BACKGROUND = 1;
    /**
     * 不带背景色
     */
    public static final int WITHOUT_BACKGROUND = 2;

    /**
     * Retention is SOURCE, so lint checks this at build time and nothing blocks other ints at run
     * time.
     */
    @IntDef({WITH_BACKGROUND, WITHOUT_BACKGROUND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SimpleAdapterType {}
}
