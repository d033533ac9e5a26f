// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.config.lite.listener.sectionconfig;

import java.util.HashSet;
import java.util.Set;

public class ChangedDetails {
    public final Set<String> addedKeys = new HashSet<>();
    public final Set<String> deletedKeys = new HashSet<>();
    public final Set<String> modifiedKeys = new HashSet<>();
}
