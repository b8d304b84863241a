// Stand-in for Realm's RealmConfiguration (io.realm): names the store (app files dir + realm name).
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final String path;

    RealmConfiguration(String path) {
        this.path = path;
    }

    /**
     * getPath is package-private in this stub, while Realm makes it public.
     */
    String getPath() {
        return path;
    }

    public static class Builder {
        public Builder() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.filesDir, "default.realm").getAbsolutePath());
        }
    }
}
