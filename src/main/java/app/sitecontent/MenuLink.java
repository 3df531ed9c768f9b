/*
 * Immutable value object for one menu entry, holding six nullable strings. Its equality, hashing
 * and text form are all based on every field.
 */
package app.sitecontent;

import kotlin.jvm.internal.Intrinsics;

public final class MenuLink {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String linkUrl;
    public final String iconUrl;
    public final String iconImageDescription;

    public MenuLink(String id, String title, String subtitle, String linkUrl, String iconUrl, String iconImageDescription) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.linkUrl = linkUrl;
        this.iconUrl = iconUrl;
        this.iconImageDescription = iconImageDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuLink)) {
            return false;
        }
        MenuLink menuLink = (MenuLink) obj;
        // Each pair is compared with areEqual, so two nulls count as equal and a null never
        // matches a non-null string. The first mismatch ends the check.
        if (!Intrinsics.areEqual(this.id, menuLink.id) || !Intrinsics.areEqual(this.title, menuLink.title) || !Intrinsics.areEqual(this.subtitle, menuLink.subtitle) || !Intrinsics.areEqual(this.linkUrl, menuLink.linkUrl) || !Intrinsics.areEqual(this.iconUrl, menuLink.iconUrl) || !Intrinsics.areEqual(this.iconImageDescription, menuLink.iconImageDescription)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int titleHash;
        String id = this.id;
        int descriptionHash = 0;
        // Each field's hash, 0 for null, is added and the running total multiplied by 31 before
        // the next field, in the order id, title, subtitle, linkUrl, iconUrl,
        // iconImageDescription. Example with only id = "a": 97*31 = 3007. Four more *31 steps give
        // 93217, 2889727, 89581537 and 2777027647, which wraps in int arithmetic to -1517939649.
        // The null description then adds 0.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String title = this.title;
        if (title == null) {
            titleHash = 0;
        } else {
            titleHash = title.hashCode();
        }
        result = (result + titleHash) * 31;
        String subtitle = this.subtitle;
        result = (result + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        String linkUrl = this.linkUrl;
        result = (result + (linkUrl == null ? 0 : linkUrl.hashCode())) * 31;
        String iconUrl = this.iconUrl;
        result = (result + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String iconImageDescription = this.iconImageDescription;
        if (iconImageDescription != null) {
            descriptionHash = iconImageDescription.hashCode();
        }
        return result + descriptionHash;
    }

    /**
     * Produces text such as MenuLink(id=x, title=null, ...), with null fields printed as "null" by
     * StringBuilder.append.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("MenuLink(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", linkUrl=");
        sb.append(this.linkUrl);
        sb.append(", iconUrl=");
        sb.append(this.iconUrl);
        sb.append(", iconImageDescription=");
        return sb.append(this.iconImageDescription).append(")").toString();
    }
}
