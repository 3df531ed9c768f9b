/*
 * Turns a JSON string into SitesData. The "sitegroups" node is mapped into a group list, and each
 * field of the "sites" object is mapped into a site by a SiteMapper built from that group list.
 */
package app.sitecontent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import json.JsonUtils;

public final class SitesParser extends Lambda implements Function1 {
    public static final SitesParser INSTANCE = new SitesParser(1);

    public SitesParser(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        String text = (String) o;
        Iterator<Map.Entry<String, JsonNode>> fields;
        Sequence sites;
        Intrinsics.checkNotNullParameter(text, "it");
        JsonNode rootNode = JsonUtils.parse(text);
        JsonNode siteGroupsNode = rootNode.get("sitegroups");
        // A document without "sitegroups" makes this check throw.
        Intrinsics.checkNotNullExpressionValue(siteGroupsNode, "get(...)");
        List siteGroups = (List) JsonUtils.mapList(siteGroupsNode, SiteGroupMapper.INSTANCE);
        JsonNode sitesNode = rootNode.get("sites");
        // "sitegroups" is required, but "sites" may be absent. When it is absent, sites falls back
        // to an empty sequence instead of staying null.
        if (sitesNode != null && (fields = sitesNode.fields()) != null) {
            // Each element of the sequence is a Map.Entry from field name to JsonNode, in the
            // object's field order.
            sites = SequencesKt.asSequence(fields);
        } else {
            sites = null;
        }
        if (sites == null) {
            sites = SequencesKt.emptySequence();
        }
        SiteMapper siteMapper = new SiteMapper(siteGroups);
        // toList consumes the sequence immediately. A sequence made from an iterator can be
        // iterated only once. The same siteGroups list goes both to the mapper and into SitesData.
        return new SitesData(SequencesKt.toList(SequencesKt.map(sites, siteMapper)), siteGroups);
    }
}
