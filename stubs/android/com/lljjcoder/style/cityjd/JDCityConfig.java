// Stand-in for the city picker's JDCityConfig (com.lljjcoder): the picker's settings, built by its Builder.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
