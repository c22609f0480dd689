// Stand-in for the data server's business object parameters: ordered name -> value pairs.
package com.lanvebex.BOInterfaces.BODataInterfaces.type;

import java.util.LinkedHashMap;

public class BOparameters {
    private final LinkedHashMap parameters = new LinkedHashMap();

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String[] getListOfParameters() {
        return (String[]) parameters.keySet().toArray(new String[0]);
    }

    public String getParameterValue(String name) {
        return (String) parameters.get(name);
    }
}
