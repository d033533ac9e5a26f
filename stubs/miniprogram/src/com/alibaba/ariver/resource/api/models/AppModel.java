// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.resource.api.models;

/** An app's package description. */
public class AppModel {
    public static class AppInfoModel {
        private String name;
        private String logo;
        private String developerVersion;
        private String vhost;

        public String getName() { return name; }
        public String getLogo() { return logo; }
        public String getDeveloperVersion() { return developerVersion; }
        public String getVhost() { return vhost; }
    }

    private AppInfoModel appInfoModel = new AppInfoModel();

    public AppInfoModel getAppInfoModel() { return appInfoModel; }
}
