package app.model;

import com.dorvoria.mobilewallet.network.models.BillerMerchantDropdown;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups biller dropdown entries under a name, keyed by their upper-cased code.
 */
public class BillerGroup {
    public String groupName;
    public LinkedHashMap<String, BillerMerchantDropdown> billersByCode;

    public BillerGroup(String groupName, List<BillerMerchantDropdown> billers) {
        this.groupName = groupName;
        // Without a list the map stays null
        if (billers == null) {
            return;
        }
        // Prepare data structure by processing the provided list
        billersByCode = new LinkedHashMap<>();
        for (BillerMerchantDropdown billerMerchantDropdown : billers) {
            // Codes that differ only in case share one key. The later entry replaces the value but
            // keeps the first entry's place in iteration order. A null code throws here.
            billersByCode.put(billerMerchantDropdown.getCode().toUpperCase(), billerMerchantDropdown);
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public LinkedHashMap<String, BillerMerchantDropdown> getBillersByCode() {
        return billersByCode;
    }
}
