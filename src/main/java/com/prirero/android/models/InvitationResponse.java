/*
 * Holds an invitation payload decoded from JSON: the account, a single-sign-on token, a URL, a
 * list of invitations, a landing event and a list of categories. The URL and both lists start
 * non-null, so a payload without those keys still yields an empty string or empty lists. Each
 * Category gets its display name from either a plain string or a map passed to the translator,
 * sorts by order, and counts as equal to another Category by id.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.ServiceLocator;

public class InvitationResponse {
    @JsonProperty("account")
    public String account;
    @JsonProperty("sso_token")
    public String ssoToken;
    @JsonProperty("url")
    public String url = "";
    @JsonProperty("invitations")
    public List<Invitation> invitations = new ArrayList<>();
    @JsonProperty("landing_event")
    public String landingEvent;
    @JsonProperty("categories")
    public List<Category> categories = new ArrayList<>();

    public static class Category implements Comparable<Category>{
        @JsonProperty("id") public String id;
        @JsonProperty("name") public Object name;
        @JsonProperty("order") public int order;

        public String getName() {
            if (name instanceof String) {
                return CouchTyper.asString(name);
            } else if (name instanceof Map<?, ?>) {
                // A map name goes to the translator's findValue with the flag false. Any other
                // type, null included, falls through to an empty string.
                return ServiceLocator.translator().findValue(CouchTyper.toMap(name), false);
            }
            return "";
        }

        @Override
        public boolean equals(Object other) {
            if (other == null)
                return false;
            else if (other instanceof Category)
                return id.equals(((Category) other).id);
            return false;
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }

        @Override
        public int compareTo(Category another) {
            // Sorts ascending by order, so order 1 comes before 3. Equal orders return 0 whatever
            // the ids are.
            return Integer.compare(order, another.order);
        }
    }
}
