/*
 * Wraps a BillerDropdown list; with no setter or constructor, the field stays null unless it is
 * written reflectively.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

public class LabelDropdown {

    private ArrayList<BillerDropdown> billerDropDown;

    public ArrayList<BillerDropdown> getBillerDropDown() {
        return billerDropDown;
    }
}
