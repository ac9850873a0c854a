// Stand-in for a part of a performance-monitoring library that no registry here serves: the base of
// a configuration flag, named by its keys. A flag with no metadata key keeps getMetadataFlag()'s
// null.
package com.google.firebase.perf.config;

public abstract class ConfigurationFlag {

    public abstract String getDeviceCacheFlag();

    public String getMetadataFlag() {
        return null;
    }

    public abstract String getRemoteConfigFlag();
}
