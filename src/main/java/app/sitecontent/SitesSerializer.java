/*
 * Serializes a SitesData into a JSON string with a "sites" object and a "sitegroups" object, each
 * keyed by id and filled by per-item writers. This is the same top-level layout SitesParser reads.
 * A null SitesData yields null instead of text.
 */
package app.sitecontent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import json.JsonUtils;
import model.Site;
import model.SiteGroup;

public final class SitesSerializer extends Lambda implements Function1 {
    public static final SitesSerializer INSTANCE = new SitesSerializer(1);

    public SitesSerializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        try {
            SitesData sitesData = (SitesData) o;
            String json;
            if (sitesData != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                ObjectNode objectNode = objectMapper.createObjectNode();
                Intrinsics.checkNotNull(objectNode);
                ObjectNode sitesNode = objectNode.putObject("sites");
                // Sites are keyed by id, so when two share an id, ObjectNode.set replaces the
                // earlier entry and only the last is kept. Site groups behave the same way below.
                for (Site site : sitesData.sites) {
                    sitesNode.set(site.id, JsonUtils.createObjectNode(new SiteJsonWriter(site)));
                }
                ObjectNode siteGroupsNode = objectNode.putObject("sitegroups");
                for (SiteGroup siteGroup : sitesData.siteGroups) {
                    siteGroupsNode.set(siteGroup.id, JsonUtils.createObjectNode(new SiteGroupJsonWriter(siteGroup)));
                }
                // writeValueAsString declares the checked JsonProcessingException; it reaches the
                // catch below along with any other throwable from the block.
                json = objectMapper.writeValueAsString(objectNode);
                Intrinsics.checkNotNullExpressionValue(json, "writeValueAsString(...)");
            } else {
                json = null;
            }
            return json;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword here only lets this path end without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
