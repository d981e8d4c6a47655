/*
 * Holds one static int, which the tests expect to be 1 after initialisation.
 */
package com.welvarix.ssdk;

public class E {
    public static int a; // 包类型
}
