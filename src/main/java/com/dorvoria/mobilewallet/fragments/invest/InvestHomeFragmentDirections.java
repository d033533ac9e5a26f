/*
 * Navigation directions from the invest home screen: two static factories build NavDirections for
 * the upcoming list and item details destinations. Each action keeps its argument in a map filled
 * by its constructor. getArguments copies that value into a Bundle under the same key for the
 * Navigation component, and getActionId supplies the action's resource ID. equals and hashCode
 * compare the argument and action ID, so two actions built with the same value are equal.
 */
package com.dorvoria.mobilewallet.fragments.invest;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import app.res.ResourceIds;

public class InvestHomeFragmentDirections {

  public static InvestHomeToUpcomingListAction actionToUpcomingList(boolean fromRegister) {
    return new InvestHomeToUpcomingListAction(fromRegister);
  }

  public static InvestHomeToItemDetailsAction actionToItemDetails(int index) {
    return new InvestHomeToItemDetailsAction(index);
  }

  public static class InvestHomeToUpcomingListAction implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor always puts fromRegister, so getFromRegister
     * unboxes the value without a null check.
     */
    public final HashMap arguments = new HashMap();

    public InvestHomeToUpcomingListAction(boolean fromRegister) {
      this.arguments.put("fromRegister", fromRegister);
    }

    public boolean getFromRegister() {
      return (boolean) arguments.get("fromRegister");
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionInvestHomeFragmentToInvestUpcomingListFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // Copies the value only when the key is present, so the Bundle stays empty if the entry were
      // absent from the map.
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
      InvestHomeToUpcomingListAction that = (InvestHomeToUpcomingListAction) object;
      // Key presence is compared first, then the value, then the action ID.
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
      // Example: fromRegister true gives 31 * 1 + 1 = 32, and the result is 31 * 32 + action ID =
      // 992 + action ID.
      result = 31 * result + (getFromRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInvestHomeFragmentToInvestUpcomingListFragment(actionId=" + getActionId() + "){"
          + "fromRegister=" + getFromRegister()
          + "}";
    }
  }

  public static class InvestHomeToItemDetailsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public InvestHomeToItemDetailsAction(int index) {
      this.arguments.put("index", index);
    }

    public int getIndex() {
      // Unboxes the Integer put by the constructor.
      return (int) arguments.get("index");
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionInvestHomeFragmentToInvestItemDetailsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("index")) {
        int index = (int) arguments.get("index");
        result.putInt("index", index);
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
      InvestHomeToItemDetailsAction that = (InvestHomeToItemDetailsAction) object;
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
        return false;
      }
      if (getIndex() != that.getIndex()) {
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
      // Example: index 3 gives 31 * 1 + 3 = 34, then 31 * 34 + action ID = 1054 + action ID.
      result = 31 * result + getIndex();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInvestHomeFragmentToInvestItemDetailsFragment(actionId=" + getActionId() + "){"
          + "index=" + getIndex()
          + "}";
    }
  }
}
