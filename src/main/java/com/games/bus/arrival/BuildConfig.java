package com.games.bus.arrival;

/**
 * 自动生成的 BuildConfig 文件，记录程序编译信息
 *
 */
public final class BuildConfig {
    public static final boolean DEBUG = false; // 是否是debug编译

    public static final String APPLICATION_ID = "com.games.bus.arrival"; // 应用包名
    public static final String BUILD_TYPE = "release"; // 编译类型
    public static final int VERSION_CODE = 97253; // 版本标识
    public static final String VERSION_NAME = "3.5.9"; // 版本名称
}
