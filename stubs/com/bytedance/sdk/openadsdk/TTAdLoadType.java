// Stand-in for the Pangle ad SDK (not served): how a load is meant.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
