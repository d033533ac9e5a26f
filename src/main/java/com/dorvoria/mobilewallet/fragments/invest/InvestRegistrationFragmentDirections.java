/*
 * Navigation direction from the invest registration screen to the upcoming list, carrying the
 * fromRegister flag. The action stores the flag in a map from its constructor, copies it into a
 * Bundle in getArguments and reports the action's resource ID. It equals another action only when
 * the flag, its presence and the action ID all match.
 */
package com.dorvoria.mobilewallet.fragments.invest;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import app.res.ResourceIds;

public class InvestRegistrationFragmentDirections {

  public static InvestRegistrationToUpcomingListAction actionToUpcomingList(boolean fromRegister) {
    return new InvestRegistrationToUpcomingListAction(fromRegister);
  }

  public static class InvestRegistrationToUpcomingListAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public InvestRegistrationToUpcomingListAction(boolean fromRegister) {
      this.arguments.put("fromRegister", fromRegister);
    }

    public boolean getFromRegister() {
      return (boolean) arguments.get("fromRegister");
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionInvestRegistrationFragmentToInvestUpcomingListFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // The key is always present after construction, so the Bundle normally holds fromRegister.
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
      InvestRegistrationToUpcomingListAction that = (InvestRegistrationToUpcomingListAction) object;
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
      // Example: false contributes 0, giving 31 * 1 + 0 = 31, then 31 * 31 + action ID = 961 +
      // action ID.
      result = 31 * result + (getFromRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInvestRegistrationFragmentToInvestUpcomingListFragment(actionId=" + getActionId() + "){"
          + "fromRegister=" + getFromRegister()
          + "}";
    }
  }
}
