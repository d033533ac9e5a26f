/*
 * Navigation direction from the upcoming list to the upcoming details screen, carrying an item
 * index and the fromRegister flag. The constructor stores both in a map, and getArguments writes
 * them into a Bundle with putInt and putBoolean under the same keys. equals and hashCode cover
 * both arguments plus the action ID.
 */
package com.dorvoria.mobilewallet.fragments.invest;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import app.res.ResourceIds;

public class UpcomingListFragmentDirections {

  public static UpcomingListToUpcomingDetailsAction actionToUpcomingDetails(int index,
      boolean fromRegister) {
    return new UpcomingListToUpcomingDetailsAction(index, fromRegister);
  }

  public static class UpcomingListToUpcomingDetailsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public UpcomingListToUpcomingDetailsAction(int index, boolean fromRegister) {
      // Both keys are always put, so the getters below can unbox their values.
      this.arguments.put("index", index);
      this.arguments.put("fromRegister", fromRegister);
    }

    public int getIndex() {
      return (int) arguments.get("index");
    }

    public boolean getFromRegister() {
      return (boolean) arguments.get("fromRegister");
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionInvestUpcomingListFragmentToInvestUpcomingDetailsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("index")) {
        int index = (int) arguments.get("index");
        result.putInt("index", index);
      }
      // Each argument is copied on its own, so a missing key leaves only that entry out of the
      // Bundle.
      if (arguments.containsKey("fromRegister")) {
        boolean fromRegister = (boolean) arguments.get("fromRegister");
        result.putBoolean("fromRegister", fromRegister);
      }
      return result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      UpcomingListToUpcomingDetailsAction that = (UpcomingListToUpcomingDetailsAction) object;
      // Each argument is checked for presence and then value, index before fromRegister, and the
      // action ID last.
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
        return false;
      }
      if (getIndex() != that.getIndex()) {
        return false;
      }
      if (arguments.containsKey("fromRegister") != that.arguments.containsKey("fromRegister")) {
        return false;
      }
      if (getFromRegister() != that.getFromRegister()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: index 2 and fromRegister false give 31 + 2 = 33, then 33 * 31 + 0 = 1023, then
      // 1023 * 31 + action ID = 31713 + action ID.
      result = 31 * result + getIndex();
      result = 31 * result + (getFromRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInvestUpcomingListFragmentToInvestUpcomingDetailsFragment(actionId=" + getActionId() + "){"
          + "index=" + getIndex()
          + ", fromRegister=" + getFromRegister()
          + "}";
    }
  }
}
