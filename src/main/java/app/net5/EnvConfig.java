/*
 * Holds the key string that marks a test package.
 */
package app.net5;

/**
 * 作为测试包的标记
 */
public class EnvConfig {
    public static String TEST_FLAG_KEY = "ENV_TEST_FLAG";
}
