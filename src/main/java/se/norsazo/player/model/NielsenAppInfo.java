/*
 * Holds five values fixed by the constructor and read back only through getters; nothing checks
 * them, so null strings pass through unchanged.
 */
package se.norsazo.player.model;

/**
 * The app's registration with Nielsen measurement, as its SDK's configuration takes it.
 */
public class NielsenAppInfo {
    private final String appId;
    private final String appVersion;
    private final String appName;
    private final String sfCode;
    /**
     * Passed through as given; this class attaches no behaviour to it.
     */
    private final boolean debug;

    public NielsenAppInfo(String appId, String appVersion, String appName, String sfCode, boolean debug) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.appName = appName;
        this.sfCode = sfCode;
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getSfCode() {
        return sfCode;
    }

    public boolean isDebug() {
        return debug;
    }
}
