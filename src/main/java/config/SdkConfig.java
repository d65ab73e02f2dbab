package config;

/**
 * Weather API settings: devMode selects the dev API hosts.
 */
public class SdkConfig {
    public static boolean devMode = false;
}
