/*
 * Holds a list of AdaEnrollment entries, and print writes a summary of them to DebugLog.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.List;

import app.util.DebugLog;

public class GetEnrollmentsResponse {

    private final List<AdaEnrollment> list;

    public GetEnrollmentsResponse(List<AdaEnrollment> list) {
        this.list = list;
    }

    public List<AdaEnrollment> getList() {
        return list;
    }

    public void print() {
        DebugLog.logMessage("GetEnrollmentsResponse:");
        DebugLog.logKeyValue("enrollmentList", "");

        // A null list logs only the header and the empty enrollmentList line.
        if (list != null) {
            DebugLog.logIndented("enrollmentListSize", "" + list.size(), 1);

            // Under the labels code, name and bpType, each entry logs its client name, merchant
            // name and request date at indent 2. A list of three entries gives one size line and
            // nine detail lines.
            for (int i = 0; i < list.size(); i++) {
                DebugLog.logIndented("code", list.get(i).getClientName(), 2);
                DebugLog.logIndented("name", list.get(i).getMerchantName(), 2);
                DebugLog.logIndented("bpType", "" + list.get(i).getRequestDate(), 2);
            }
        }
    }

}
