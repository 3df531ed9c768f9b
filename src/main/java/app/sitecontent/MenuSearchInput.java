/*
 * Immutable value holding a search form's action URL, input name and placeholder, with equality,
 * hashing and text form based on all three fields.
 */
package app.sitecontent;

import kotlin.jvm.internal.Intrinsics;

public final class MenuSearchInput {
    public final String actionUrl;
    public final String name;
    public final String placeholder;

    public MenuSearchInput(String actionUrl, String name, String placeholder) {
        this.actionUrl = actionUrl;
        this.name = name;
        this.placeholder = placeholder;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuSearchInput)) {
            return false;
        }
        MenuSearchInput menuSearchInput = (MenuSearchInput) obj;
        // The comparison is null-safe, so two inputs whose three fields are all null are equal.
        if (!Intrinsics.areEqual(this.actionUrl, menuSearchInput.actionUrl) || !Intrinsics.areEqual(this.name, menuSearchInput.name) || !Intrinsics.areEqual(this.placeholder, menuSearchInput.placeholder)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int nameHash;
        String actionUrl = this.actionUrl;
        int placeholderHash = 0;
        // Uses the same 31-multiplier scheme over actionUrl, name and placeholder, hashing null as
        // 0. With actionUrl "a" and the others null: 97*31 = 3007, then (3007+0)*31 = 93217, then
        // plus 0 gives 93217.
        int result = (actionUrl == null ? 0 : actionUrl.hashCode()) * 31;
        String name = this.name;
        if (name == null) {
            nameHash = 0;
        } else {
            nameHash = name.hashCode();
        }
        result = (result + nameHash) * 31;
        String placeholder = this.placeholder;
        if (placeholder != null) {
            placeholderHash = placeholder.hashCode();
        }
        return result + placeholderHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MenuSearchInput(actionUrl=");
        sb.append(this.actionUrl);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", placeholder=");
        return sb.append(this.placeholder).append(")").toString();
    }
}
