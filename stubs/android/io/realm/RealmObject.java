// Stand-in for Realm's RealmObject (io.realm): base class of the objects kept in the in-memory Realm store.
package io.realm;

public abstract class RealmObject {
}
