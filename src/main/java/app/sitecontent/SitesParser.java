package app.sitecontent;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import json.JsonUtils;

/**
 * Parses the sites JSON text into SitesData. The groups come from "sitegroups" and the sites from
 * the entries of "sites".
 */
public final class SitesParser extends x9.m_2 implements w9.l_2 {
    public static final SitesParser INSTANCE = new SitesParser(1);

    public SitesParser(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        String text = (String) o;
        Iterator<Map.Entry<String, JsonNode>> fields;
        da.f_2 sites;
        x9.l_2.e(text, "it");
        JsonNode rootNode = JsonUtils.parse(text);
        JsonNode siteGroupsNode = rootNode.get("sitegroups");
        x9.l_2.d(siteGroupsNode, "get(...)");
        List siteGroups = (List) JsonUtils.mapList(siteGroupsNode, SiteGroupMapper.INSTANCE);
        JsonNode sitesNode = rootNode.get("sites");
        // "sitegroups" is required, but "sites" may be absent. When it is absent, sites falls back
        // to da.d_2.a instead of staying null.
        if (sitesNode != null && (fields = sitesNode.fields()) != null) {
            sites = da.g_2.L(fields);
        } else {
            sites = null;
        }
        if (sites == null) {
            sites = da.d_2.a;
        }
        // Sites are mapped after the groups, so each site is built against the parsed group list.
        SiteMapper siteMapper = new SiteMapper(siteGroups);
        return new SitesData(da.j_2.M(new da.k_2(sites, siteMapper)), siteGroups);
    }
}
