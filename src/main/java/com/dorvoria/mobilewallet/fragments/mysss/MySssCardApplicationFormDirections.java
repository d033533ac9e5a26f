/*
 * Builds the navigation action that leads from the card application form to a generic web view and
 * carries a single "url" argument. actionToGenericWebView() creates a fresh action, and setUrl
 * fills its arguments map. The navigation component then reads getActionId and getArguments.
 * equals, hashCode and toString all read that same map through getUrl together with the action id.
 */
package com.dorvoria.mobilewallet.fragments.mysss;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import app.res.ResourceIds;

public class MySssCardApplicationFormDirections {
    /**
     * Returns a new action on each call with no url set; if setUrl is never called, getArguments
     * sends an empty string.
     */
    public static ActionMySssCardApplicationFormToGenericWebView actionToGenericWebView() {
        return new ActionMySssCardApplicationFormToGenericWebView();
    }

    public static class ActionMySssCardApplicationFormToGenericWebView implements NavDirections {
        /**
         * Raw map keyed by argument name; only "url" is ever put here, and whether the key is
         * present matters to equals.
         */
        public final HashMap arguments;

        public ActionMySssCardApplicationFormToGenericWebView() {
            this.arguments = new HashMap();
        }

        /**
         * Rejecting null guarantees a stored "url" key always maps to a non-null String; returns
         * this so calls chain, e.g. actionToGenericWebView().setUrl(link).
         */
        public ActionMySssCardApplicationFormToGenericWebView setUrl(String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
            return this;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionMySssCardApplicationFormToGenericWebView;
        }

        @Override
        public android.os.Bundle getArguments() {
            // A fresh Bundle is built on each call, so changes made to it do not reach this
            // action.
            Bundle __result = new Bundle();

            if (this.arguments.containsKey("url")) {
                String url = (String) this.arguments.get("url");
                __result.putString("url", url);
            } else {
                // When setUrl was never called, "url" is still put with "" so the destination
                // always finds the key.
                __result.putString("url", "");
            }

            return __result;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null && getClass() == object.getClass()) {
                ActionMySssCardApplicationFormToGenericWebView that = (ActionMySssCardApplicationFormToGenericWebView) object;
                // An action whose url was set never equals one whose url was never set, even
                // before the values are compared.
                if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
                    return false;
                }
                return (getUrl() != null ? getUrl().equals(that.getUrl()) : that.getUrl() == null) && getActionId() == that.getActionId();
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Standard 31-multiplier combination; an unset url contributes 0, so actions that are
            // equal hash alike.
            result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public String getUrl() {
            // Returns null when setUrl was never called, unlike getArguments, which substitutes
            // "".
            return (String) this.arguments.get("url");
        }

        @Override
        public String toString() {
            return "ActionMySssCardApplicationFormToGenericWebView(actionId=" + getActionId() + "){" + "url=" + getUrl() + "}";
        }
    }

}
