/*
 * Null-tolerant blank check: null, empty and whitespace-only strings all count as empty.
 */
package com.telvolio.shoppingguide.page.index.category.a;

/**
 * 字符串判空
 */
public class EmptyChecker {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
