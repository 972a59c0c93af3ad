// Stand-in for the back-office server: the waybill groupage's middle events, the user's
// authorised offices (1044) and the search of the waybills to group (1039).
package stub.server;

import java.util.Map;

import so.kernel.core.DataSet;

public class GroupageService {
    /** The connected user's authorised offices, comma-separated. */
    static DataSet authorisedOffices(Server server) {
        Map<String, String> user = server.user();
        DataSet result = new DataSet();
        result.add("User authorized customs offices").tryToSetContent(user == null || user.get("offices") == null ? "" : user.get("offices"));
        return result;
    }

    /** The waybills of office CUO matching whichever of NAT, REF and UCR are given, one child each. */
    static DataSet waybills(Server server, DataSet source) {
        DataSet result = new DataSet();
        for (Map<String, String> bol : server.records("bol")) {
            if (!bol.get("cuo").equals(Server.str(source, "CUO")) || !matches(bol, "nat", source, "NAT") || !matches(bol, "ref", source, "REF")
                    || !matches(bol, "ucr", source, "UCR")) {
                continue;
            }
            Map<String, String> manifest = server.find("manifest", "cuo", bol.get("cuo"), "nbr", bol.get("nbr"), "yer", bol.get("yer"));
            DataSet row = result.seg(String.valueOf(result.getChildren().size() + 1));
            row.add("CUO").tryToSetContent(bol.get("cuo"));
            row.add("YER").tryToSetContent(bol.get("yer"));
            row.add("NBR").tryToSetContent(bol.get("nbr"));
            row.add("REF").tryToSetContent(bol.get("ref"));
            row.add("PCK").tryToSetContent(bol.get("pck"));
            row.add("GRS").tryToSetContent(bol.get("grs"));
            for (String[] f : new String[][] { { "VOY", "voy" }, { "DAT", "dat" }, { "REG", "reg" } }) {
                String value = manifest == null ? null : manifest.get(f[1]);
                row.add(f[0]).tryToSetContent(value == null ? null : Server.parse(value));
            }
        }
        return result;
    }

    private static boolean matches(Map<String, String> bol, String key, DataSet source, String name) {
        String wanted = Server.str(source, name);
        return wanted.isEmpty() || wanted.equals(bol.get(key));
    }
}
