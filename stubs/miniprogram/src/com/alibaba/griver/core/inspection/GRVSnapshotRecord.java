// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.inspection;

/** A screenshot taken for a problem report, and where to upload it. */
public class GRVSnapshotRecord {
    public static class UploadParam {
        private final String uploadUrl;
        private final String massToken;
        private final String bizKey;
        private final boolean isPublic;

        public UploadParam(String uploadUrl, String massToken, String bizKey, boolean isPublic) {
            this.uploadUrl = uploadUrl;
            this.massToken = massToken;
            this.bizKey = bizKey;
            this.isPublic = isPublic;
        }

        public String getUploadUrl() { return uploadUrl; }
        public String getMassToken() { return massToken; }
        public String getBizKey() { return bizKey; }
        public boolean isPublic() { return isPublic; }
    }

    private final String localFilePath;
    private boolean checked = true;
    private UploadParam param;
    private String pageSnapshotFileKey;

    public GRVSnapshotRecord(String localFilePath) { this.localFilePath = localFilePath; }

    public String getLocalFilePath() { return localFilePath; }
    public String getFileName() { return new java.io.File(localFilePath).getName(); }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public UploadParam getParam() { return param; }
    public void setParam(UploadParam param) { this.param = param; }
    public void setPageSnapshotFileKey(String key) { pageSnapshotFileKey = key; }
}
