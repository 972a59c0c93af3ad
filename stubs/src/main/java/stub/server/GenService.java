// Stand-in for the back-office server: the T1 look-ups of the manifest general segment, from the
// t1|cuo=...|ser=...|nbr=...|dat=dd/MM/yyyy records.
package stub.server;

import java.util.Map;

import so.kernel.core.DataSet;

class GenService {
    /** 4527: the date of the T1 of that office, year, series and number; no DAT content when none. */
    static DataSet t1Date(Server server, DataSet source) {
        Map<String, String> in = Server.flatten(source);
        DataSet result = new DataSet();
        result.add("DAT");
        for (Map<String, String> t1 : server.records("t1")) {
            if (same(t1, in) && t1.get("dat").endsWith("/" + in.get("YEA"))) {
                result.de("DAT").tryToSetContent(Server.parse(t1.get("dat")));
                break;
            }
        }
        return result;
    }

    /** 4526: the keys of the T1 of that office, series, number and date. */
    static DataSet t1Keys(Server server, DataSet source) {
        Map<String, String> in = Server.flatten(source);
        for (Map<String, String> t1 : server.records("t1")) {
            if (same(t1, in) && t1.get("dat").equals(in.get("IDE.AST.DAT"))) {
                DataSet keys = new DataSet();
                keys.seg("IDE").seg("CUO").seg("DES").add("COD").tryToSetContent(t1.get("cuo"));
                DataSet ast = keys.ds("IDE").seg("AST");
                ast.add("SER").tryToSetContent(t1.get("ser"));
                ast.add("NBR").tryToSetContent(t1.get("nbr"));
                ast.add("DAT").tryToSetContent(Server.parse(t1.get("dat")));
                return Server.item(t1, keys);
            }
        }
        return Server.item(null, null);
    }

    private static boolean same(Map<String, String> t1, Map<String, String> in) {
        return t1.get("cuo").equals(in.get("IDE.CUO.DES.COD")) && t1.get("ser").equals(in.get("IDE.AST.SER"))
                && t1.get("nbr").equals(in.get("IDE.AST.NBR"));
    }
}
