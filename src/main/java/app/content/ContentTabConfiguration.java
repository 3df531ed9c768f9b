/*
 * Immutable description of one content tab: its id, title, icon name and an optional root KgoUrl.
 * Equality is by value over all four fields, so two configurations built from the same data
 * compare equal and hash alike.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import app.kgourl.KgoUrl;

public final class ContentTabConfiguration {

    /**
     * id, title and iconName are checked non-null at construction; rootUrl is not checked and may
     * be null.
     */
    public final String id;
    public final String title;
    public final KgoUrl rootUrl;
    public final String iconName;

    public ContentTabConfiguration(
            String id,
            String title,
            KgoUrl rootUrl,
            String iconName) {
        // Each check throws before any assignment, so no object with a null id, title or iconName
        // is ever built; hashCode depends on this.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        this.id = id;
        this.title = title;
        this.rootUrl = rootUrl;
        this.iconName = iconName;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentTabConfiguration)) {
            return false;
        }

        // Compares the fields in declaration order and returns false at the first one that
        // differs.
        ContentTabConfiguration tabConfig = (ContentTabConfiguration) other;
        if (!Intrinsics.areEqual(this.id, tabConfig.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, tabConfig.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rootUrl, tabConfig.rootUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconName, tabConfig.iconName)) {
            return false;
        }

        return true;

    }


    @Override
    public final int hashCode() {
        // A null rootUrl hashes as 0, as equals
        // accepts null.
        int hash = this.id.hashCode() * 31;
        Object title = this.title;
        // Example: with field hashes id 1, title 2, rootUrl null and iconName 3, the hash is ((1 *
        // 31 + 2) * 31 + 0) * 31 = 31713, and the return adds 3 for 31716.
        int hashCode = (((hash + title.hashCode()) * 31) + (this.rootUrl == null ? 0 : this.rootUrl.hashCode())) * 31;
        String iconName = this.iconName;
        return hashCode + iconName.hashCode();
    }

    @Override
    public final String toString() {
        // Prints every field, including a null rootUrl as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("ContentTabConfiguration(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", rootUrl=");
        sb.append(this.rootUrl);
        sb.append(", iconName=");
        sb.append(this.iconName);
        sb.append(')');
        return sb.toString();
    }
}
