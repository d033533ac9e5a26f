/*
 * Navigation directions from the upcoming details screen: one action carries a non-null disclosure
 * statement string, and the other carries no arguments. The constructor checks the string, stores
 * it in a map, and getArguments copies it into a Bundle. The argument-free action is built from
 * the action ID alone.
 */
package com.dorvoria.mobilewallet.fragments.invest;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import app.res.ResourceIds;

public class UpcomingDetailsFragmentDirections {

  public static UpcomingDetailsToDisclosureStatementAction actionToDisclosureStatement(
      String disclosureStatement) {
    return new UpcomingDetailsToDisclosureStatementAction(disclosureStatement);
  }

  public static NavDirections actionWithoutArgs() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so the destination receives
    // nothing from this call.
    return new androidx.navigation.ActionOnlyNavDirections(ResourceIds.actionInvestUpcomingDetailsFragmentNoArgs);
  }

  public static class UpcomingDetailsToDisclosureStatementAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public UpcomingDetailsToDisclosureStatementAction(String disclosureStatement) {
      // Rejects null up front, so the stored value and the Bundle string are non-null for actions
      // built this way.
      if (disclosureStatement == null) {
        throw new IllegalArgumentException("Argument \"disclosureStatement\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("disclosureStatement", disclosureStatement);
    }

    public String getDisclosureStatement() {
      return (String) arguments.get("disclosureStatement");
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionInvestUpcomingDetailsFragmentToInvestDisclosureStatementFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("disclosureStatement")) {
        String disclosureStatement = (String) arguments.get("disclosureStatement");
        // putString keeps the whole statement text in the Bundle under disclosureStatement.
        result.putString("disclosureStatement", disclosureStatement);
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
      UpcomingDetailsToDisclosureStatementAction that = (UpcomingDetailsToDisclosureStatementAction) object;
      if (arguments.containsKey("disclosureStatement") != that.arguments.containsKey("disclosureStatement")) {
        return false;
      }
      // Null-safe string comparison: two null values count as equal; otherwise equals is used.
      if (getDisclosureStatement() != null ? !getDisclosureStatement().equals(that.getDisclosureStatement()) : that.getDisclosureStatement() != null) {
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
      // A null statement hashes as 0, matching the null case in equals.
      result = 31 * result + (getDisclosureStatement() != null ? getDisclosureStatement().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInvestUpcomingDetailsFragmentToInvestDisclosureStatementFragment(actionId=" + getActionId() + "){"
          + "disclosureStatement=" + getDisclosureStatement()
          + "}";
    }
  }
}
